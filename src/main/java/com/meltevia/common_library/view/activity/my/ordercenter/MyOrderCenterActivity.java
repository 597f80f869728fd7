/*
 * Runs the order center screen. On start it marks the order center as open, zeroes its unread
 * counter and picks a header by whether the user is an accompanying player. Accompanying users get
 * two shell fragments: page type 1, then page type 0, behind take-order and place-order header
 * tabs. Other users get a single page-type-0 shell. A tab click flips the selected state of the
 * two header tabs, writes OrderConstants.orderCurrentTab and moves the non-swipeable pager. Touch
 * dispatch drops an ACTION_DOWN that arrives within 500 ms of the last one let through.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.NoSlidingViewPager;

import java.util.ArrayList;

@Route(path = "/modulemy/ordercenter")
public class MyOrderCenterActivity extends VoiceBbBaseFragmentActivity {

    @BindView(R2.id.my_order_center_top_title_tv)
    TextView mCommonUserTitleTv;

    @BindView(R2.id.my_order_center_top_title_ll)
    LinearLayout mAccompanyUserTitleLl;

    @BindView(R2.id.my_order_center_title_takeorder_tv)
    TextView mTakeOrderTv;

    @BindView(R2.id.my_order_center_title_placeorder_tv)
    TextView mPlaceOrderTv;

    @BindView(R2.id.my_order_center_viewpager)
    NoSlidingViewPager mOrderCenterViewPager;

    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read from UserInfoManager in initData; 0 gives the single place-order page, 1 puts a
     * take-order page in front of it.
     */
    private int mIsAccompany;

    /**
     * Time of the last ACTION_DOWN that was let through; it starts at 0, so the first tap always
     * passes the 500 ms check.
     */
    private long mLastClickTime;



    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_center;
    }

    @OnClick(R2.id.my_order_center_back_iv)
    public void backClick(){
        finish();
    }

    /**
     * Keeps exactly one header tab selected; the click handlers test this selected state to ignore
     * taps on the tab that is already active.
     */
    private void setTabUI(boolean isTakeOrder){
        mTakeOrderTv.setSelected(isTakeOrder);
        mPlaceOrderTv.setSelected(!isTakeOrder);
    }

    @OnClick(R2.id.my_order_center_title_takeorder_tv)
    public void takeOrderClick(){
        // Tapping the active tab again returns early, so the pager and orderCurrentTab are not
        // reset.
        if(mTakeOrderTv.isSelected()){
            return;
        }
        setTabUI(true);
        // The take-order page sits at pager index 0, and orderCurrentTab 1 matches the page type
        // of the shell at that index.
        OrderConstants.orderCurrentTab = 1;
        mOrderCenterViewPager.setCurrentItem(0);
    }
    @OnClick(R2.id.my_order_center_title_placeorder_tv)
    public void placeOrderClick(){
        if(mPlaceOrderTv.isSelected()){
            return;
        }
        setTabUI(false);
        // The place-order shell is page type 0 at pager index 1, so orderCurrentTab is set to 0.
        OrderConstants.orderCurrentTab = 0;
        mOrderCenterViewPager.setCurrentItem(1);
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, -1);
    }

    @Override
    public void initData() {
        // The open flag set here is cleared in onDestroy; the unread counter is zeroed because the
        // user is now looking at orders.
        PlayDetailUtil.saveInOrderCenter(mContext, 1);
        PlayDetailUtil.saveOrderCenterUnreadMsg(mContext, 0);
        mIsAccompany = UserInfoManager.getIsAccompany();
        if(mIsAccompany == 0){
            mCommonUserTitleTv.setVisibility(View.VISIBLE);
        }else{
            mAccompanyUserTitleLl.setVisibility(View.VISIBLE);
            // Accompanying users start on the take-order tab, which matches pager item 0.
            setTabUI(true);
        }
        // Clearing first stops the page list from doubling if initData runs again on this
        // instance.
        fragmentList.clear();
        CommLogUtils.i("---------- " + mIsAccompany);
        // Example: mIsAccompany 1 builds [shell(1), shell(0)] for take orders then place orders;
        // mIsAccompany 0 builds only [shell(0)].
        if(mIsAccompany == 1){
            fragmentList.add(MyOrderCenterShellFragment.newInstance(1));
        }
        fragmentList.add(MyOrderCenterShellFragment.newInstance(0));
        // The adapter reads fragmentList directly, so the list has to be filled before setAdapter;
        // page titles are empty because the header TextViews act as tabs.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // With swiping off, pages change only through the header tabs, which keeps the tab
        // selection and orderCurrentTab in step with the pager.
        mOrderCenterViewPager.setScrollable(false);
        mOrderCenterViewPager.setAdapter(mPageAdapter);
        mOrderCenterViewPager.setCurrentItem(0);
        // Matches the starting page: 1 for accompanying users, whose first page is take orders,
        // and 0 otherwise.
        OrderConstants.orderCurrentTab = mIsAccompany;
    }

    @Override
    public void addListeners() {

    }

    @Override
    protected void onDestroy() {
        // Clears the in-order-center flag that initData set.
        PlayDetailUtil.saveInOrderCenter(mContext, 0);
        super.onDestroy();
    }

    //防止连点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is filtered. Returning true consumes it, so child views never see the
        // start of a gesture that comes too soon after the last one.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(isFastDoubleClick()){
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Example: a tap accepted at 1000 ms, then one at 1300 gives 300 and is rejected, leaving 1000
     * stored; a tap at 1600 gives 600 and is accepted. A difference of zero or less is accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
