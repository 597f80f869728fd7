/*
 * Shows one role's orders as a row of status tabs over an inner ViewPager. The page type from
 * newInstance chooses which status-list endpoint gets the current user id. The request goes out
 * only after initData has run and while the fragment is visible, triggered from initData,
 * setUserVisibleHint or onResume. isLoading and mLoaded allow one call in flight and stop further
 * requests after a load succeeds. On success the parsed statuses, led by a synthetic all-orders
 * entry, become one OrderCenterFragment per tab, each with a custom tab view and badge. An
 * EventBus subscriber, registered in afterViews and removed in onDestroyView, refreshes those
 * badges for updates with the same page type.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.my.adpter.OrderCenterFragmentPagerAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyOrderCenterShellFragment extends VoiceBbBaseFragment {

    @BindView(R2.id.my_order_center_bottom_tab)
    TabLayout mOrderCenterTabLayout;

    @BindView(R2.id.my_order_center_bottom_viewpager)
    ViewPager mOrderCenterViewPager;

    /**
     * Rebuilt in initFragment with one fragment per entry of mOrderStatusList, in the same order,
     * so tab i, page i and status i line up.
     */
    private List<Fragment> mOrderFragmentList;

    private String mUserId;

    /**
     * Entries behind the tabs; once a response is handled, index 0 is the entry from
     * getTotalEntity.
     */
    private List<OrderStatusEntity> mOrderStatusList = new ArrayList<>();

    private int mPageType;//0用户 1陪玩端


    /**
     * Last value passed to setUserVisibleHint; requests wait until this is true.
     */
    private boolean mIsVisibleToUser;

    /**
     * True while a request is outstanding; the failure callback and doCommUserState reset it.
     */
    private boolean isLoading;

    /**
     * Keeps EventBus registration and unregistration paired even if afterViews or onDestroyView
     * runs more than once.
     */
    private boolean mIsEventRegister;

    /**
     * The page type travels in the arguments Bundle; initData reads it back, defaulting to 0.
     */
    public static MyOrderCenterShellFragment newInstance(int pageType) {
        MyOrderCenterShellFragment fragment = new MyOrderCenterShellFragment();
        Bundle b = new Bundle();
        b.putInt("pageType", pageType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    protected void afterViews() {
        super.afterViews();
        if(!mIsEventRegister) {
            mIsEventRegister = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void addListeners() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stays true until initData first runs, and loadData does nothing before then, because
     * mPageType and mUserId are not read yet.
     */
    private boolean firstEnter = true;
    @Override
    public void initData() {
        if(firstEnter){
            firstEnter = false;
            if(getArguments() != null){
                mPageType = getArguments().getInt("pageType",0);
            }
            mUserId = UserInfoManager.getKeyUserId();
            // If the fragment is not visible yet, the request waits for setUserVisibleHint or
            // onResume to call loadData.
            if(mIsVisibleToUser){
                CommLogUtils.i(mPageType +"  ===initData ===  " + mUserId);
                realRequest();
            }
        }
    }

    /**
     * Page type 0 posts to the by-user endpoint and any other value to the by-accompany endpoint;
     * both responses end in doCommUserState.
     */
    private void realRequest() {
        if(mPageType == 0){
            getOrderStatusByUserListRequest();
        }else{
            getOrderStatusByAccompanyListRequest();
        }
    }

    private void initFragment() {
        // Skips building pages when the response arrives after the fragment has left its activity,
        // since the child fragment manager is used below.
        if(!isAdded()){
            return;
        }
        mOrderFragmentList = new ArrayList<>();
        int len = mOrderStatusList.size();
        for (int i = 0; i < len ; i++) {
            mOrderFragmentList.add(OrderCenterFragment.newInstance(mPageType,mOrderStatusList.get(i)));
        }
        CommLogUtils.i(mPageType + " =====shell=====   " + mOrderStatusList.size()+"  "+mOrderFragmentList.size());
        FragmentManager fm = getChildFragmentManager();
        OrderCenterFragmentPagerAdapter mAdapter = new OrderCenterFragmentPagerAdapter(fm, mOrderFragmentList,mOrderStatusList);
        // The offscreen limit equals the tab count, so every status page stays alive once created;
        // five statuses keep all five pages.
        mOrderCenterViewPager.setOffscreenPageLimit(len);
        mOrderCenterViewPager.setAdapter(mAdapter);

        mOrderCenterViewPager.setCurrentItem(0);
        // setupWithViewPager creates the tabs from the adapter, and it must come before getTabView
        // replaces each tab's view.
        mOrderCenterTabLayout.setupWithViewPager(mOrderCenterViewPager);

        getTabView(len);


        mOrderCenterViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mOrderCenterTabLayout));
        // Both select and unselect restyle every tab from the given tab's position; TabLayout
        // reports the unselect before the select, so the newly selected tab ends up highlighted.
        mOrderCenterTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        CommLogUtils.i("onTabSelected----------- " + tab.getPosition());
                        setStatus(tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        CommLogUtils.i("onTabUnselected----------- " + tab.getPosition());
                        setStatus(tab);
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

    private boolean mLoaded;
    private void getOrderStatusByUserListRequest(){
        // Returns early while a call is pending or after a load has succeeded, so repeated
        // visibility and resume events cause no more requests.
        if(isLoading || mLoaded){
            return;
        }
        isLoading = true;
        JSONObject obj = new JSONObject();
        obj.put("userId",mUserId);
        // Posts a JSON body holding only userId.
        OKHttpHelper.getInstance().postJson(mContext,  Protocol.PLAY_DETAIL_API_URL.GET_ORDER_STATUS_LIST_BY_USERID_URL,obj.toJSONString(),new StringCallback(){
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("success ----orderstatus--------- " + result.data);
                doCommUserState(result.data,false);
            }
            @Override
            public void onFailed(ResponseResult result) {
                // Failure clears isLoading but leaves mLoaded false, so the next loadData can
                // retry.
                isLoading = false;
                RngToastUtil.toastShow(mContext,result.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void doCommUserState(String data,boolean isAccompany){
        isLoading = false;
        // Empty data shows a toast and leaves mLoaded false, so a later visibility change or
        // resume can request again.
        if(TextUtils.isEmpty(data)){
            RngToastUtil.toastShow(mContext,"订单状态为空", Toast.LENGTH_SHORT);
            return;
        }
        mLoaded = true;
        List<OrderStatusEntity> tempList;
        if(isAccompany){
            mOrderStatusList.clear();
            // Example: a response with two statuses gives [all, s1, s2], which is three tabs; null
            // items are skipped, so the tab count is the number of non-null items plus one.
            mOrderStatusList.add(getTotalEntity());
            tempList = JSONObject.parseArray(data,OrderStatusEntity.class);
            if(tempList != null && tempList.size() > 0){
                for (OrderStatusEntity bean : tempList){
                    if(bean == null){
                        continue;
                    }
                    mOrderStatusList.add(bean);
                }
            }
        }else{
            mOrderStatusList.clear();
            mOrderStatusList.add(getTotalEntity());
            tempList = JSONObject.parseArray(data,OrderStatusEntity.class);
            if(tempList != null && tempList.size() > 0){
                for (OrderStatusEntity bean : tempList){
                    if(bean == null){
                        continue;
                    }
                    mOrderStatusList.add(bean);
                }
            }
        }
        initFragment();
    }

    private OrderStatusEntity getTotalEntity(){
        OrderStatusEntity bean = new OrderStatusEntity();
        // Status type -1 marks the all-orders tab; updateScriptUI compares statusType when it
        // matches badge updates to tabs.
        bean.setStatusType(-1);
        bean.setStatusDesc("全部");
        List<Integer> statusList = new ArrayList<>();
        statusList.add(1);//这个只是占位而已
        bean.setStatus(statusList);
        return  bean;
    }

    /**
     * Follows the same loading guards and callbacks as the user request, against the accompany
     * endpoint.
     */
    private void getOrderStatusByAccompanyListRequest(){
        if(isLoading || mLoaded){
            return;
        }
        isLoading = true;
        JSONObject obj = new JSONObject();
        obj.put("userId",mUserId);
        OKHttpHelper.getInstance().postJson(mContext,  Protocol.PLAY_DETAIL_API_URL.GET_ORDER_STATUS_LIST_BY_ACCOMPANYUSERID_URL,obj.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("success ----orderstatus---ByAccompany------ " + result.data);
                doCommUserState(result.data,true);
            }
            @Override
            public void onFailed(ResponseResult result) {
                isLoading = false;
                RngToastUtil.toastShow(mContext,result.msg, Toast.LENGTH_SHORT);
            }
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.my_order_center_bottom;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before loadData so its visibility check sees the new value; this method can run
        // before initData, which is why loadData also checks firstEnter.
        mIsVisibleToUser = isVisibleToUser;
        CommLogUtils.i(mPageType + "  setUserVisibleHint******ShellFragment " + mIsVisibleToUser);
        loadData();
    }
    /**
     * Requests only after initData has run and while visible; the request methods' own guards stop
     * repeats.
     */
    private void loadData(){
        if(!firstEnter && mIsVisibleToUser) {
            realRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume checks again, which covers a page that was already visible when the screen comes
        // back.
        loadData();
    }

    @Override
    public void onDestroyView() {

        // Unregisters together with the view so badge events stop arriving once the tab views are
        // gone.
        if(mIsEventRegister) {
            mIsEventRegister = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }

    /**
     * Gives each tab an inflated badge layout in the unselected style, then highlights tab 0 to
     * match the pager's first item. A badge count above 99 shows "99+", 1 to 99 shows the number,
     * and 0 or less is hidden; 150 shows "99+" and 7 shows "7".
     */
    private void getTabView(int len) {
        CommLogUtils.i(len +"======= getTabView----------- ");
        for (int i = 0; i < len; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.superscript_tab_layout, null);
            OrderStatusEntity bean = mOrderStatusList.get(i);
            TextView tabTv = (TextView) view.findViewById(R.id.superscript_tab_layout_name_tv);
            tabTv.setTextColor(mContext.getResources().getColor(R.color.rng_sms_text_disable_color));
            tabTv.setTextSize(14);
            tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabTv.setText(bean.getStatusDesc());
            view.findViewById(R.id.superscript_tab_layout_bottom_line).setVisibility(View.INVISIBLE);
            TextView scriptTv = (TextView) view.findViewById(R.id.superscript_tab_layout_rt);
            int count = bean.getVcount();
            if (count > 0) {
                if (count > 99) {
                    scriptTv.setText("99+");
                } else {
                    scriptTv.setText(count + "");
                }
            } else {
                scriptTv.setText("");
                scriptTv.setVisibility(View.INVISIBLE);
            }
            // The status entity is kept as the view's tag so updateScriptUI can match incoming
            // entries by statusType.
            view.setTag(bean);//做比较的
            mOrderCenterTabLayout.getTabAt(i).setCustomView(view);
        }
        setStatus(mOrderCenterTabLayout.getTabAt(0));
    }


    /**
     * The tab at the given position gets the enabled colour, bold text and a visible underline;
     * every other tab gets the disabled colour, normal weight and a hidden underline.
     */
    private void setStatus(TabLayout.Tab tab) {
        CommLogUtils.i(" setStatus--------- " + mOrderCenterTabLayout.getTabCount());
        for (int i = 0; i < mOrderCenterTabLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                View v = mOrderCenterTabLayout.getTabAt(i).getCustomView();
                TextView tv = (TextView) v.findViewById(R.id.superscript_tab_layout_name_tv);
                tv.setTextColor(mContext.getResources().getColor(R.color.rng_txt_enable_black_color));
                tv.setTextSize(14);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                v.findViewById(R.id.superscript_tab_layout_bottom_line).setVisibility(View.VISIBLE);
            } else {
                View v = mOrderCenterTabLayout.getTabAt(i).getCustomView();
                TextView tv = (TextView) v.findViewById(R.id.superscript_tab_layout_name_tv);
                tv.setTextColor(mContext.getResources().getColor(R.color.rng_sms_text_disable_color));
                tv.setTextSize(14);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v.findViewById(R.id.superscript_tab_layout_bottom_line).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the same thresholds as getTabView, but also shows the badge again, because an earlier
     * zero count may have hidden it.
     */
    private void setScriptCount(TextView scriptTv,OrderStatusEntity bean){
        int count = bean.getVcount();
        if (count > 0) {
            if (count > 99) {
                scriptTv.setText("99+");
            } else {
                scriptTv.setText(count + "");
            }
            scriptTv.setVisibility(View.VISIBLE);
        } else {
            scriptTv.setVisibility(View.INVISIBLE);
        }
    }


    @Subscriber(tag = "update_status_script_tag")
    public void updateScriptUI(OrderConstants.EventBusOrderEntity entity) {
        // Ignores empty or missing lists so the loop below has entries to read.
        if (entity == null || entity.orderStatusEntityList == null || entity.orderStatusEntityList.size() == 0) {
            return;
        }
        if(entity.orderTitleType != mPageType){//用户和陪玩 0:用户 1:陪玩
            return;
        }
        int len = mOrderCenterTabLayout.getTabCount();
        CommLogUtils.i("  updateScriptUI===== " + len);
        for (int i = 0; i < len; i++) {
            if(mOrderCenterTabLayout.getTabAt(i) == null){
                continue;
            }
            View v = mOrderCenterTabLayout.getTabAt(i).getCustomView();
            if(v == null){
                continue;
            }
            OrderStatusEntity oldBean = (OrderStatusEntity) v.getTag();
            // Update entries are matched to tabs by index, and a badge changes only when that
            // index's statusType equals the tab's tagged entity; the list needs at least as many
            // entries as there are tabs.
            OrderStatusEntity newBean = entity.orderStatusEntityList.get(i);
            if (oldBean != null && newBean != null && oldBean != null) {
                if (oldBean.getStatusType() ==  newBean.getStatusType()) {
                    TextView scriptTv = (TextView) v.findViewById(R.id.superscript_tab_layout_rt);
                    setScriptCount(scriptTv,newBean);
                }
            }
        }
    }
}
