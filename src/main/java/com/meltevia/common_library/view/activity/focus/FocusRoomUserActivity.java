/*
 * A home-page fragment that shows two pager tabs for the logged-in user: followed users and recent
 * rooms. Each page is a FocusFragment built from an ObjectUserRoom that carries its title, a type
 * code and the current user id. The tabs, pages and adapter are built at most once. Both
 * afterViews and setUserVisibleHint call initTabAndAdapter only while mAdapter is null, the
 * fragment is visible and a user id is present, so whichever sees these conditions first does the
 * work. Page views and tab picks are reported as UMeng events.
 */
package com.meltevia.common_library.view.activity.focus;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.tablayout.RngTabLayout;

import java.util.ArrayList;

/**
 * 首页关注
 */

public class FocusRoomUserActivity extends VoiceBbBaseFragment {
    /**
     * 标题
     */
    private ArrayList<String> sTitle = new ArrayList<>();
    /**
     * 标题实体
     */
    private ArrayList<ObjectUserRoom> titleItemlist = new ArrayList<>();
    /**
     * fragment集合
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 适配器
     */
    private RoomUserAdapter mAdapter;
    /**
     * 推荐
     */
    @BindView(R.id.focus_title_tv_recommendations)
    public TextView mRecommendation;
    /**
     * 搜索首页
     */
    @BindView(R.id.focus_title_ll_search_big_rect)
    public RelativeLayout mSearchBtn;
    /**
     * viewPager
     */
    @BindView(R.id.focus_rng_tab_viewPager)
    public ViewPager mViewPager;
    /**
     * tab
     */
    @BindView(R.id.focus_rng_tab_layout)
    public RngTabLayout mRngTabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_room_user;
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(getActivity(), Color.WHITE);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // The view exists at this point. This covers the case where the visible hint arrived
        // earlier, while mViewPager was still null, and setUserVisibleHint skipped the build.
        if (getUserVisibleHint() && mAdapter == null && !TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            initTabAndAdapter();
        }
    }

    /**
     * 初始化tab和适配器
     */
    private void initTabAndAdapter() {
        // If the host activity is showing its network error view, the method returns before
        // touching any list. mAdapter stays null, so a later visible hint retries the build from
        // empty lists.
        HomeGroupActivity activity = (HomeGroupActivity) getActivity();
        if (activity != null && activity.isShowNetworkErrorView()) {
            return;
        }
        // sTitle and titleItemlist are filled in the same order and must stay index-aligned. Index
        // 0 is the followed-users page with type "3" and index 1 is the recent-rooms page with
        // type "2". The page loop below reads titleItemlist using sTitle's indices.
        sTitle.add("关注用户");
        sTitle.add("最近房间");
        ObjectUserRoom objectUserRoom1 = new ObjectUserRoom();
        objectUserRoom1.setTitle("关注用户");
        objectUserRoom1.setType("3");
        objectUserRoom1.setUserId(UserInfoManager.getKeyUserId());
        titleItemlist.add(objectUserRoom1);
        ObjectUserRoom objectUserRoom2 = new ObjectUserRoom();
        objectUserRoom2.setTitle("最近房间");
        objectUserRoom2.setType("2");
        objectUserRoom2.setUserId(UserInfoManager.getKeyUserId());
        titleItemlist.add(objectUserRoom2);
        for (int i = 0; i < sTitle.size(); i++) {
            mRngTabLayout.addTab(sTitle.get(i));
        }
        for (int i = 0; i < sTitle.size(); i++) {
            fragments.add(FocusFragment.newInstance(titleItemlist.get(i)));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        // Assigning mAdapter here is what stops every later call from building the tabs again.
        mAdapter = new RoomUserAdapter(getChildFragmentManager(), fragments, sTitle);
        mViewPager.setAdapter(mAdapter);
        mRngTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts a display when the fragment returns to the foreground while it is already the
        // visible page. setUserVisibleHint counts the other case, where the fragment becomes
        // visible while already resumed.
        if (getUserVisibleHint()) {
            //友盟统计
            UMengUtils.umengRecommendEvent("first_page_guanzhu_1", false);
        }
    }

    /**
     * 可见时初始化tab和适配器并统计
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null mAdapter means the tabs are not built yet, so they are built only once, on the
        // first visible hint with a non-empty user id once the view exists (or in afterViews).
        // With no user id or no view nothing is built here, and a later visible hint retries.
        if (isVisibleToUser && mAdapter == null && mViewPager != null) {
            String userId = UserInfoManager.getKeyUserId();
            boolean isNotEmpty = !TextUtils.isEmpty(userId);
            if (isNotEmpty) { //只有登录的情况下才初始化适配器
                initTabAndAdapter();
            }
        }
        //统计视图显示次数
        if (isResumed() && isVisibleToUser) {
            //友盟统计
            UMengUtils.umengRecommendEvent("first_page_guanzhu_1", false);
        }
    }

    /**
     * 添加监听器
     */
    @Override
    public void addListeners() {
        // Keeps the inner TabLayout's indicator following pager swipes, alongside
        // setupWithViewPager in initTabAndAdapter.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mRngTabLayout.getTabLayout()));
        mRngTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the followed-users tab and any other position is the recent-rooms
                // tab, matching the order in which the tabs were added.
                if (tab.getPosition() == 0) {
                    //友盟统计
                    UMengUtils.umengRecommendEvent("first_page_guanzhu_3", false);
                } else {
                    //友盟统计
                    UMengUtils.umengRecommendEvent("first_page_guanzhu_4", false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
