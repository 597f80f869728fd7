/*
 * Shows one status tab of an order list, either in "my orders" mode (title type 0) or in
 * service-orders mode (title type 1). The tab loads lazily once it becomes visible and pages ten
 * orders at a time through pull-to-refresh and load-more. Visibility callbacks
 * (setUserVisibleHint, onViewCreated, onResume) lead into getOrderListRequest, which is gated by
 * the isLoading and mLoaded flags and picks one of two list endpoints whose replies both land in
 * doMyOrderList. Row buttons reach orderClick through the adapter callback and are routed to
 * leftClick or rightClick, which send single-order requests and patch the touched row through
 * updateItem with the order the server returns. Status counts are fetched alongside and posted on
 * EventBus with a synthetic 全部 entry in front; a pay action subscribes to the pay-dialog dismiss
 * event and holds off the onResume reload until that event arrives.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.OrderCenterEntity;
import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.bean.OrderUIBean;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.my.adpter.OrderCenterAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.countdown.Center;
import com.meltevia.common_library.widget.countdown.ICountDownCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * describe :订单中心
 */
public class OrderCenterFragment extends VoiceBbBaseFragment implements OrderCenterAdapter.OrderClickCallback {
    @BindView(R2.id.fragment_ordercenter_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.fragment_ordercenter_none_tv)
    TextView mNoneTv;

    private OrderCenterAdapter mOrderCenterAdapter;
    /**
     * Backing list shared with the adapter by reference, so clearing or appending here changes
     * what the adapter shows once it is refreshed.
     */
    private List<OrderCenterEntity> mList = new  ArrayList<>();
    /**
     * Non-null once onViewCreated has run; setUserVisibleHint uses it to tell whether the view
     * exists yet, and initVariable clears it again.
     */
    private View rootView;
    private boolean isDestroy = false;
    private boolean mIsVisibleToUser;
    /**
     * Chooses the list endpoint, the status-count endpoint and which user id the profile link
     * uses; it is read from the arguments in initData.
     */
    private int mOrderTitleType;//0：我的订单；1：服务订单
    private String mUserId;
    @BindView(R2.id.fragment_ordercenter_srl)
    SmartRefreshLayout mRefreshLayout;

    private boolean isFragmentVisible;
    private OrderStatusEntity mOrderStatusEntity;

    /**
     * One-based page index sent as pageNum. Load-more increments it before the request and a
     * failed load-more rolls it back, so it always names the last page asked for.
     */
    private int mPageNum = 1;
    private final int PAGE_SIZE = 10;
    /**
     * True while a list request is in flight; it blocks overlapping list requests and makes
     * load-more finish immediately.
     */
    private boolean isLoading;
    /**
     * Set once a list reply has been handled. While true, getOrderListRequest does nothing;
     * refresh, load-more and a page-1 visibility change reset it. A failed request leaves it
     * false, so the next onResume retries.
     */
    private boolean mLoaded;
    private boolean firstEnter = true;
    /**
     * Value 1 means the pay dialog was opened from a row; onResume then skips its reload until
     * orderPayDialogDismiss resets it to 0.
     */
    private int mPayClick;//唤起支付标记
    /**
     * Row and order last acted on through orderClick. onResume refetches that one order and
     * patches the row while the position is not -1.
     */
    private int mClickPosition = -1;
    private long mClickOrderId = -1;
    private boolean mEventBusRegister = false;
    private boolean mHasLastData;
    /**
     * Created only in initAdapter, for tabs whose status list contains 1; otherwise it stays null,
     * and every use here checks for that.
     */
    private ICountDownCenter mCountDownCenter;

    /**
     * 创建实例 *需要的参数用bundle方式进行传递*
     * @param titleType 0/1：我的订单/服务订单
     * @param statusEntity 订单类型
     */
    public static OrderCenterFragment newInstance(int titleType,OrderStatusEntity statusEntity) {
        // The two argument keys written here are the ones initData reads back, so they must stay
        // in step.
        OrderCenterFragment fragment = new OrderCenterFragment();
        Bundle args = new Bundle();
        args.putInt("order_center_title_type",titleType);
        args.putSerializable("orderTabType",statusEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public void addListeners() {

        // Both gestures go through getOrderListRequest, so each one must reset mLoaded first or
        // the request would be dropped.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                if (isLoading) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Advance the page before requesting it. If the request fails, onFailed decrements
                // it again; for example, page 2 failing returns mPageNum to 1, so the next pull
                // asks for page 2 again.
                mPageNum ++;
                mLoaded = false;
                getOrderListRequest(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                //刷新
                mPageNum = 1;
                mLoaded = false;
                getOrderListRequest(false);
                getOrderStatusListRequest();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        //切换到订单Fragment执行
        if (mIsVisibleToUser) {
            // While the pay dialog is up, onResume does nothing; the dismiss event restores the
            // row instead.
            if (mPayClick == 1) {//支付中，等待支付对话框关闭事件
            } else if (mOrderTitleType == OrderConstants.orderCurrentTab){
                CommLogUtils.i(mOrderTitleType +  "  -------onResume----- ");
                // Sends a request only if the previous load did not complete (mLoaded false) and
                // none is running; otherwise this is a no-op.
                loadData(false);
                // Refetch the single order the user last acted on, since the detail page or
                // another screen may have changed it meanwhile.
                if (mClickPosition != -1) {
                    getAccompanyOrderInfoRequest("" + mClickOrderId,mClickPosition);
                }

            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Registration happens lazily in rightClick on the first pay action, so unregister only
        // when that actually happened.
        if (mEventBusRegister) {
            mEventBusRegister = false;
            EventBus.getDefault().unregister(this);
        }
        if (mCountDownCenter != null) {
            // Detach the countdown observers so nothing keeps ticking against a destroyed view.
            mCountDownCenter.deleteObservers();
        }
        isDestroy = true;
        super.onDestroyView();
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the lazy-load flags so a newly created instance treats its next visibility as the
        // first.
        initVariable(); // 初始化变量
    }

    @Override
    public void onDestroy() {
        initVariable();
        super.onDestroy();

    }

    private void initAdapter() {
        // The adapter receives the backing list itself, so later changes to mList reach it through
        // refreshList.
        mOrderCenterAdapter = new OrderCenterAdapter(mContext,mList,mOrderTitleType);
        mOrderCenterAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(mOrderCenterAdapter);
        //布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Needs mOrderStatusEntity from the arguments; initData calls this only after reading
        // them. A countdown is attached only when status 1 is in the tab's list; the synthetic 全部
        // tab from getTotalEntity carries [1], so it gets one too.
        List<Integer> status = mOrderStatusEntity.getStatus();
        if (status != null && status.size() > 0) {
            CommLogUtils.i(mOrderStatusEntity.getStatusDesc() + " ------initAdapter=======  " + status.contains(1));
            if (status.contains(1)) {
                mCountDownCenter = new Center(1000,true);
                mCountDownCenter.bindRecyclerView(mRecyclerView);
                mOrderCenterAdapter.setCountDownCenter(mCountDownCenter);

            }
        }

    }


    /**
     * 单fragment状态监听
     * 这个方法会在onCreateView之前调用，所以要避免空指针
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Before onViewCreated there is no view or adapter yet, so only the visibility is
        // recorded; onViewCreated acts on it later.
        if (rootView == null) {
            return;
        }

        // On first visibility, onFragmentFirstVisible starts a page-1 request; the loadData call
        // further down then finds isLoading set, so only one request goes out.
        if (firstEnter && isVisibleToUser) {
            onFragmentFirstVisible();
            firstEnter = false;
        }
        if (mIsVisibleToUser) {
            // Only on page 1 is the list allowed to reload on becoming visible. Once the user has
            // paged further, mLoaded is left as it is, so the loaded pages are kept.
            if(mPageNum == 1) {
                mLoaded = false;
                getOrderStatusListRequest();
            }

            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }

        // Hiding is reported only once per visible period, and onFragmentVisibleChange does
        // nothing for false anyway.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    private void getOrderStatusListRequest() {
        // Title type 1 asks for service-order counts; any other value asks for the user's own
        // order counts.
        if (mOrderTitleType == 1) {
            getOrderStatusByAccompanyListRequest();
        } else {
            getOrderStatusByUserListRequest();
        }
    }

    private void refreshLastLoad(boolean needScrollTop) {
        // The adapter redraws from mList. A scroll to the top is requested only after a fresh
        // first page, so the user sees its start.
        mOrderCenterAdapter.refreshList();
        if (needScrollTop) {
            mRecyclerView.smoothScrollToPosition(0);

        }
    }

    private void loadData(boolean third) {
        // Loads only after the first-visible load has happened, while visible and not already
        // loading; getOrderListRequest then also checks mLoaded.
        if (!firstEnter
                && mIsVisibleToUser
                && !isLoading) {
            CommLogUtils.i(mPageNum + "  ------- loadData----" + third);
            if (third) {
                // With third set, only page 1 is reloaded, and mLoaded is reset first so the
                // request is not skipped.
                if (mPageNum == 1) {
                    mLoaded = false;
                    getOrderListRequest(false);
                }
            } else {

                // With mPageNum above 1 the reply is appended rather than replacing the list, so a
                // retry of a later page keeps earlier rows.
                getOrderListRequest(mPageNum > 1 ? true : false);

            }
        }
    }

    /**
     * onViewCreated()方法会在onCreateView方法之后执行
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Handles the tab being visible already when its view is made. setUserVisibleHint returned
        // early for lack of rootView, so this does the first-visible work instead, before super.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {//viewpager+fragment
                if (firstEnter) {
                    onFragmentFirstVisible();
                    firstEnter = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        // Without arguments nothing is set up: mOrderStatusEntity stays null and no adapter is
        // created.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mOrderStatusEntity = (OrderStatusEntity) bundle.getSerializable("orderTabType");
            mOrderTitleType = bundle.getInt("order_center_title_type",0);
            // The user id is read once here and reused for every list and count request.
            mUserId = UserInfoManager.getKeyUserId();
            initAdapter();
        }
    }

    /**
     * 第一次可见，订单列表数据请求
     */
    private void onFragmentFirstVisible() {
         CommLogUtils.i("onFragmentFirstVisible----- " +mPageNum );
        getOrderListRequest(false);
    }

    private void onFragmentVisibleChange(boolean b) {
        if (b) {
            loadData(false);
            refreshLastLoad(false);


        }
    }

    private void initVariable() {
        // Run from both onCreate and onDestroy, so a fresh instance starts with no root view and
        // counts as never shown.
        firstEnter = true;
        isFragmentVisible = false;
        rootView = null;
    }

    /**
     * 网络请求订单列表
     */
    private void getOrderListRequest(final boolean loadMore) {
        CommLogUtils.i(mLoaded + "  getOrderListRequest " + isLoading);
        // Both flags must be clear. isLoading is cleared by either callback, mLoaded only by a
        // handled reply or by the callers that reset it.
        if (!mLoaded && !isLoading) {
            isLoading = true;
            //0:我的订单,1：服务订单
            if (mOrderTitleType == 0) {
                getMyOrderListRequest(loadMore);
            } else {
                getAccompanyUserOrderListRequest(loadMore);
            }
        }
    }

    @Override
    public void orderClick(int clickType,final int position,final OrderCenterEntity entity,final OrderUIBean orderUIBean) {

        // Saving position and order id first lets onResume refetch this row after any of the
        // actions below, including leaving for a web page.
        CommLogUtils.i(clickType + "   position: "  + position + "  =======   " + entity.getOrderId());
        mClickPosition = position;
        mClickOrderId = entity.getOrderId();
        switch (clickType) {
            case 3:
                /* 跳转个人页面*/
                String url = RngConstants.H5UrlConstans.MINE_PAGE_URL;

                // For my orders the link opens the service provider's profile; in service-order
                // mode it opens the ordering user's. For example, userId 42 gives MINE_PAGE_URL +
                // "?userId=42".
                int userId = entity.getAccompanyUserId();
                if (mOrderTitleType == 1) {
                    userId = entity.getUserId();
                }

                url = url + "?userId=" + userId;
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext,url);
                break;
            case 0:
                /* 跳转订单详情 */
                String orderUrl = RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL;
                // userType carries the title type, so the detail page is given the same 0/1 mode
                // as this list.
                orderUrl = orderUrl + "?userType=" + mOrderTitleType + "&orderId=" + entity.getOrderId();
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext,orderUrl);

                break;
            case 1:
                /* 点击左侧按钮 */
                leftClick(position,entity,orderUIBean);
                break;
            case 2:
                /* 点击右侧按钮 */
                rightClick(position,entity,orderUIBean);
                break;
        }

    }

    private void getMyOrderListRequest(final boolean loadMore) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",mUserId);
        // A negative statusType, such as the -1 of the 全部 entry, leaves the field out of the
        // request, so every status is listed.
        if (mOrderStatusEntity.getStatusType() >= 0) {
            jsonObject.put("statusType",mOrderStatusEntity.getStatusType());
        }

        jsonObject.put("pageNum",mPageNum);
        jsonObject.put("pageSize",PAGE_SIZE);
        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.PLAY_DETAIL_API_URL.GET_MY_ORDER_LIST_URL,
                jsonObject.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        doMyOrderList(result.data,loadMore);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        isLoading = false;
                        // Roll back the page that failed so a later load-more asks for it again; a
                        // failed refresh stays on page 1.
                        if (loadMore) {
                            mPageNum--;
                        }
                        // Both spinners are stopped because the caller may have been either
                        // gesture. mLoaded stays false here.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        RngToastUtil.toastShow(mContext,result.msg,Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * @param data
     * @param loadMore 是否加载更多，否则清空之前的列表和倒计时
     */
    private void doMyOrderList(String data,boolean loadMore) {
        // Marks the load done and frees the gate before any early return, so even an empty reply
        // ends the loading state.
        mLoaded = true;
        isLoading = false;

        // An empty body leaves mList and the no-data view untouched and only stops the spinners.
        if (TextUtils.isEmpty(data)) {
            RngToastUtil.toastShow(mContext,"列表为空",Toast.LENGTH_SHORT);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(data);
        if (jsonObject != null) {
            //清楚之前list数据
            if (!loadMore) {
                // A refresh drops the old rows and their countdown observers so stale timers do
                // not keep updating recycled rows.
                mList.clear();

                if (mCountDownCenter != null) {
                    mCountDownCenter.deleteObservers();
                }

            }

            //隐藏无数据
            mNoneTv.setVisibility(View.GONE);
            // The page's orders sit under returnList in the reply body.
            String returnList = jsonObject.getString("returnList");

            List<OrderCenterEntity> temp = JSONObject.parseArray(returnList,OrderCenterEntity.class);
            if (temp != null && temp.size() > 0) {
                int size = temp.size();
                mList.addAll(temp);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                refreshLastLoad(!loadMore);
                // A short page means the end. For example, 7 orders with PAGE_SIZE 10 disables
                // further load-more; exactly 10 allows one more request, which then comes back
                // empty.
                if (size < PAGE_SIZE) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // An empty first page shows the no-data text and redraws the now empty list; an
                // empty later page only ends load-more.
                if (!loadMore) {
                    //刷新
                    mNoneTv.setVisibility(View.VISIBLE);
                    refreshLastLoad(false);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }



    /**
     * 我为他人提供服务
     */
    private void getAccompanyUserOrderListRequest(final boolean loadMore) {
        // Same request body and reply handling as getMyOrderListRequest, sent to the service-order
        // list endpoint.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",mUserId);

        if (mOrderStatusEntity.getStatusType() >= 0) {
            jsonObject.put("statusType",mOrderStatusEntity.getStatusType());
        }
        jsonObject.put("pageNum",mPageNum);
        jsonObject.put("pageSize",PAGE_SIZE);

        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_USER_ORDER_LIST_URL,
                jsonObject.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        doMyOrderList(result.data,loadMore);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        isLoading = false;
                        if (loadMore) {
                            mPageNum--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        RngToastUtil.toastShow(mContext,result.msg,Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 左侧event
     */
    private void leftClick(int position, OrderCenterEntity entity, OrderUIBean orderUIBean) {
        // Operate types come from the adapter's OrderUIBean. Type 0 cancels at once without a
        // dialog, while 4 and 5 ask first.
        switch (orderUIBean.leftOperateType) {
            case 0://取消订单
                cancleOrder("" + entity.getOrderId(),position);
                break;
            case 4://取消服务
                showCancleServiceDialog(0,"" + entity.getOrderId(),position);
                break;
            case 5://拒绝服务
                showCancleServiceDialog(1,"" + entity.getOrderId(),position);
                break;
            case 14://拒绝退款
                PlayDetailUtil.refundFailRequest(mContext, "" + entity.getOrderId(), updateItemCallback(position));
                break;

        }
    }

    /**
     * 右侧点击event
     */
    private void rightClick(final int position, final OrderCenterEntity entity, OrderUIBean orderUIBean) {
        switch (orderUIBean.rightOperateType) {
            case 1:
                CommLogUtils.i(entity.getOrderId() + " -----PAY_ORDER----- " + entity.getOrderMoney());
                // Subscribes only once per view, so repeated pay taps do not register twice;
                // onDestroyView undoes it.
                if (!mEventBusRegister) {
                    mEventBusRegister = true;
                    EventBus.getDefault().register(this);
                }
                // Setting this before the dialog opens keeps the onResume that may follow from
                // reloading the list while payment is pending.
                mPayClick = 1;
                mClickPosition = position;
                PlayDetailUtil.showPayDialog(mContext,"" + entity.getOrderId(),"" + entity.getOrderMoney(),0);
                break;
            case 2:
                // Types 2 and 3 send the same reminder; the row's status goes with it and is
                // adjusted in remindTARequest.
                remindTARequest("" + entity.getOrderId(),orderUIBean.status);
                break;
            case 3:
                remindTARequest("" + entity.getOrderId(),orderUIBean.status);
                break;
            case 6:
                // On success the server's updated order replaces this row in place; on failure
                // only its message is shown.
                PlayDetailUtil.acceptOrderRequest(mContext, "" + entity.getOrderId(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        CommLogUtils.i("CONFIRM_RECEIPT--- " +result.data);
                        OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                        updateItem(position, entity);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        RngToastUtil.toastShow(mContext, result.msg);
                    }
                });
                break;
            case 7:
                PlayDetailUtil.openOrderServiceRequest(mContext, "" + entity.getOrderId(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        CommLogUtils.i("START_SERVICE--- " +result.data);
                        OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                        updateItem(position, entity);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        RngToastUtil.toastShow(mContext, result.msg);
                    }
                });
                break;
            case 8:
                //计时去判定是否可以执行
                completServiceTip(entity,position);
                break;
            case 9:
                PlayDetailUtil.jumpToMineOrderAppraise(mContext,"" + entity.getOrderId());
                break;
            case 15://同意退款
                PlayDetailUtil.refundSuccessRequest(mContext, "" + entity.getOrderId(), updateItemCallback(position));
                break;

        }
    }

    /**
     *
     * @param type 0:取消服务;1：拒绝接单；2：确认订单完成
     */
    private void showCancleServiceDialog(int type,final String orderId, final int position) {
        String title = "确定要取消本次服务吗";
        String content = "";
        String leftStr = "确定";
        String rightStr = "再想想";

        // Types 0 and 1 act on the left 确定 button and pass isShowRight as false. Type 2 moves the
        // action to the right 确认完成 button and turns the left one into 取消.
        boolean isShowRight = false;
        if (type == 1) {
            title = "确定拒绝本次接单服务吗";
        } else if (type == 2) {
            title = "确认订单完成";
            content = "确认完成后金币将打入大神账户，您无法再发起退款等售后操作，请谨慎操作";
            leftStr = "取消";
            rightStr = "确认完成";
            isShowRight = true;
        }
        // Copied into a final local so the anonymous callback can read it; orderId and position
        // are final for the same reason.
        final int typeTemp = type;
        CommonTipDialog dialog = new CommonTipDialog(mContext, isShowRight, title, content, leftStr, rightStr,
                new CommonTipDialog.TipDialogCallBack() {
                    @Override
                    public void onClickLeftBtn() {
                        // Type 0 sends the same cancel request as the direct left-button cancel in
                        // leftClick.
                        if (typeTemp == 0) {
                            // 取消订单
                            cancleOrder(orderId,position);

                        } else if (typeTemp == 1) {
                            //拒绝接单
                            rejectService(orderId,position);
                        }

                    }

                    @Override
                    public void onClickRightBtn() {
                        if (typeTemp == 2) {
                            confirmService(orderId,position);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * The row takes the order the action answers with; a refusal is shown.
     */
    private StringCallback updateItemCallback(final int position) {
        // Shared by the refund accept and refund refuse actions, which both answer with the
        // updated order.
        return new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                updateItem(position, JSONObject.parseObject(result.data, OrderCenterEntity.class));
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        };
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String orderId,final int position) {

        // orderId arrives already converted to a string by the caller. The reply body is parsed as
        // the updated order for this row.
        PlayDetailUtil.cancleOrderRequest(mContext, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("cancleOrder--- " +result.data);
                OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                updateItem(position, entity);

            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * 拒绝接单
     */
    private void rejectService(String orderId,final int position) {
        PlayDetailUtil.refuseOrderRequest(mContext, "" + orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("REJECT_ORDER--- " +result.data);
                OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                updateItem(position, entity);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * 确认服务完成
     */
    private void confirmService(String orderId,final int position) {
        PlayDetailUtil.completeOrderRequest(mContext, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("completeOrder--- " +result.data);
                OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                updateItem(position, entity);

            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * 催单
     */
    private void remindTARequest(String orderId, int status) {
        // A status of 6 is sent to the reminder request as 3; every other status is passed through
        // unchanged.
        if (status == 6) {
            status = 3;
        }
        PlayDetailUtil.remindTaRequest(mContext, orderId, "" + status, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                RngToastUtil.toastShow(mContext, "对方已经收到提醒，请耐心等待哦！");
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * 获取对应订单数据
     */
    private void getAccompanyOrderInfoRequest(String orderId, final int position) {
        // Used by onResume to bring the last clicked row up to date; a body that does not parse to
        // an order is ignored by updateItem.
        PlayDetailUtil.getAccompanyOrderInfoRequest(mContext, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {

                OrderCenterEntity entity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
                updateItem(position, entity);

            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * 服务完成tip
     */
    private void completServiceTip(OrderCenterEntity entity, int position) {
        /*
        服务开始超过10分钟才可确认完成，不足10分钟给出提示
         */

        String startTime = entity.getServiceStartTime();

        // serviceStartTime wins when present. Otherwise serviceTime is used, and if both are empty
        // the tap does nothing.
        if (!TextUtils.isEmpty(startTime)) {
            long curTime = new Date().getTime();
            long serviceTime = DateTimeUtil.dateTimeStrToTimes(startTime);

            // A start time that does not parse to a positive value makes the tap do nothing, with
            // no toast.
            if (serviceTime > 0) {
                // Needs strictly more than 600 whole seconds since the start. Integer division
                // truncates, so 600,999 ms gives 600 and still shows the wait toast, while 11
                // minutes (660 s) opens the type-2 dialog.
                if ((curTime - serviceTime) / 1000 > 10 * 60) {
                    showCancleServiceDialog(2,"" + entity.getOrderId(),position);
                } else {
                    RngToastUtil.toastShow(mContext, "请在服务开始10分钟后进行该操作");
                }
            }

        } else {
            String serviceTimeStr = entity.getServiceTime();
            if (!TextUtils.isEmpty(serviceTimeStr)) {
                long curTime = new Date().getTime();
                long serviceTime = DateTimeUtil.dateTimeStrToTimes(serviceTimeStr);

                if (serviceTime > 0) {
                    if ((curTime - serviceTime) / 1000 > 10 * 60) {
                        showCancleServiceDialog(2,"" + entity.getOrderId(),position);
                    } else {
                        RngToastUtil.toastShow(mContext, "请在服务开始10分钟后进行该操作");
                    }
                }
            }

        }
    }

    /**
     * 局部刷新数据
     */
    private void updateItem(int position, OrderCenterEntity orderCenterEntity) {
        // A null order (empty or unparsable reply) leaves the row as it is.
        if (orderCenterEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passed as a RecyclerView payload under key updateData so the adapter can rebind just
        // this row with the new order instead of redrawing the whole list.
        bundle.putSerializable("updateData",orderCenterEntity);
        mOrderCenterAdapter.notifyItemChanged(position,bundle);
    }

    /**
     * 支付对话框关闭
     * @param orderEntity payErrCode 非0时恢复当前item的状态
     */
    @Subscriber(tag = "order_pay_dialog_dismiss_tag")
    public void orderPayDialogDismiss(OrderConstants.EventBusOrderEntity orderEntity) {

        CommLogUtils.i(mPayClick + " ---orderPayDialogDismiss---------  " + orderEntity.payErrCode);
        if (orderEntity != null) {
            // A non-zero payErrCode means the payment did not go through, so the row is put back
            // using the order carried in the event.
            if (orderEntity.payErrCode != 0) {
                //更新当前的item为之前的状态
                updateItem(mClickPosition,orderEntity.orderCenterEntity);

            }
        }

        // Clearing both lets the next onResume reload normally and stops it refetching the paid
        // row.
        mPayClick = 0;
        mClickPosition = -1;


    }


    private void getOrderStatusByAccompanyListRequest() {

        // Counts are asked for per user only, with no status or paging fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",mUserId);

        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.PLAY_DETAIL_API_URL.GET_ORDER_STATUS_LIST_BY_ACCOMPANYUSERID_URL,
                jsonObject.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // Service-mode counts and user-mode counts below share this parser and
                        // broadcast.
                        doAccompanyList(result.data);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        RngToastUtil.toastShow(mContext,result.msg,Toast.LENGTH_SHORT);
                    }
                });
    }

    private void getOrderStatusByUserListRequest() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",mUserId);

        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.PLAY_DETAIL_API_URL.GET_ORDER_STATUS_LIST_BY_USERID_URL,
                jsonObject.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        CommLogUtils.i("success ----orderstatus--------- " + result.data);
                        doAccompanyList(result.data);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        RngToastUtil.toastShow(mContext,result.msg,Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * 解析订单状态列表并通过EventBus发送
     */
        private void doAccompanyList(String data) {

        // A null or empty parse result posts nothing, so the tab headers keep their previous
        // counts.
        List<OrderStatusEntity> list = JSONObject.parseArray(data,OrderStatusEntity.class);
        if (list != null && list.size() > 0) {
            sendCountEventBus(list);
        }
    }

    private void sendCountEventBus(List<OrderStatusEntity> list) {
        OrderConstants.EventBusOrderEntity busOrderEntity = new OrderConstants.EventBusOrderEntity();
        busOrderEntity.orderStatusEntityList = new ArrayList<>();
        // The synthetic 全部 entry always comes first, ahead of the server's statuses, and
        // orderTitleType tells subscribers which mode the counts belong to.
        busOrderEntity.orderStatusEntityList.add(getTotalEntity());

        busOrderEntity.orderStatusEntityList.addAll(list);
        busOrderEntity.orderTitleType = mOrderTitleType;
        EventBus.getDefault().post(busOrderEntity,"update_status_script_tag");
    }

    private OrderStatusEntity getTotalEntity() {
        OrderStatusEntity orderStatusEntity = new OrderStatusEntity();
        // -1 is the statusType that the list requests leave out, which makes this entry list every
        // status; its status list holds 1 so initAdapter gives that tab a countdown.
        orderStatusEntity.setStatusType(-1);
        orderStatusEntity.setStatusDesc("全部");
        List<Integer>list = new ArrayList<>();
        list.add(1);

        orderStatusEntity.setStatus(list);

        return orderStatusEntity;
    }

}
