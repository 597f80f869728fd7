/*
 * Hosts a single "hour list" tab whose page is a WebViewFragment loading the hourly ranking web
 * page for the room passed in the intent. afterViews looks up the tab bar, pager and three closing
 * views; initData builds the tab and its page; addListeners makes the closing views finish the
 * activity and keeps tab and pager in step. mTitles and mFramentList are parallel lists read by
 * the pager adapter at the same index. Tab text turns bold in the selected colour when chosen and
 * black and normal weight when left.
 */
package com.meltevia.chatroom.view.activity;

import android.graphics.Color;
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

public class ChatRoomHourRankActivity extends VoiceBbBaseFragmentActivity {

    private ArrayList<String> mTitles;
    private ArrayList<Fragment> mFramentList;
    /**
     * Package-private rather than private, unlike the other views here.
     */
    ViewPager mRankVp;
    private TabLayout mTabLayout;
    private String roomId;
    private LinearLayout mLlTopTranslucent;//顶部半透明布局
    private LinearLayout backLl;//顶部半透明布局下面的布局的返回按钮
    private RelativeLayout closeRl;//底部关闭按钮
    @Override
    public int getLayoutId() {
        return R.layout.chatroom_wealth_rank;
    }

    @Override
    protected void beforeViews() {
        // Transparent status bar so the translucent top area reaches the top edge.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        mTabLayout = (TabLayout) findViewById(R.id.chatroom_welath_rank_tab_tl);
        mRankVp = (ViewPager) findViewById(R.id.chatroom_welath_rank_vp);
        mLlTopTranslucent = (LinearLayout) findViewById(R.id.ll_top_translucent);
        backLl = (LinearLayout) findViewById(R.id.chatroom_welath_rank_back_ll);
        closeRl= (RelativeLayout) findViewById(R.id.chatroom_welath_rank_back_ll_close);
        // Setting the indicator height to 0 hides the tab bar's own indicator; the custom tab view
        // does its own styling.
        mTabLayout.setSelectedTabIndicatorHeight(0);//去除下划线
    }

    @Override
    public void initData() {
        mTitles = new ArrayList<>();
        // Built fresh on each call, then handed to the pager adapter, which reads them by
        // position.
        mFramentList = new ArrayList<>();
        TabLayout.Tab oneTab = mTabLayout.newTab();
        View customView = View.inflate(this, R.layout.rng_custom_tab_layout, null);
        TextView tabTitleTv = customView.findViewById(R.id.custom_tab_title);
        tabTitleTv.setText("小时榜");
        // The only tab is styled as selected up front, matching what onTabSelected applies.
        tabTitleTv.setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
        tabTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oneTab.setCustomView(customView);
        mTitles.add("小时榜");
        mTabLayout.addTab(oneTab);
        WebViewFragment webFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // roomId is kept as a field but only used here to build the page address.
        roomId = getIntent().getStringExtra("roomId");
        // The address is HOUR_LIST_URL plus "?roomId=" and the id plus "&type=chatroom", so a room
        // id of 42 ends in "?roomId=42&type=chatroom"; a missing extra is joined in as the text
        // null.
        bundle.putString("url", RngConstants.H5UrlConstans.HOUR_LIST_URL+"?roomId="+roomId+"&type=chatroom");
        webFragment.setArguments(bundle);
        mFramentList.add(webFragment);
        // getItem and getPageTitle index both lists with the same position, so each title must sit
        // at the index of its fragment.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFramentList.get(position);
            }

            @Override
            public int getCount() {
                return mFramentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        };
        mRankVp.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public void addListeners() {
        // The translucent top area, the back row and the bottom close area all just close the
        // screen.
        mLlTopTranslucent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page swipes move the tab selection, and the tab listener below moves the pager, keeping
        // both in step.
        mRankVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mRankVp.setCurrentItem(tab.getPosition());
                if (tab != null) {
                    // Errors from a tab with no custom view, or one missing these ids, are caught
                    // and printed rather than crashing.
                    try {
                        View customView = tab.getCustomView();
                        TextView customizedTitle = customView.findViewById(R.id.custom_tab_title);
                        customizedTitle.setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
                        customizedTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        TextView tabCustomSelectBottomTv = customView.findViewById(R.id.custom_tab_focus_bottom_bg);
                        // The focus bottom background is hidden in both selected and unselected
                        // states.
                        tabCustomSelectBottomTv.setVisibility(View.INVISIBLE);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        TextView customizedTitle = customView.findViewById(R.id.custom_tab_title);
                        // Unselected tabs go back to black, normal-weight text.
                        customizedTitle.setTextColor(getResources().getColor(R.color.rng_black));
                        customizedTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        TextView tabCustomSelectBottomTv = customView.findViewById(R.id.custom_tab_focus_bottom_bg);
                        tabCustomSelectBottomTv.setVisibility(View.INVISIBLE);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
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
