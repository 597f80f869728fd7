/*
 * Shows a bottom-anchored dialog fragment with a view pager whose single page is a WebViewFragment
 * loading a URL. Callers first call setParams to store the context and put the URL in the
 * arguments, then showDialog to show it through the activity's support fragment manager.
 * onCreateView sizes the window, binds the views, then has initData read the URL back from the
 * arguments and build the pager adapter.
 */
package com.meltevia.chatroom.dialog;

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

import com.teldatia.chat.R;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.fragment.base.WebViewFragment;

import java.util.ArrayList;

public class ChatRoomTreasureBoxPlayRuleDialogFragment extends DialogFragment {

    /**
     * Set by setParams and replaced in onAttach; used for the screen width, and showDialog needs
     * it to be a FragmentActivity.
     */
    private Context mContext;
    @BindView(R.id.box_play_rule_vp)
    ViewPager rankVp;
    private ArrayList<Fragment> fragmentList;
    private boolean isDestroy = false;
    private String mUrl;


    /**
     * Call before the fragment is shown, since the URL travels in the arguments and the support
     * library rejects setArguments on an active fragment.
     */
    public void setParams(Context context, String url) {
        this.mContext = context;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    public int getLayoutId() {
        return com.meltevia.chatroom.R.layout.chatroom_treasurebox_play_rule;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The content root is passed with attachToRoot false, so the XML layout params resolve
        // against it without the view being added twice.
        ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);

        View view = inflater.inflate(getLayoutId(), root, false);
        // A fully transparent window background means only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        int width = Utils.getScreenWidth(mContext);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        // Width is the full screen and height is 1.16 times it. For example, a 1080-pixel screen
        // gives 1080 × 1.16 = 1252.8, cut to 1252 by the int cast.
        params.height = (int) (width * 1.16);
        window.setAttributes(params);
        window.setWindowAnimations(com.meltevia.chatroom.R.style.DialogAnimBottom);

        // Binding must come before initData, which calls setAdapter on rankVp.
        ButterKnife.bind(this, view);
        isDestroy = false;

        initData();
        addListeners();
        return view;
    }

    public void showDialog(){
        // If the context is null or not a FragmentActivity, nothing is shown.
        if (mContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) mContext;
            show(activity.getSupportFragmentManager(), "box_play_rule_dialog_fragment");
        }
    }



    @OnClick(2131493569)
    public void closeClick() {
        dismiss();
    }
    private void addListeners() {

    }

    private void initData() {
        fragmentList = new ArrayList<>();
        WebViewFragment webViewFragment = new WebViewFragment();
        // Without arguments, mUrl keeps its previous value (null on first creation), and the web
        // page receives that.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        MusicLogUtils.i("initData----- " + mUrl);
        Bundle bundle = new Bundle();
        bundle.putString("url", mUrl);
        webViewFragment.setArguments(bundle);
        fragmentList.add(webViewFragment);



        // The child fragment manager ties the web page fragment to this dialog's lifecycle rather
        // than the activity's.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getChildFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Every page reports an empty title.
                return "";
            }
        };
        rankVp.setAdapter(fragmentPagerAdapter);
    }
}
