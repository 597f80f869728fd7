/*
 * Shows the paged history of box-game records for one project id, with pull-to-refresh and pull-up
 * "load more". processRefreshData requests page 1 and sets mIsFirstGetData. processGetNextPageData
 * requests page mCurrentPageNum. Both pass the response text to getExploreRecordDataProcess, which
 * parses it, fills mDatas, advances the page counter and sets the refresh layout's finished and
 * no-more-data states. afterViews builds the list and starts the first load. addListeners uses
 * mSmartRecycleAdapter, which only afterViews creates, so it must run after afterViews.
 */
package com.meltevia.chatroom.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.chat.R;
import com.meltevia.chatroom.bean.BoxExploreRecordEntity;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.view.adapter.BoxExploreRecordAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Func: 宝箱游戏开奖历史
 */
public class BoxExploreRecordFragment extends VoiceBbBaseFragment {

    private static final String PROJECT_ID = "projectId";
    /**
     * Page size sent with every request; a page with fewer rows than this is taken as the last
     * one.
     */
    private static final int ONE_PAGE_MAX_NUM = 20;

    /**
     * Project id sent with every request; it is never null or empty once beforeViews has run.
     */
    private String myParam;

    @BindView(R.id.box_explore_record_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.box_explore_record_recyclerview_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.box_explore_record_no_data_tip)
    public TextView mNoDataTipTv;
    //当前页码
    private int mCurrentPageNum = 1;

    /**
     * True while the first page of a refresh is awaited; it decides whether a result replaces the
     * list and whether the empty-data tip is shown.
     */
    private boolean mIsFirstGetData = true;
    private RecyclerView.LayoutManager mLayoutManager;
    private BoxExploreRecordAdapter mSmartRecycleAdapter;
    /**
     * Never reassigned, only cleared and appended in place; this same list object is passed to the
     * adapter in afterViews.
     */
    private ArrayList<BoxExploreRecordEntity> mDatas = new ArrayList<>();

    /**
     * While true, responses are dropped so they do not touch views that have been torn down.
     */
    private boolean mIsDestroy = false;

    public static Fragment newInstance(String projectId) {
        BoxExploreRecordFragment fragment = new BoxExploreRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROJECT_ID, projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void beforeViews() {
        if (getArguments() != null) {
            // Falls back to "1" when the key is absent or holds null; the check below also turns
            // an empty id into "1".
            myParam = getArguments().getString(PROJECT_ID, "1");
        }

        if(TextUtils.isEmpty(myParam)){
            myParam = "1";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsDestroy = true;
    }

    @Override
    protected void afterViews(){
        super.afterViews();

        // State is reset here because the fragment's view can be built again after onDestroyView,
        // which set mIsDestroy.
        mIsDestroy = false;
        mDatas.clear();
        mCurrentPageNum = 1;

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSmartRecycleAdapter = new BoxExploreRecordAdapter(mContext, mDatas);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);

        //开启上拉"加载更多"
        mSmartRefreshLayout.setEnableLoadMore(true);

        //首次进入刷新
        processRefreshData();
    }

    @Override
    public void addListeners() {
        //点击
        mSmartRecycleAdapter.setOnItemClickListener(new BoxExploreRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        //设置下拉刷新监听器
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // With no network the indicator is stopped at once and no request is sent; the
                // same holds for load more below.
                if (!RngConstants.hasNetwork) {
                    //下拉刷新
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    processRefreshData();
                }
            }
        });

        //设置加载更多监听器
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!RngConstants.hasNetwork) {
                    //加载更多
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    processGetNextPageData();
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return com.meltevia.chatroom.R.layout.chat_room_box_explore_record_fragment;
    }

    /**
     * Example with a page size of 20: a refresh returns 20 rows, so the list is cleared and shown,
     * the page becomes 2 and more loading stays allowed. A load more then returns 5 rows, so the
     * page becomes 3, the rows are appended and loading more is turned off.
     */
    private void getExploreRecordDataProcess(String result){

        if(mIsDestroy){
            return;
        }

        JSONObject object = JSONObject.parseObject(result);
        // Records are read from the returnList field of the response JSON.
        List<BoxExploreRecordEntity> dt = JSONArray.parseArray(object.getString("returnList"), BoxExploreRecordEntity.class);

        // An empty first page shows the no-data tip instead of the list, clears old rows and turns
        // off loading more.
        if (mIsFirstGetData && (dt == null || dt.size() == 0)) {
            mIsFirstGetData = false;
            mCurrentPageNum = 1;

            //加载更多
            mSmartRefreshLayout.finishLoadMore();
            //下拉刷新
            mSmartRefreshLayout.finishRefresh();
            //没有更多了
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);

            //清空数据
            mDatas.clear();
            //更新UI
            mSmartRecycleAdapter.notifyDataSetChanged();

            //没有数据处理实现
            mRecyclerView.setVisibility(View.GONE);
            mNoDataTipTv.setVisibility(View.VISIBLE);
        }
        else {
            if (dt != null && dt.size() > 0) {

                if(mIsFirstGetData) {
                    //首次添加,需要清除数据
                    mDatas.clear();
                    // Cleared only on the first page of a refresh, so a load-more page adds to the
                    // rows already shown.
                    mIsFirstGetData = false;

                    //有数据的处理
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoDataTipTv.setVisibility(View.GONE);
                }

                // The counter advances only after a non-empty page, so the next load more asks for
                // the following page.
                mCurrentPageNum++;

                //添加数据
                int addCount = dt.size();
                int oldCount = mDatas.size();
                mDatas.addAll(oldCount, dt);

                //更新UI
                mSmartRecycleAdapter.notifyDataSetChanged();

                //下拉刷新
                mSmartRefreshLayout.finishRefresh();
                //加载更多
                mSmartRefreshLayout.finishLoadMore();
                // No-more-data is reset before the page-size check, so a full page after a refresh
                // turns loading more back on.
                mSmartRefreshLayout.setNoMoreData(false);

                if (addCount < ONE_PAGE_MAX_NUM) {
                    //没有更多了
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            } else {
                //初始数据是成功的，不会走这里
                //下拉刷新
                mSmartRefreshLayout.finishRefresh();
                //加载更多
                mSmartRefreshLayout.finishLoadMore();
                //没有更多了
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                // An empty later page leaves mDatas and mCurrentPageNum unchanged and only stops
                // the indicators and further loading.
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    //第一页刷新
    private void processRefreshData() {
        //刷新开定要置为true
        mIsFirstGetData = true;

        // The page is reset and mIsFirstGetData is set, so the response replaces the list rather
        // than being appended to it.
        mCurrentPageNum = 1;
        int pageSize = ONE_PAGE_MAX_NUM;
        String userId = UserInfoManager.getKeyUserId();

        // On failure, only the indicators are stopped; the shown rows and the page counter stay as
        // they were.
        GameUtil.getExploreRecord(mContext, myParam, userId, mCurrentPageNum, pageSize, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                //成功处理网络获取的数据,封装给item
                CommLogUtils.e("XXX","getExploreRecord--onSuccess--- "+ response.data);
                getExploreRecordDataProcess(response.data);
            }
            @Override
            public void onFailed(ResponseResult response) {
                //失败处理
                CommLogUtils.e("XXX","getExploreRecord--onFailed--- "+ response.msg);
                //下拉刷新
                mSmartRefreshLayout.finishRefresh();
                //加载更多
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }

    //获取下一页的数据
    private void processGetNextPageData() {

        // mCurrentPageNum already points past the last page received, so no increment is needed
        // before the request.
        int pageNum = mCurrentPageNum;
        int pageSize = ONE_PAGE_MAX_NUM;
        String userId = UserInfoManager.getKeyUserId();

        GameUtil.getExploreRecord(mContext, myParam, userId, pageNum, pageSize, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                //成功处理网络获取的数据,封装给item
                CommLogUtils.e("XXX","getExploreRecord--onSuccess--- "+ response.data);
                getExploreRecordDataProcess(response.data);
            }
            @Override
            public void onFailed(ResponseResult response) {
                //失败处理
                CommLogUtils.e("XXX","getExploreRecord--onFailed--- "+ response.msg);
                //下拉刷新
                mSmartRefreshLayout.finishRefresh();
                //加载更多
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }

}
