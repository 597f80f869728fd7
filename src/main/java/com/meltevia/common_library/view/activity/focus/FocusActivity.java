/*
 * initData builds both tabs through addPage, which fills the title list and the fragment list in
 * step. Each page carries the user id current at that moment. The adapter and the tab layout then
 * read those same two lists, so the order of the addPage calls sets the tab order.
 */
package com.meltevia.common_library.view.activity.focus;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.tablayout.RngTabLayout;

import java.util.ArrayList;

/**
 * 我的关注 (route /user/focus_activity, opened from the home screen's focus icon): two tabs of
 * FocusFragment, the users the logged-in user follows ("3") and the rooms they visited lately
 * ("2"). Uses the focus layout (tab bar + pager) that FocusRoomUserActivity also uses.
 */
@Route(path = "/user/focus_activity")
public class FocusActivity extends VoiceBbBaseFragmentActivity {

    private final ArrayList<String> mTitles = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_room_user;
    }

    @Override
    protected void beforeViews() {
        // White status bar, set in beforeViews before any view is built.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        addPage("关注用户", "3");
        addPage("最近房间", "2");
        ViewPager viewPager = findViewById(R.id.focus_rng_tab_viewPager);
        RngTabLayout tabLayout = findViewById(R.id.focus_rng_tab_layout);
        // The adapter keeps these lists rather than copies, so both pages are added before it is
        // set. Tab titles come from its getPageTitle.
        viewPager.setAdapter(new RoomUserAdapter(getSupportFragmentManager(), mFragments, mTitles));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void addPage(String title, String type) {
        ObjectUserRoom page = new ObjectUserRoom();
        page.setTitle(title);
        page.setType(type);
        // Read once while the page is built, so the page keeps the id that was current when the
        // screen opened.
        page.setUserId(UserInfoManager.getKeyUserId());
        mTitles.add(title);
        mFragments.add(FocusFragment.newInstance(page));
    }

    @Override
    public void addListeners() {
    }
}
