/*
 * Home screen fragment that fills a pull-to-refresh page with an ad banner, a horizontal shortcut
 * menu, a scrolling headline marquee and a tab strip with a pager of channel pages. A full load
 * runs as a chain: processGetFindAdvertisementRequest fetches the home page data and feeds the
 * three omsDataUpdate* methods, then processGetChannelListRequest builds the channel tabs and ends
 * the refresh spinner. The shared flag mRefreshLoadingAllData marks a chain in progress and blocks
 * pull-to-refresh, reconnect reloads and the headline timer from overlapping it. A java.util.Timer
 * refetches headlines every five minutes and hands the result to a Handler, which applies it
 * through the same headline method. The flags mIsNotNetWork, mIsStop and isDestroy stop requests,
 * toasts and view updates when offline, stopped or destroyed.
 */
package com.meltevia.common_library.view.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.bean.ChannelListEntity;
import com.meltevia.common_library.bean.HomeAdvEntity;
import com.meltevia.common_library.bean.HomeBannerTabMenuEntity;
import com.meltevia.common_library.bean.HomeHeadlinesEntity;
import com.meltevia.common_library.bean.HomePageEntity;
import com.meltevia.common_library.model.CustomModel;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.banner.BannerView;
import com.meltevia.common_library.widget.banner.OmsCommonConfig;
import com.meltevia.common_library.widget.marqueeview.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends VoiceBbBaseFragment {
    /**
     * Passed to ViewPager.setOffscreenPageLimit, so two channel pages on each side of the current
     * one stay alive.
     */
    private static final int SET_OFF_SCREEN_PAGE_LIMIT = 2;
    @BindView(R2.id.fragment_home_tabLayout)
    public TabLayout mTabLayout;
    @BindView(R2.id.fragment_home_viewPager)
    public ViewPager mViewPager;

    @BindView(R2.id.fragment_home_system_swipeRefreshLayout)
    public SmartRefreshLayout mSystemSwipeRefreshLayout;
    @BindView(R2.id.fragment_home_tv_attention)
    public TextView mTvAttention;
    @BindView(R2.id.fragment_home_iv_search)
    public ImageView mIvSearchBtn;
    @BindView(R2.id.fragment_bv_banner)
    public BannerView mBannerView;

    /**
     * Static, so every instance shares it and the last newInstance call decides which listener
     * initData notifies.
     */
    private static OnFragmentAddedListener mListener = null;
    /**
     * Filled with three entries by beforeViews, each given one of the image URL lists declared
     * below.
     */
    private List<HoursCharmItemObj> mListHoursCharmItemObj = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> mImgUrlsFortune = new ArrayList<>();
    private ArrayList<String> mImgUrlsGlamour = new ArrayList<>();
    private ArrayList<String> mImgUrlsHour = new ArrayList<>();
    /**
     * Set while offline; the request methods check it first and skip the network call.
     */
    private boolean mIsNotNetWork = false;
    /**
     * True between onStop and onResume; request failures show no toast while it is set.
     */
    private boolean mIsStop = false;
    /**
     * Bundle keys under which each channel page receives its channel id and channel name.
     */
    public static final String PARAM_INDEX_TAB = "PARAM_INDEX_TAB";
    public static final String PARAM_TAB_NAME = "PARAM_TAB_NAME";
    /**
     * titleList, fragmentList and mClassIdList are parallel: index i of each describes pager page
     * i and tab i, and the pager adapter reads the first two live.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> mClassIdList = new ArrayList<>();
    /**
     * Banner slide interval, handed as a string to OmsCommonConfig.setTimeInterval.
     */
    private final String BAR_ADV_TIME_INTERVAL = "10";
    /**
     * Timer and task are created by onStartTimer and nulled by onStopTimer, because a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    @BindView(R2.id.fragment_home_ll_big_rect)
    public RelativeLayout mLlBigSearchBtn;
    /**
     * Raw headline JSON last shown in the marquee; an identical string skips rebuilding the
     * marquee.
     */
    private String mOldTouTiaoStr = null;
    /**
     * The first timer run happens as soon as the task is scheduled, with no delay.
     */
    private int DELAY_TIME = 0;
    /**
     * 1 * 60 * 5000 = 300000 ms, so headlines are refetched every five minutes.
     */
    private int PERIOD_TIME = 1 * 60 * 5000;
    /**
     * initData starts the timer itself, so only resumes after the first one restart it.
     */
    private boolean mIsFirstEnter = true;
    /**
     * toString of the last ad list shown in the banner, used to skip identical updates; cleared
     * when the list comes back empty.
     */
    private String mOldJsonAdvertisement = null;
    /**
     * True from the start of a full load until the channel list step ends it, or onStop, a failure
     * or loss of network clears it.
     */
    private boolean mRefreshLoadingAllData = false;
    /**
     * Set in addListeners; nothing in this class reads it.
     */
    private boolean isCreated = false;
    /**
     * Becomes true once the channel tabs have been built; later channel list results only refresh
     * the current page.
     */
    private boolean mIsAddTabLayout = false;
    /**
     * Set in onDestroy and cleared in initData; callbacks that arrive after destruction check it
     * and return without touching views.
     */
    private boolean isDestroy = false;

    @BindView(R2.id.recycler_view_horizontal_tab_menu)
    public RecyclerView mRecyclerViewTabMenu;
    /**
     * Backing list owned by mHomeBannerTabMenuAdapter; it is changed in place and the adapter
     * notified, never replaced.
     */
    private ArrayList<HomeBannerTabMenuEntity> mDatasHomeBannerTabMenu = new ArrayList<HomeBannerTabMenuEntity>();
    private RecyclerView.LayoutManager mLayoutManager;
    private HomeBannerTabMenuAdapter mHomeBannerTabMenuAdapter;
    /**
     * Raw "tabMenu" JSON from the last home page response, compared to decide whether the menu
     * list must be reloaded.
     */
    private String mTabMenu = null;
    @BindView(R2.id.ll_headlines_layout)
    LinearLayout headlinesLayout;
    @BindView(R2.id.marqueeview_toutiao)
    MarqueeView marqueeView4;

    /**
     * Message code for headline data posted from the timer request; the Handler below takes that
     * data onto the looper of the thread that built the fragment before any view is touched.
     */
    private final int UPDATE_TOUTIAO = 2;
    // 判断 为了每次更新都对比
    private Handler mHandlerUpdateTouTiao = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_TOUTIAO) {
                String dataJson = (String) msg.obj;
                // fastjson yields null for empty text, so a missing body falls into the hide
                // branch below.
                List<HomeHeadlinesEntity>  mListHomeHeadlinesEntity = JSONObject.parseArray(dataJson, HomeHeadlinesEntity.class);
                // The headline update method takes an ArrayList, so the parsed List is copied into
                // one.
                ArrayList<HomeHeadlinesEntity>  mArrayListHomeHeadlinesEntity = mListHomeHeadlinesEntity == null
                        ? null : new ArrayList<HomeHeadlinesEntity>(mListHomeHeadlinesEntity);
                // An empty or missing list is passed as null, which makes
                // omsDataUpdateHeadlinesConfig hide the marquee.
                if (mListHomeHeadlinesEntity != null && mListHomeHeadlinesEntity.size() > 0) {
                    HomeFragment.this.omsDataUpdateHeadlinesConfig(mArrayListHomeHeadlinesEntity,dataJson);
                } else {
                    HomeFragment.this.omsDataUpdateHeadlinesConfig(null,dataJson);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The key goes into the fragment arguments; the listener goes into the static field and is
     * called from initData.
     */
    public static HomeFragment newInstance(String key, OnFragmentAddedListener listener) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    /**
     * Cancels both timer objects and nulls them so the next onStartTimer builds new ones; called
     * from onPause and onDestroy.
     */
    private void onStopTimer() {
        if (mTimer != null) {
            CommLogUtils.i("XXX", "onStopTimer 暂停了，时钟cancel");
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Creates whichever of the timer and task is missing, then schedules the task at DELAY_TIME
     * and every PERIOD_TIME. Each tick skips its fetch while a full load runs or after
     * destruction, since the full load already refreshes headlines.
     */
    private void onStartTimer() {
        if (mTimer == null) {
            CommLogUtils.i("XXX", "onStartTimer 启动时钟");
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mRefreshLoadingAllData) {
                        CommLogUtils.i("XXX", "定时器，触发时，正好在 下拉刷新所有数据，没有必要请求");
                        return;
                    }
                    if (isDestroy) {
                        return;
                    }
                    //定时器--刷新头条新闻
                    getHeadLinesDataByTimer();
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
        }
    }
    /**
     * Passes the permission result on to every non-null child fragment, so a channel page that
     * asked for a permission sees the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list == null)
            return;
        for(Fragment fragment : list){
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void beforeViews() {
        // Three ranking entries, each tied to one of the image URL lists by reference.
        mListHoursCharmItemObj.add(new HoursCharmItemObj("hourList","小时榜",mImgUrlsHour));
        mListHoursCharmItemObj.add(new HoursCharmItemObj("glamourList","魅力榜",mImgUrlsGlamour));
        mListHoursCharmItemObj.add(new HoursCharmItemObj("fortuneList","财富榜",mImgUrlsFortune));

    }

    /**
     * Builds one tab whose custom view holds the title text; the tab selection listener later
     * restyles that view.
     */
    private void dyncAddOneTab(String tab) {
        TabLayout.Tab tabTemp = mTabLayout.newTab();
        View view = View.inflate(getContext(), R.layout.rng_home_channel_tab_layout, null);
        TextView custom_tab_title = view.findViewById(R.id.custom_tab_title);
        custom_tab_title.setText(tab);
        tabTemp.setCustomView(view);
        mTabLayout.addTab(tabTemp);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Clears the three parallel lists so the adapter starts with zero pages until the channel
        // list arrives.
        titleList.clear();
        fragmentList.clear();
        mClassIdList.clear();

        // The adapter reads fragmentList and titleList directly, so any change to them has to be
        // followed by notifyDataSetChanged.
        mPageAdapter= new FragmentPagerAdapter(getChildFragmentManager()) {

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

        mViewPager.setAdapter(mPageAdapter);

        // The built-in indicator is hidden; selection is shown by the custom tab view's bottom bar
        // instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);

        mViewPager.setOffscreenPageLimit(SET_OFF_SCREEN_PAGE_LIMIT);

        // Only pull-to-refresh is used; load-more stays off.
        mSystemSwipeRefreshLayout.setEnableRefresh(true);
        mSystemSwipeRefreshLayout.setEnableLoadMore(false);

        initHorRecycleView();
    }


    /**
     * Sets up the banner, wires pull-to-refresh, starts the first full load unless the activity
     * shows its network error view, notifies the listener and starts the headline timer.
     */
    @Override
    public void initData() {
        isDestroy = false;
        mBannerView.setBannerType("HomeBanner");
        // Same value as the position given to every banner entry in omsDataUpdateAdvConfig.
        mBannerView.setTag("105");
        mBannerView.setAutoScrollable(true);
        // Hidden until omsDataUpdateAdvConfig receives at least one ad with an image URL.
        mBannerView.setVisibility(View.GONE);

        mSystemSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While the error view is up, the pull is ended at once and refresh is disabled
                // until receiveOKNetworkReloadData turns it back on.
                if (((HomeGroupActivity) getActivity()).isShowNetworkErrorView()) {
                    mSystemSwipeRefreshLayout.finishRefresh();
                    mSystemSwipeRefreshLayout.setEnableRefresh(false);
                    return;
                }
                // A pull during a running full load is ignored so two request chains never run at
                // once.
                if (mRefreshLoadingAllData) {
                    return;
                }
                mRefreshLoadingAllData = true;
                processGetFindAdvertisementRequest();
            }
        });

        //网络错误页面显示
        if (((HomeGroupActivity) getActivity()).isShowNetworkErrorView()) {
            mSystemSwipeRefreshLayout.finishRefresh();
            mSystemSwipeRefreshLayout.setEnableRefresh(false);
            // Offline start: the flag makes the request methods and timer fetches return early
            // until a reconnect reload clears it.
            mIsNotNetWork = true;
            mListener.onFragmentAdded("added");
            //定时刷新头条新闻的时钟
            onStartTimer();
            return;
        }
        // Set before the request so the timer and other triggers hold off until the channel list
        // step clears it.
        mRefreshLoadingAllData = true;
        processGetFindAdvertisementRequest();
        mListener.onFragmentAdded("added");
        CommLogUtils.i("XXX", "HomeFragment initData()");
        //定时刷新头条新闻的时钟
        onStartTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires the analytics event only when the page becomes visible while already resumed;
        // onResume covers the case where it is resumed while visible.
        if (isResumed() && isVisibleToUser) {
            UMengUtils.umengRecommendEvent("first_page_tuijian_1", true);
        }
    }

    public void updateBySetUserVisibleHint(boolean isVisible) {
    }
    /**
     * Ends any running refresh and clears the loading flag, so a later pull or reconnect can start
     * a fresh load even if older callbacks are still pending.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsStop = true;
        mSystemSwipeRefreshLayout.finishRefresh();
        mSystemSwipeRefreshLayout.setEnableRefresh(true);
        if (mRefreshLoadingAllData) {
            mRefreshLoadingAllData = false;
        }
        // Flipping is resumed by omsDataUpdateHeadlinesConfig, either when the same headlines
        // arrive again or when new ones rebuild the marquee.
        marqueeView4.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsStop = false;
        CommLogUtils.i("XXX", "HomeFragment onResume()");
        // Banner auto-scroll follows whether this page is currently the visible one.
        boolean visible = getUserVisibleHint();
        if (mBannerView != null) {
            mBannerView.setAutoScrollable(visible);
        }
        // The first resume only clears the flag, because initData already started the timer; later
        // resumes restart the timer that onPause stopped.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
        } else {
            onStartTimer();
        }
        if (getUserVisibleHint()){
            UMengUtils.umengRecommendEvent("first_page_tuijian_1", true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the headline timer while paused; onResume starts a new one.
        onStopTimer();
        boolean visible = getUserVisibleHint();
        if (mBannerView != null) {
            mBannerView.setAutoScrollable(visible);
        }
    }

    /**
     * 0x0070 is 112, the request code passed with the login navigation.
     */
    private static final int REQUEST_LOGIN_CODE = 0x0070;//登陆request code
    /**
     * Registers click handlers for the follow entry, search, tabs, marquee and shortcut menu;
     * mHomeBannerTabMenuAdapter must already exist, so afterViews has to run first.
     */
    @Override
    public void addListeners() {
        isCreated = true;
        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //网络错误页面进入，要屏蔽
                if (((HomeGroupActivity) getActivity()).isShowNetworkErrorView()) {
                    return;
                }
                // Without a stored user id the login page opens with a channel_type extra and
                // REQUEST_LOGIN_CODE; with one, the followed-rooms page opens.
                if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    ARouter.getInstance()
                            .build("/user/login").withString("channel_type","TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(),REQUEST_LOGIN_CODE);
                } else {
                    goToFocusRoomUserActivity();
                }
            }
        });

        mLlBigSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络错误页面进入，要屏蔽
                if (((HomeGroupActivity) getActivity()).isShowNetworkErrorView()) {
                    return;
                }
                ARouter.getInstance()
                        .build("/user/homegroup_search")
                        .navigation(getActivity());
            }
        });
        // Keeps the tab strip in step with pager swipes, while the tab listener below moves the
        // pager on tab taps.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //网络错误页面进入，要屏蔽
                if (((HomeGroupActivity) getActivity()).isShowNetworkErrorView()) {
                    return;
                }
                // Skips the change when the context, activity or pager is gone.
                if(mContext == null ||getActivity().isFinishing() || mViewPager == null){
                    return ;
                }
                int poistion = tab.getPosition();
                // Reports the channel id only when the position has an entry in mClassIdList.
                if (poistion < mClassIdList.size()) {
                    String classIdTemp = mClassIdList.get(poistion);
                    UMengUtils.umengRecommendEvent("first_page_tuijian_8", classIdTemp,"" + poistion);
                }
                // Moves the pager to the same index, which works because tabs and pages are added
                // in the same order.
                mViewPager.setCurrentItem(tab.getPosition());
                // Selected tabs get bold 16sp dark text and a visible bottom bar; any exception,
                // such as a tab with no custom view, is caught and printed.
                try {
                    View customView = tab.getCustomView();
                    TextView custom_tab_title = customView.findViewById(R.id.custom_tab_title);
                    custom_tab_title.setTextColor(getResources().getColor(R.color.rng_txt_enable_black_color));
                    custom_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    custom_tab_title.setTextSize(16f);

                    TextView custom_tab_focus_bottom_bg = customView.findViewById(R.id.custom_tab_focus_bottom_bg);
                    custom_tab_focus_bottom_bg.setVisibility(View.VISIBLE);
                    tab.setCustomView(customView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Undoes the selected styling: normal 14sp grey text and the bottom bar made invisible
            // but still taking space.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        TextView custom_tab_title = customView.findViewById(R.id.custom_tab_title);
                        custom_tab_title.setTextColor(getResources().getColor(R.color.rng_txt_disable_grey_color));
                        custom_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        custom_tab_title.setTextSize(14f);

                        TextView custom_tab_focus_bottom_bg = customView.findViewById(R.id.custom_tab_focus_bottom_bg);
                        custom_tab_focus_bottom_bg.setVisibility(View.INVISIBLE);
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


        marqueeView4.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                if (isDestroy) {
                    return;
                }
                // The marquee was filled with CustomModel objects by omsDataUpdateHeadlinesConfig,
                // so the item can be cast back to read its route.
                CustomModel customModel = (CustomModel) marqueeView4.getMessages().get(position);
                String jumpUrl = customModel.routeUrl;
                if (!TextUtils.isEmpty(jumpUrl)) {
                    ArouterGate.GateProcess(getActivity(), jumpUrl);
                }
            }

            @Override
            public void onItemClick(int position, ImageView imageView) {

            }

            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

        mHomeBannerTabMenuAdapter.setOnItemClickListener(new HomeBannerTabMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes mDatasHomeBannerTabMenu, the same list the adapter
                // displays.
                HomeBannerTabMenuEntity homeBannerTabMenuEntity = mDatasHomeBannerTabMenu.get(position);
                CommLogUtils.i("XXX","用户点击position=" + position + "getStyle=" + homeBannerTabMenuEntity.getStyle());
                String jumpLink = homeBannerTabMenuEntity.getParameter();
                homeBannerTabMenuClickJumpProcess(jumpLink);
            }
        });
    }

    /**
     * Opens the menu item's link through ArouterGate; an empty link does nothing.
     */
    private void homeBannerTabMenuClickJumpProcess(String jumpLink) {
        if (TextUtils.isEmpty(jumpLink)) {
            return;
        }
        ArouterGate.GateProcess(getActivity(), jumpLink);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void goToFocusRoomUserActivity() {
        ARouter.getInstance().build("/user/focus_activity").navigation(getActivity());
    }

    /**
     * Asks the current page to refresh itself when it is a HomeRoomUserListFragment, clamping a
     * negative index to 0 and skipping indexes past the end of fragmentList.
     */
    private void refreshFocusFragment() {
        int positionFocus = mViewPager.getCurrentItem();
        if (positionFocus < 0) {
            positionFocus = 0;
        }
        if (positionFocus < fragmentList.size()) {
            Fragment fragment = fragmentList.get(positionFocus);
            if (fragment != null) {
                if (fragment instanceof HomeRoomUserListFragment) {
                    ((HomeRoomUserListFragment) fragment).refreshFocusFragment();
                }
            }
        }
    }

    /**
     * Marks the fragment offline; if a full load was running it ends the spinner, clears the flag
     * and disables pull-to-refresh.
     */
    public void receiveNotNetworkChange(EventStatusChangeEntity eventStatusChangeEntity) {
        mIsNotNetWork = true;
        if (mRefreshLoadingAllData) {
            mRefreshLoadingAllData = false;
            mSystemSwipeRefreshLayout.finishRefresh();
            mSystemSwipeRefreshLayout.setEnableRefresh(false);
        }
    }

    //重试-刷新所有 数据
    public void receiveOKNetworkReloadData(EventStatusChangeEntity eventStatusChangeEntity) {
        //mRefreshLoadingAllData 为 true，说明已经有下拉刷新了
        if (mRefreshLoadingAllData) {
            // A full load is already running, so no second chain is started.
            return;
        }
        // Turns pull-to-refresh back on, since going offline turned it off, then starts a full
        // load with the offline flag cleared.
        mSystemSwipeRefreshLayout.setEnableRefresh(true);
        mRefreshLoadingAllData = true;
        mIsNotNetWork = false;
        processGetFindAdvertisementRequest();
    }

    @Override
    public void onDestroy() {
        // Set first so that network callbacks and timer ticks arriving during or after teardown
        // return without touching views.
        isDestroy = true;
        // Drops headline messages still queued, so handleMessage never runs against a destroyed
        // view.
        mHandlerUpdateTouTiao.removeCallbacksAndMessages(null);
        onStopTimer();
        super.onDestroy();
    }


    /**
     * Horizontal shortcut menu bound to mDatasHomeBannerTabMenu, with a 7dp right spacing
     * converted to pixels.
     */
    private void initHorRecycleView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHomeBannerTabMenuAdapter = new HomeBannerTabMenuAdapter(mContext, mDatasHomeBannerTabMenu);
        mRecyclerViewTabMenu.setLayoutManager(mLayoutManager);
        mRecyclerViewTabMenu.setAdapter(mHomeBannerTabMenuAdapter);

        HashMap<String, Integer> hashMapWH = new HashMap<>();
        hashMapWH.put("right_decoration", AbScreenUtils.dp2px(getContext(), 7));
        mRecyclerViewTabMenu.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(hashMapWH));
    }

    /**
     * Shows the ads in the banner. An empty or null list hides it and clears the stored snapshot,
     * so the next non-empty list is rendered again. Otherwise the list's toString is compared
     * case-insensitively with the last one and an identical list returns early.
     */
    public void omsDataUpdateAdvConfig(ArrayList<HomeAdvEntity> mListHomeAdvEntity) {
        if (isDestroy) {
            return;
        }
        if (mListHomeAdvEntity == null || mListHomeAdvEntity.size() == 0) {
            mBannerView.setVisibility(View.GONE);
            mOldJsonAdvertisement = null;
        }

        if (mListHomeAdvEntity != null && mListHomeAdvEntity.size() != 0) {
            String jsonTemp = mListHomeAdvEntity.toString();
            //对比前后两次不一样，更新数据
            if (jsonTemp.equalsIgnoreCase(mOldJsonAdvertisement)) {
                return;
            }
            // The snapshot is stored before the entries are filtered, so an identical list later
            // returns early even if every entry lacked an image.
            mOldJsonAdvertisement = jsonTemp;
            OmsCommonConfig config = new OmsCommonConfig();
            List<OmsCommonConfig.ContentFile> contentFileList = new ArrayList<>();
            // Ads without an image URL are skipped; the rest get fixed login, name, id, position
            // and jump model values plus their own jump target.
            for (int i = 0; i < mListHomeAdvEntity.size(); i++) {
                HomeAdvEntity homeAdvEntity = mListHomeAdvEntity.get(i);
                String jumpType = homeAdvEntity.getParameterType();
                String resUrl = homeAdvEntity.getAdvUrl();
                String jumpTarget = homeAdvEntity.getParameter();
                if (!TextUtils.isEmpty(resUrl)) {
                    OmsCommonConfig.ContentFile contentFile = new OmsCommonConfig.ContentFile();
                    contentFile.setResUrl(resUrl);
                    contentFile.setIsNeedLogin("0");//必填！
                    contentFile.setResName("资源名字");//必填！（有待斟酌）
                    contentFile.setResId("203420");//必填！（有待斟酌）
                    contentFile.setPosition("105");//必填！
                    contentFile.setJumpModel("2");//必填！
                    contentFile.setJumpTarget(jumpTarget);//必填！
                    contentFileList.add(contentFile);
                }
            }
            config.setContentFileList(contentFileList);
            config.setTimeInterval(BAR_ADV_TIME_INTERVAL);

            // If every ad was skipped the banner is hidden rather than given an empty config.
            if (config.getContentFileList() == null || config.getContentFileList().isEmpty()) {
                mBannerView.setVisibility(View.GONE);
                return;
            } else {
                if (mBannerView != null) {
                    mBannerView.updateBanner(config);
                    mBannerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies the shortcut menu. Change is detected on the raw tabMenu string, not the list: null
     * to "" counts as unchanged, while null to "[...]" or one non-empty string to another counts
     * as changed. Visibility follows the list on every call; the backing list is reloaded only
     * when the string changed.
     */
    public void omsDataUpdateTabMenuConfig(ArrayList<HomeBannerTabMenuEntity> mListHomeBannerTabMenuEntity, String tabMenu) {
        if (isDestroy) {
            return;
        }
        boolean isDataChanged = false;
        if (TextUtils.isEmpty(tabMenu)) {
            if (!TextUtils.isEmpty(mTabMenu)) {
                isDataChanged = true;
            }
            mTabMenu = tabMenu;

        } else {
            if (!tabMenu.equals(mTabMenu)) {
                isDataChanged = true;
            }
            mTabMenu = tabMenu;
        }

        // An empty list hides the menu but keeps the old items in the backing list.
        if (mListHomeBannerTabMenuEntity == null || mListHomeBannerTabMenuEntity.size() == 0) {
            if (mRecyclerViewTabMenu.getVisibility() == View.VISIBLE) {
                mRecyclerViewTabMenu.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == mRecyclerViewTabMenu.getVisibility()) {
                mRecyclerViewTabMenu.setVisibility(View.VISIBLE);
            }
            if (isDataChanged) {
                mDatasHomeBannerTabMenu.clear();
                mDatasHomeBannerTabMenu.addAll(mListHomeBannerTabMenuEntity);
                mHomeBannerTabMenuAdapter.notifyDataSetChanged();
            }
        }

    }



    /**
     * Shows headlines in the marquee. An empty list or empty JSON string stops flipping and hides
     * the row. If the JSON equals the last string shown, the row is made visible and flipping
     * resumed without rebuilding; otherwise the string is stored and the marquee restarted with
     * one CustomModel per headline.
     */
    public void omsDataUpdateHeadlinesConfig(ArrayList<HomeHeadlinesEntity> mHomeHeadlinesEntity,String mStrTouTiao) {
        if (isDestroy) {
            return;
        }
        if (mHomeHeadlinesEntity == null || mHomeHeadlinesEntity.size() == 0) {
            if (marqueeView4.isFlipping()) {
                marqueeView4.stopFlipping();
            }
            headlinesLayout.setVisibility(View.GONE);
            return;
        }else{
            if (TextUtils.isEmpty(mStrTouTiao)) {
                if (marqueeView4.isFlipping()) {
                    marqueeView4.stopFlipping();
                }
                headlinesLayout.setVisibility(View.GONE);
                return;
            }
            //对比前后两次不一样，更新数据
            if ( mStrTouTiao.equals(mOldTouTiaoStr) ) {
                // The stored string is kept while hidden, so when the same headlines return this
                // branch shows the row again and resumes flipping.
                if(View.GONE == headlinesLayout.getVisibility()) {
                    headlinesLayout.setVisibility(View.VISIBLE);
                }
                if (!marqueeView4.isFlipping()) {
                    marqueeView4.startFlipping();
                }
                return;
            }
            mOldTouTiaoStr = mStrTouTiao;
            if(View.GONE == headlinesLayout.getVisibility()) {
                headlinesLayout.setVisibility(View.VISIBLE);
            }
            // Flipping is stopped before the new list is loaded with startWithList.
            if (marqueeView4.isFlipping()) {
                marqueeView4.stopFlipping();
            }
            List<CustomModel> mListCustomModel = new ArrayList<>();
            for (int i = 0; i < mHomeHeadlinesEntity.size(); i++) {
                HomeHeadlinesEntity homeHeadlinesEntity = mHomeHeadlinesEntity.get(i);
                CustomModel customModel = new CustomModel(homeHeadlinesEntity);
                mListCustomModel.add(customModel);
            }
            marqueeView4.startWithList(mListCustomModel);
            return;
        }
    }

    /**
     * Last step of a full load, so it ends the refresh spinner first, even when the list is empty.
     */
    public void omsDataUpdateChannelListConfig(List<ChannelListEntity> mListChannelListEntity) {
        if (isDestroy) {
            return;
        }
        if (mRefreshLoadingAllData) {
            mRefreshLoadingAllData = false;
            mSystemSwipeRefreshLayout.finishRefresh();
        }
        // An empty or failed channel list keeps whatever tabs already exist.
        if (mListChannelListEntity == null || mListChannelListEntity.size() == 0) {
            return;
        }else {
            // Once tabs exist they are not rebuilt from later channel lists; only the current page
            // is refreshed.
            if(mIsAddTabLayout) {
                refreshFocusFragment();
            } else {
                if (mListChannelListEntity.size() > 0) {
                    // Defensive reset: removes tabs and clears all three parallel lists so they
                    // start aligned.
                    if (titleList.size() > 0) {//清空 然后从新添加
                        mTabLayout.removeAllTabs();
                        titleList.clear();
                        fragmentList.clear();
                        mClassIdList.clear();
                    }
                    // Channels with an empty name are skipped, so all three lists and the tabs
                    // keep the same length. Example: channels {1,"A"}, {2,""}, {3,"B"} give two
                    // tabs, titles ["A","B"] and class ids ["1","3"].
                    for (int i = 0; i < mListChannelListEntity.size(); i++) {
                        ChannelListEntity channelListEntity = mListChannelListEntity.get(i);
                        String channelName = channelListEntity.getChannelName();
                        int channelId = channelListEntity.getChannelId();
                        if (!TextUtils.isEmpty(channelName)) {
                            {
                                TabLayout.Tab tabTemp = mTabLayout.newTab();
                                View view = View.inflate(getContext(), R.layout.rng_home_channel_tab_layout, null);
                                TextView custom_tab_title = view.findViewById(R.id.custom_tab_title);
                                custom_tab_title.setText(channelName);
                                tabTemp.setCustomView(view);
                                mTabLayout.addTab(tabTemp);
                            }
                            titleList.add(channelName);
                            HomeRoomUserListFragment homeRecommendFragment = new HomeRoomUserListFragment();
                            Bundle bundle = new Bundle();
                            // The channel id is passed as a string under PARAM_INDEX_TAB and the
                            // name under PARAM_TAB_NAME.
                            bundle.putString(PARAM_INDEX_TAB, channelId + "");
                            bundle.putString(PARAM_TAB_NAME, channelName + "");
                            mClassIdList.add(channelId + "");
                            homeRecommendFragment.setArguments(bundle);
                            fragmentList.add(homeRecommendFragment);
                        }
                    }
                    // The adapter reads the updated lists only after this call, then the first
                    // page is selected and reported.
                    mPageAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    if (mClassIdList.size() > 0) {
                        String classIdTemp = mClassIdList.get(0);
                        UMengUtils.umengRecommendEvent("first_page_tuijian_8", classIdTemp, "0");
                    }

                    mIsAddTabLayout = true;
                }
            }
        }
    }

    //第一个接口
    private void processGetFindAdvertisementRequest() {
        // First request of a full load. Offline, it ends the loading state and stops. Success and
        // failure both continue to the channel list request, which ends the refresh.
        if (mIsNotNetWork) {
            if (mRefreshLoadingAllData) {
                mRefreshLoadingAllData = false;
                mSystemSwipeRefreshLayout.finishRefresh();
            }
            return;
        }
        JSONObject parameters = new JSONObject();
        // The request body sends osType 0.
        parameters.put("osType", 0);
        String url = Protocol.getApiBaseUrl() + "/homePage";
        OKHttpHelper.getInstance().postJson(mContext, url, parameters.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                String dataString = result.data;

                HomePageEntity mHomePageEntity = JSONObject.parseObject(dataString, HomePageEntity.class);
                // An unparseable body skips the banner, menu and headline updates and goes
                // straight to the channel list.
                if (mHomePageEntity == null) {
                    processGetChannelListRequest();
                    return;
                }
                HomeFragment.this.omsDataUpdateAdvConfig(mHomePageEntity.getAdv());

                String jsonTabMenu = null;
                String jsonStrTouTiao = null;
                // The raw tabMenu and headlines JSON strings are taken for the change checks in
                // the update methods.
                if (!TextUtils.isEmpty(dataString)) {
                    JSONObject jsonObject = JSON.parseObject(dataString);
                    jsonTabMenu = jsonObject.getString("tabMenu");
                    jsonStrTouTiao = jsonObject.getString("headlines");
                }
                HomeFragment.this.omsDataUpdateTabMenuConfig(mHomePageEntity.getTabMenu(),jsonTabMenu);
                HomeFragment.this.omsDataUpdateHeadlinesConfig(mHomePageEntity.getHeadlines(),jsonStrTouTiao);
                processGetChannelListRequest();
            }

            @Override
            public void onFailed(ResponseResult result) {
                CommLogUtils.i("XXX", "msg=" + result.msg);
                processGetChannelListRequest();
                // Failure messages are toasted only while the fragment is not stopped.
                if(!mIsStop && !TextUtils.isEmpty(result.msg)) {
                    AbScreenUtils.showToast(mContext, result.msg);
                }
            }
        });
    }
    /**
     * Second request of a full load; it posts an empty JSON object, and on success the channel
     * list update ends the refresh.
     */
    private void processGetChannelListRequest() {
        if (mIsNotNetWork) {
            if (mRefreshLoadingAllData) {
                mRefreshLoadingAllData = false;
                mSystemSwipeRefreshLayout.finishRefresh();
            }
            return;
        }
        String jsonStr = new JSONObject().toJSONString();
        String url = Protocol.USER_API_URL.ROOM_GET_CHANNEL_LIST_URL;
        OKHttpHelper.getInstance().postJson(mContext, url, jsonStr, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                String dataString = result.data;
                List<ChannelListEntity> mListChannelListEntity = JSONObject.parseArray(dataString, ChannelListEntity.class);
                HomeFragment.this.omsDataUpdateChannelListConfig(mListChannelListEntity);
            }

            @Override
            public void onFailed(ResponseResult result) {
                // After destruction the failure is dropped; otherwise the loading state is reset
                // so a later pull can retry.
                if (isDestroy) {
                    return;
                }
                if (mRefreshLoadingAllData) {
                    mRefreshLoadingAllData = false;
                    mSystemSwipeRefreshLayout.finishRefresh();
                }
                if(!mIsStop && !TextUtils.isEmpty(result.msg)) {
                    AbScreenUtils.showToast(mContext, result.msg);
                }
            }
        });
    }
    /**
     * Runs on the Timer thread. It skips while offline or during a full load, fetches the
     * headlines, and posts the raw data to mHandlerUpdateTouTiao so views are changed on the
     * Handler's thread.
     */
    private void getHeadLinesDataByTimer() {
        if (mIsNotNetWork || mRefreshLoadingAllData) {
            return;
        }
        JSONObject parameters = new JSONObject();
        String url = Protocol.getApiBaseUrl() + "/homePage/headlines";
        // Any exception is swallowed here, because an uncaught exception in a TimerTask would end
        // the Timer thread and stop later ticks.
        try {
            // Uses ContextUtils.getContext() rather than mContext for this request.
            OKHttpHelper.getInstance().getJson(ContextUtils.getContext(), url, parameters.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    Message message = new Message();
                    message.what = UPDATE_TOUTIAO;
                    message.obj = result.data;
                    mHandlerUpdateTouTiao.sendMessage(message);
                }

                @Override
                public void onFailed(ResponseResult result) {
                    CommLogUtils.i("XXX", "msg=" + result.msg);
                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * Callback given to newInstance; initData calls it with "added" on both the online and offline
     * paths.
     */
    public interface OnFragmentAddedListener {
        void onFragmentAdded(String key);
    }

}
