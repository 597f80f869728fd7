/*
 * Shows a screen with one tab and one page: a WebViewFragment that loads the URL passed in the
 * launching intent's "url" extra. The base activity calls beforeViews, afterViews, initData and
 * addListeners; initData and addListeners depend on the views that afterViews finds. addListeners
 * wires three close controls and keeps the TabLayout and ViewPager in step in both directions. The
 * tab uses a custom view, and the selection listener switches its title colour and weight.
 */
package com.meltevia.common_library.view.activity.play;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.fragment.base.WebViewFragment;

import java.util.ArrayList;

@Route(path = "/moduleplay/goto_my_evaluate_activity")
public class ConversationOrderMyEvaluateActivity extends VoiceBbBaseFragmentActivity {
    /**
     * Holds the raw "url" extra read in initData; it is null when the intent has no such extra,
     * and that null is passed on in the fragment's bundle.
     */
    private String myUrl;
    ViewPager rankVp;
    private LinearLayout backLl;
    private LinearLayout llTopTranslucent;
    private RelativeLayout closeRl;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList ;
    private TabLayout tabLayout;
    @Override
    protected void beforeViews() {
        // Runs before the views are set up and makes the status bar transparent.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        tabLayout = (TabLayout) findViewById(R.id.conversation_order_my_evaluate_tab_tl);
        rankVp=findViewById(R.id.conversation_order_my_evaluate_vp);
        llTopTranslucent = findViewById(R.id.ll_conversation_order_my_evaluate_top_translucent);
        backLl = findViewById(R.id.conversation_order_my_evaluate_back_ll);
        closeRl = findViewById(R.id.conversation_order_my_evaluate_ll_close);
        // A height of zero hides the built-in selection indicator, so the only sign of selection
        // is the custom tab view's text colour and weight.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    @Override
    public void initData() {
        // The two lists stay index-aligned: titleList entry i is the title of fragmentList page i,
        // and the adapter below reads them through getPageTitle and getItem.
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        //tab
        TabLayout.Tab tab = tabLayout.newTab();
        // The single tab gets its selected look (select colour, bold title) directly here, not
        // from the selection listener.
        View tabView = View.inflate(this, R.layout.rng_custom_tab_layout, null);
        TextView textView = (TextView) tabView.findViewById(R.id.custom_tab_title);
        textView.setText("我的评价");
        textView.setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab.setCustomView(tabView);
        titleList.add("我的评价");
        tabLayout.addTab(tab);

        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The URL goes to the fragment through its arguments bundle under the same "url" key.
        myUrl = getIntent().getStringExtra("url");
        bundle.putString("url", myUrl);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);

        // With one fragment in the list, getCount returns 1, so the pager has exactly one page and
        // getPageTitle(0) returns the one title.
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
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

        // Once the adapter is set, the pager creates the WebViewFragment through getItem(0).
        rankVp.setAdapter(adapter);
    }

    @Override
    public void addListeners() {
        // Three separate controls (the top translucent strip, the back area and the close area)
        // all just finish the activity.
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

        // 绑定
        rankVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The page-change listener above moves the tab selection when the user swipes. This
        // listener does the reverse and moves the pager when a tab is tapped.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rankVp.setCurrentItem(tab.getPosition());
                // The styling sits inside a catch, so a tab with no custom view, or a view without
                // the expected ids, only prints a stack trace and the listener keeps running.
                try {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        ((TextView) view.findViewById(R.id.custom_tab_title)).setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
                        ((TextView) view.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) view.findViewById(R.id.custom_tab_focus_bottom_bg)).setVisibility(View.INVISIBLE);
                        tab.setCustomView(view);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected with the normal colour and regular weight; the bottom
                // background view stays invisible in both states.
                if (tab != null) {
                    try {
                        View view = tab.getCustomView();
                        ((TextView) view.findViewById(R.id.custom_tab_title)).setTextColor(getResources().getColor(R.color.rng_black));
                        ((TextView) view.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) view.findViewById(R.id.custom_tab_focus_bottom_bg)).setVisibility(View.INVISIBLE);
                        tab.setCustomView(view);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in afterViews, because those views are used
        // without null checks.
        return R.layout.activity_conversation_order_my_evaluate;
    }




}
