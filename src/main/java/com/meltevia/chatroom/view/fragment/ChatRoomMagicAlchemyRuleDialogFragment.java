/*
 * Shows a magic-alchemy rule page as a bottom-anchored dialog holding a single WebViewFragment in
 * a pager. setParams stores the URL in the arguments, and showDialog is given the activity context
 * directly. onCreateView sizes the window from the context received in onAttach, binds the views,
 * and then builds the one-page pager from the "url" argument.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.fragment.base.WebViewFragment;

import java.util.ArrayList;

public class ChatRoomMagicAlchemyRuleDialogFragment extends DialogFragment {


    /**
     * Bound in onCreateView; initData depends on it being set.
     */
    @BindView(R.id.chatroom_magic_rule_vp)
    ViewPager rankVp;

    /**
     * Set only in onAttach, so it is null until the dialog is attached; onCreateView reads it for
     * the screen width.
     */
    private Context mContext;

    private ArrayList<Fragment> fragmentList;

    private String mUrl;

    /**
     * The URL is stored in the arguments under "url", which initData reads back; call this before
     * showing the dialog.
     */
    public void setParams(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }

    public int getLayoutId() {
        return R.layout.chatroom_magic_alchemy_rule;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The content view acts only as the layout-params parent; the dialog attaches the returned
        // view itself.
        View v = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置窗口的宽高
        WindowManager.LayoutParams attributes =window.getAttributes();
        // The window takes the full screen width and 1.16 times that as its height. For example,
        // 720 px gives (int) 835.2 = 835 px.
        attributes.width = Utils.getScreenWidth(mContext);
        attributes.height=(int)(attributes.width*1.16);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        // Binding must precede initData because initData sets the adapter on rankVp.
        ButterKnife.bind(this, v);
        initData();
        addListeners();
        return v;
    }

    /**
     * Does nothing when the given context is not a FragmentActivity. The tag identifies this
     * dialog in that activity's fragment manager.
     */
    public void showDialog(Context context) {
        if (context instanceof FragmentActivity)
            show(((FragmentActivity) context).getSupportFragmentManager(), "magic_rule_bg");
    }

    @OnClick(R.id.chatroom_magic_rule_close_ll)
    public void closeClick() {
        dismiss();
    }

    /**
     * With no arguments mUrl stays null and is still passed on as "url". Unlike the egg-game
     * dialog, no extra flag is added.
     */
    private void initData() {


        fragmentList = new ArrayList<>();
        WebViewFragment rankingFragment2 = new WebViewFragment();
        if(getArguments()!=null)
        mUrl = getArguments().getString("url");
        final Bundle bundle2 = new Bundle();
        bundle2.putString("url", mUrl);
        rankingFragment2.setArguments(bundle2);
        fragmentList.add(rankingFragment2);

        // The adapter is backed by the child fragment manager, so the page lives inside the
        // dialog. It has one item, returned from fragmentList.
        FragmentPagerAdapter mFpAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pages carry no title.
                return "";
            }

        };
        rankVp.setAdapter(mFpAdapter);
    }

    private void addListeners() {

    }
}
