/*
 * Hosts the home focus tab, which holds three things: a pager whose single page is a HomeFragment,
 * a marquee that cycles three ranking icons which open web lists, and a queue of home
 * advertisement dialogs. Ad lists arrive over EventBus and are filtered against ad ids saved on
 * the device. Each kept ad has its icon loaded with Glide, and each loaded icon takes the next
 * 1-based key in two maps. Dialogs are then shown one at a time in key order, only while the
 * fragment is visible, and each new one waits until an EventBus message clears the displaying
 * flag. afterViews must run before the network and visibility calls, because they reach the child
 * HomeFragment it creates.
 */
package com.meltevia.common_library.view.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.HomeAdvEntity;
import com.meltevia.common_library.dialog.HomeAdvDialog;
import com.meltevia.common_library.model.CustomImageViewModel;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.play.AudioPlayUtil;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.glide.GlideRoundTransform;
import com.meltevia.common_library.widget.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewHomeFocusFragment extends VoiceBbBaseFragment {

    private static final int REQUEST_LOGIN_CODE = 112;


    @BindView(R2.id.btn_search)
    Button btnSearch;
    @BindView(R2.id.fragment_new_homefocus_viewPager)
    CustomScrollViewPager mViewPager;

    /**
     * Backing list for the pager adapter; getItem returns its elements directly, so list order is
     * page order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Set in addListeners; until then setUserVisibleHint leaves the pager and the child fragment
     * alone.
     */
    private boolean isCreated = false;
    /**
     * Static, so every instance hands its HomeFragment the listener from the most recent
     * newInstance call.
     */
    private static HomeFragment.OnFragmentAddedListener mListener;

    /**
     * Last page reported by the pager listener, 0 until a page change is seen; clickSearch chooses
     * its analytics event from it.
     */
    private int mTabIndex;

    /**
     * Checked by showHomeAdvDialog, so ad dialogs only open while this tab is visible.
     */
    private boolean mIsVisibleToUser;

    private HomeFragment homeFragment;

    @BindView(R2.id.marqueeview_hours_glamour_fortune)
    MarqueeView marqueeViewHoursGlamourFortune;


    /**
     * Keys run from 1 to mHomeAdvIndex in the order Glide finishes loading, which need not match
     * the order of the ad list.
     */
    private HashMap<Integer, Drawable> mHomeAdvMap = new HashMap<>();
    private HashMap<Integer, HomeAdvEntity> mHomeAdvDataMap = new HashMap<>();
    private int mHomeAdvCount;   // 首页广告的总数
    private int mHomeAdvIndex = 0;    //首页广告的索引
    private int mDisplayedIndex = 0;  //首页已显示的索引
    /**
     * Set when an ad event has backParam "1"; lets onResume skip one dialog attempt.
     */
    private boolean mContentClick = false;
    /**
     * True from the moment an ad dialog opens until displayHomeAdv clears it; blocks a second
     * dialog meanwhile.
     */
    private boolean mDisplaying = false;


    /**
     * Stores param under "key" in the arguments and, as a side effect, replaces the shared static
     * listener.
     */
    public static NewHomeFocusFragment newInstance(String param, HomeFragment.OnFragmentAddedListener lis) {
        NewHomeFocusFragment fragment = new NewHomeFocusFragment();
        Bundle args = new Bundle();
        args.putString("key", param);
        fragment.setArguments(args);
        mListener = lis;
        return fragment;
    }

    private final int FocusFragmentIndex = 2;

    @Override
    protected void afterViews() {
        // Clearing the list first keeps a repeated call from adding a second HomeFragment page.
        super.afterViews();
        fragmentList.clear();
        homeFragment = HomeFragment.newInstance("param", mListener);
        fragmentList.add(homeFragment);

        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return "";
            }
        };

        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // Registration lets the tagged login and ad handlers below receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new ad lists from arriving while the maps are emptied.
        EventBus.getDefault().unregister(this);
        if (mHomeAdvMap != null) {
            mHomeAdvMap.clear();
        }
        if (mHomeAdvDataMap != null) {
            mHomeAdvDataMap.clear();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Marquee items carry only icon names, and these three names are the ones the click
        // handler in addListeners matches.
        List<CustomImageViewModel> showMessages = new ArrayList<>();
        CustomImageViewModel hoursCustom = new CustomImageViewModel("ic_hours");
        showMessages.add(hoursCustom);
        CustomImageViewModel glamouCustom = new CustomImageViewModel("ic_glamour");
        showMessages.add(glamouCustom);
        CustomImageViewModel CustomModel = new CustomImageViewModel("ic_fortune");
        showMessages.add(CustomModel);

        marqueeViewHoursGlamourFortune.startWithList(showMessages);
    }

    /**
     * A selected tab gets 22sp bold text in the select color, any other tab 16sp normal text; a
     * tab without a custom view is left unchanged.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean isSelect) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView title = view.findViewById(R.id.custom_tab_title);
            if (isSelect) {
                title.setTextSize(22);
                title.setTextColor(mContext.getResources().getColor(R.color.foucs_tab_select_text_color));
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                title.setTextSize(16);
                title.setTextColor(mContext.getResources().getColor(R.color.foucs_tab_normal_text_color));
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    @Override
    public void addListeners() {
        // Marks the views as ready, which lets setUserVisibleHint start forwarding to the child
        // fragment.
        isCreated = true;
        marqueeViewHoursGlamourFortune.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ImageView imageView) {

            }

            @Override
            public void onItemClick(int position, TextView textView) {

            }

            // Maps the clicked item's icon name to a web list opened with type=home, each with its
            // own analytics event: ic_fortune opens the wealth list, ic_glamour the charisma list,
            // ic_hours the hour list, and any other name does nothing.
            public void onItemClick(int position, View view) {
                CustomImageViewModel customImageViewModel = (CustomImageViewModel) marqueeViewHoursGlamourFortune.getMessages().get(position);
                if (!"ic_fortune".equalsIgnoreCase(customImageViewModel.iconUrl)) {
                    if (!"ic_glamour".equalsIgnoreCase(customImageViewModel.iconUrl)) {
                        if ("ic_hours".equalsIgnoreCase(customImageViewModel.iconUrl)) {
                            UMengUtils.umengRecommendEvent("first_page_tuijian_5", false);
                            ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, getContext(), RngConstants.H5UrlConstans.HOUR_LIST_URL + "?type=home");
                        }
                    } else {
                        UMengUtils.umengRecommendEvent("first_page_tuijian_7", false);
                        ARouterEx.openWebView(268435456, getContext(), RngConstants.H5UrlConstans.CHARISMA_LIST_URL + "?type=home");
                    }
                } else {
                    UMengUtils.umengRecommendEvent("first_page_tuijian_6", false);
                    ARouterEx.openWebView(268435456, getContext(), RngConstants.H5UrlConstans.WEALTH_LIST_URL + "?type=home");
                }
            }
        });
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Remembered for clickSearch; page 0 also logs a different analytics event than the
            // others.
            mTabIndex = i;
            if (i == 0) {
                UMengUtils.umengRecommendEvent("first_page_guanzhu_2", true);
            } else {
                UMengUtils.umengRecommendEvent("first_page_tuijian_2", false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home_focus;
    }

    public void receiveOKNetworkReloadData(EventStatusChangeEntity event) {
        // homeFragment is created in afterViews, so this and the next forward need it to have run.
        homeFragment.receiveOKNetworkReloadData(event);
    }

    public void receiveNotNetworkChange(EventStatusChangeEntity event) {
        homeFragment.receiveNotNetworkChange(event);
    }

    @Subscriber(tag = "login_success_tag")
    public void getloingSuccess(EventStatusChangeEntity event) {
        String fromKey = event.backParam;

        boolean isSucc = event.isSuccess;
        if (!isSucc) {
            jumpFormFocusToHomeFragment("HomeFragment");
        }
    }


    private void jumpFormFocusToHomeFragment(String mClass) {
        // Compares each page's simple class name with mClass; if several pages match, the last
        // match ends up selected.
        int size = mPageAdapter.getCount();
        for (int index = 0; index < size; index++) {
            mPageAdapter.getItem(index);
            if (mPageAdapter.getItem(index) != null &&
                    mClass.equals(mPageAdapter.getItem(index).getClass().getSimpleName())) {
                //找到要跳转到的类型，进行跳转
                mViewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // isCreated guards against calls made before the views and the child exist; the child is
        // told only when it is the current page.
        if (isCreated && isVisibleToUser) {
            if (mViewPager.getCurrentItem() == 0) {
                homeFragment.updateBySetUserVisibleHint(true);
            }
        }
        // A positive index means at least one ad icon has loaded; showHomeAdvDialog itself returns
        // early when hidden or when nothing is pending.
        if (mHomeAdvIndex > 0) {
            showHomeAdvDialog();
        }
        if (!isVisibleToUser) {
            // Stops any audio playback when this tab is hidden.
            AudioPlayUtil.getInstance().stopAudioPlay();
        }
    }

    public void setIsShowingDialog(boolean showing) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // When an ad content click is pending, this one attempt is skipped and the flag is reset,
        // so the next resume tries again.
        if (mHomeAdvIndex > 0) {
            if (mContentClick) {
                mContentClick = false;
            } else {
                showHomeAdvDialog();
            }
        }
        // Restarts the marquee that onStop halted.
        if (!marqueeViewHoursGlamourFortune.isFlipping()) {
            marqueeViewHoursGlamourFortune.startFlipping();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here means the onResume skip applies only when no stop came between
        // the click event and the resume.
        if (mContentClick) {
            mContentClick = false;
        }
        marqueeViewHoursGlamourFortune.stopFlipping();

    }

    /**
     * While true, showHomeAdvDialog opens nothing.
     */
    private boolean isShowingDialog = false;

    /**
     * Decides for each entity whether to queue it. For example, trigger type "1" drops any saved
     * id and is always queued, so it shows on every list that carries it; any other type is queued
     * only when its id is not yet saved, and it is saved now, so it shows once.
     */
    private void doHomeAdvList(String advListJson) {
        List<HomeAdvEntity> mAdvList = JSONObject.parseArray(advListJson, HomeAdvEntity.class);
        // The count, the keys and the displayed index in the maps keep counting across lists.
        if (mAdvList != null && mAdvList.size() > 0) {
            for (HomeAdvEntity entity : mAdvList) {
                if (entity != null) {
                    boolean homeAdv = PlayMusicUtils.homeAdvExist(mContext, entity.getAdvId() + "");
                    if ("1".equals(entity.getTriggerType())) {
                        if (homeAdv) {
                            PlayMusicUtils.removeHomeAdv(mContext, entity.getAdvId() + "");
                        }
                    } else {
                        if (homeAdv) {
                            continue;
                        } else {
                            PlayMusicUtils.saveHomeAdv(mContext, entity.getAdvId() + "");
                        }
                    }
                    // The count rises before the icon finishes loading, and it counts queued ads,
                    // not loaded ones.
                    mHomeAdvCount++;
                    loadHomeAdvIcon(entity);
                }
            }
        }
    }

    private void loadHomeAdvIcon(final HomeAdvEntity homeAdvEntity) {
        // Rounds the icon's corners by 2dp, converted to pixels for the current screen.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, AbScreenUtils.newDp2px(ContextUtils.getContext(), 2)));
        Glide.with(mContext).load(homeAdvEntity.getAdvUrl()).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // Keys start at 1 and follow the order in which loads finish.
                mHomeAdvIndex += 1;
                mHomeAdvMap.put(mHomeAdvIndex, drawable);
                mHomeAdvDataMap.put(mHomeAdvIndex, homeAdvEntity);
                // The icon next in line to be displayed starts the dialog chain; later ones are
                // shown after each dialog is dismissed.
                if (mHomeAdvIndex == mDisplayedIndex + 1) {
                    // In tourist mode "1" only a logged-in user sees the ad now; a skipped ad
                    // stays in the maps and can still be shown from onResume or
                    // setUserVisibleHint, which do not check the mode.
                    if ("1".equalsIgnoreCase(SystemConfigManager.getTouristMode())) {
                        //游客模式下，仅在已登录时展示
                        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                            showHomeAdvDialog();
                        }
                    } else {
                        //未开始游客模式，直接展示。
                        showHomeAdvDialog();
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }
        });
    }

    /**
     * Opens the ad whose key is mDisplayedIndex + 1. For example, with a count of 2, one ad
     * displayed, no dialog open and key 2 loaded, the displayed index becomes 2 and the dialog
     * opens; any later call returns at the count check.
     */
    private void showHomeAdvDialog() {
        if (mIsVisibleToUser) {  //广告已全部展示、正在展示或有其他弹窗时不展示
            if (mDisplayedIndex == mHomeAdvCount || mDisplaying || isShowingDialog) {
                return;
            }
            if (mHomeAdvMap.get(mDisplayedIndex + 1) == null) {
                return;
            }
            // The flag is set before the dialog opens, and only displayHomeAdv clears it, so the
            // next ad waits for that event.
            mDisplaying = true;
            mDisplayedIndex += 1;
            HomeAdvDialog homeAdvDialog = new HomeAdvDialog(mContext);
            homeAdvDialog.showDialog(mHomeAdvDataMap.get(mDisplayedIndex), mHomeAdvMap.get(mDisplayedIndex));
        } else {
            return;
        }
    }

    @Subscriber(tag = "display_advertisiment_tag")
    public void displayHomeAdv(EventStatusChangeEntity event) {
        if (event != null) {
            if ("1".equals(event.backParam)) {
                mDisplaying = false;
                mContentClick = true;
            } else if ("2".equals(event.backParam)) {
                doHomeAdvList(event.homeAdvData);
            } else {
                mDisplaying = false;
                mContentClick = false;
                showHomeAdvDialog();
            }
        }
    }

    @OnClick(R2.id.btn_search)
    public void clickSearch() {
        // Ignored while the host shows its network error view; otherwise it logs an event chosen
        // by mTabIndex and opens the search route.
        HomeGroupActivity baseActivity = (HomeGroupActivity) getActivity();
        if (baseActivity != null && baseActivity.isShowNetworkErrorView()) {
            return;
        }
        if (mTabIndex == 0) {
            UMengUtils.umengRecommendEvent("first_page_tuijian_3", false);
        } else {
            UMengUtils.umengRecommendEvent("first_page_guanzhu_5", false);
        }
        ARouter.getInstance().build("/user/homegroup_search").navigation(getActivity());
    }

    @OnClick(R2.id.iv_btn_focus)
    public void clickFocus() {
        HomeGroupActivity baseActivity = (HomeGroupActivity) getActivity();
        if (baseActivity != null && baseActivity.isShowNetworkErrorView()) {
            return;
        }
        // Requires a logged-in user; a tap without one is ignored.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            return;
        }
        ARouter.getInstance().build("/user/focus_activity").navigation(mContext);
    }
}
