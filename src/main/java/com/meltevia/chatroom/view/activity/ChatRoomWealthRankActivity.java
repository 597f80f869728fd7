/*
 * Shows a chat room's wealth and charm rankings as two swipeable pages, each a WebViewFragment
 * loading a ranking page for the room id passed in the launching intent. afterViews finds the
 * views. initData builds two custom tabs and two fragments in matching order and hands the
 * fragments to a pager adapter. addListeners keeps the tab strip and pager in step and closes the
 * screen from any of three tap targets. The current tab is shown by its title's colour and weight,
 * not by an indicator.
 */
package com.meltevia.chatroom.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.fragment.base.WebViewFragment;

import java.util.ArrayList;

/**
 * description 聊天室贡献魅力值排行榜
 */

public class ChatRoomWealthRankActivity extends VoiceBbBaseFragmentActivity{
    private TabLayout tabLayout;

    private LinearLayout llTopTranslucent;
    private LinearLayout backLl;
    private RelativeLayout closeRl;
    /**
     * 界面标题列表
     */
    private ArrayList<String> titleList;
    /**
     * 界面主体页面列表
     */
    private ArrayList<Fragment> fragmentList;
    private String roomId;


    @Override
    public int getLayoutId() {
        return R.layout.chatroom_wealth_rank;
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, 0);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // initData and addListeners use these fields directly, so these lookups must have run
        // before either of them is called.
        tabLayout = (TabLayout) findViewById(R.id.chatroom_welath_rank_tab_tl);
        rankVp = (ViewPager) findViewById(R.id.chatroom_welath_rank_vp);
        llTopTranslucent = (LinearLayout) findViewById(R.id.ll_top_translucent);
        backLl = (LinearLayout) findViewById(R.id.chatroom_welath_rank_back_ll);
        closeRl = (RelativeLayout) findViewById(R.id.chatroom_welath_rank_back_ll_close);
        // 隐藏Tab指示器
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    /**
     * Assigned in afterViews, given its adapter in initData and linked to tabLayout in
     * addListeners.
     */
    ViewPager rankVp;

    @Override
    public void initData() {

        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // Each tab gets an inflated custom view whose title TextView the tab listener restyles
        // later. The first tab starts as the current one, so it gets the selected colour and bold
        // face here; the second keeps the layout's default look.
        TabLayout.Tab tableTab = tabLayout.newTab();
        View tabTodayContentView = View.inflate(this,com.meltevia.common_library.R.layout.rng_custom_tab_layout,null);
        TextView titleTextView = (TextView) tabTodayContentView.findViewById(com.meltevia.common_library.R.id.custom_tab_title);
        titleTextView.setText("财富榜");
        titleTextView.setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tableTab.setCustomView(tabTodayContentView);
        // titleList and fragmentList are filled in the same order: index 0 is the wealth tab and
        // page, index 1 the charm ones. The adapter relies on this pairing.
        titleList.add("财富榜");
        tabLayout.addTab(tableTab);

        tableTab = tabLayout.newTab();
        tabTodayContentView = View.inflate(this,com.meltevia.common_library.R.layout.rng_custom_tab_layout,null);
        titleTextView = (TextView) tabTodayContentView.findViewById(com.meltevia.common_library.R.id.custom_tab_title);
        titleTextView.setText("魅力榜");
        tableTab.setCustomView(tabTodayContentView);
        titleList.add("魅力榜");
        tabLayout.addTab(tableTab);


        WebViewFragment wealthListFragment = new WebViewFragment();
        WebViewFragment charismaListFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The URL is built by concatenation, so a roomId of "123" gives WEALTH_LIST_URL +
        // "?roomId=123&type=chatroom". A missing extra is null, which Java concatenation writes as
        // the text "null".
        roomId = getIntent().getStringExtra("roomId");
        bundle.putString("url", RngConstants.H5UrlConstans.WEALTH_LIST_URL + "?roomId=" + roomId + "&type=chatroom");
        wealthListFragment.setArguments(bundle);
        fragmentList.add(wealthListFragment);

        // A fresh Bundle keeps the charm fragment's arguments separate from the object already
        // given to the wealth fragment.
        bundle = new Bundle();
        bundle.putString("url", RngConstants.H5UrlConstans.CHARISMA_LIST_URL + "?roomId=" + roomId + "&type=chatroom");
        charismaListFragment.setArguments(bundle);
        fragmentList.add(charismaListFragment);

        // Serves the prebuilt fragments by position. getCount is 2 here, and getPageTitle reads
        // the matching entry of titleList.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titleList.get(position);
            }
        };
        rankVp.setAdapter(adapter);
    }

    @Override
    public void addListeners() {
        // The translucent top area, the back row and the close area all just finish the activity.
        llTopTranslucent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sync runs both ways: swiping the pager selects the matching tab through this listener,
        // and selecting a tab moves the pager in onTabSelected. When the pager drives the change,
        // setCurrentItem targets the page already shown.
        rankVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Switches the page first, then marks the tab with the selected colour and bold face
            // and keeps its bottom background invisible. Any exception while styling is printed
            // and swallowed, so the page switch still stands.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rankVp.setCurrentItem(tab.getPosition());
                if(tab != null) {
                    try {
                        View tabContentView = tab.getCustomView();
                        TextView titleTextView = (TextView) tabContentView.findViewById(R.id.custom_tab_title);
                        titleTextView.setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
                        //标题字体加粗
                        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        TextView filterTextView = (TextView) tabContentView.findViewById(com.meltevia.common_library.R.id.custom_tab_focus_bottom_bg);
                        filterTextView.setVisibility(View.INVISIBLE);
                        tab.setCustomView(tabContentView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab != null ) {
                    try {
                        View tabContentView = tab.getCustomView();
                        TextView titleTextView = (TextView) tabContentView.findViewById(R.id.custom_tab_title);
                        titleTextView.setTextColor(getResources().getColor(R.color.rng_black));
                        //标题字体恢复常规
                        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        TextView filterTextView = (TextView) tabContentView.findViewById(com.meltevia.common_library.R.id.custom_tab_focus_bottom_bg);
                        filterTextView.setVisibility(View.INVISIBLE);
                        tab.setCustomView(tabContentView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



    }
}
