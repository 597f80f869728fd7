/*
 * Shows a rule page as a bottom-anchored dialog whose only content is a one-page pager holding a
 * WebViewFragment. The caller first passes a context and URL to setParams, then calls showDialog.
 * When the view is created, onCreateView sizes the window, binds the views and builds the pager
 * from the "url" argument. The context field is shared between these steps: setParams sets it, and
 * onAttach later replaces it with the host context.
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
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.fragment.base.WebViewFragment;

import java.util.ArrayList;

public class ChatRoomEggGameRuleDialogFragment extends DialogFragment {


    /**
     * Filled in by ButterKnife.bind in onCreateView; initData sets its adapter, so it must not be
     * used before binding.
     */
    @BindView(R.id.chatroom_egggame_rule_vp)
    ViewPager rankVp;

    /**
     * Before attachment this is the context from setParams, which showDialog needs; after onAttach
     * it is the host, used for the screen width.
     */
    private Context mContext;

    private ArrayList<Fragment> fragmentList;

    private String mUrl;

    /**
     * Must be called before showDialog. The URL goes into the arguments bundle under "url", where
     * initData reads it back.
     */
    public void setParams(Context context, String url) {
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }

    public int getLayoutId() {
        return R.layout.chatroom_egggame_rule;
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
        // The content view is passed only so the layout's root parameters apply; attachToRoot is
        // false because the dialog adds the returned view itself.
        View v = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置窗口的宽高
        WindowManager.LayoutParams attributes =window.getAttributes();
        // The width is the full screen width and the height is 1.16 times that. For example, 1080
        // px gives (int) 1252.8 = 1252 px.
        attributes.width = Utils.getScreenWidth(mContext);
        attributes.height=(int)(attributes.width*1.16);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        // Binding has to happen before initData, which dereferences rankVp.
        ButterKnife.bind(this, v);
        initData();
        addListeners();
        return v;
    }

    /**
     * If mContext is not a FragmentActivity, for example null because setParams was never called,
     * nothing is shown and no error is raised.
     */
    public void showDialog() {
        if (mContext instanceof FragmentActivity)
            show(((FragmentActivity) mContext).getSupportFragmentManager(), "egggame_prize_bg");
    }

    @OnClick(R.id.chatroom_egggame_rule_close_iv)
    public void closeClick() {
        dismiss();
    }

    /**
     * With no arguments mUrl stays null and is still handed to the page as "url". The page also
     * receives isEggGameRule = 1.
     */
    private void initData() {


        fragmentList = new ArrayList<>();
        WebViewFragment rankingFragment2 = new WebViewFragment();
        if(getArguments()!=null)
        mUrl = getArguments().getString("url");
        MusicLogUtils.i("initData----- "+mUrl);
        final Bundle bundle2 = new Bundle();
        bundle2.putString("url", mUrl);
        bundle2.putInt("isEggGameRule",1);
        rankingFragment2.setArguments(bundle2);
        fragmentList.add(rankingFragment2);

        // Uses the child fragment manager so the page fragment is nested in this dialog. getItem
        // returns the same instance from fragmentList, and the count is 1.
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
                // Every page gets an empty title.
                return "";
            }

        };
        rankVp.setAdapter(mFpAdapter);
    }

    private void addListeners() {

    }
}
