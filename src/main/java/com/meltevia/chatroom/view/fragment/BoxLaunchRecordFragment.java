/*
 * Shows a paged list of launch records for the box game, fetched 20 at a time from
 * GameUtil.getLaunchRecord and displayed in a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh and the first view setup go through processRefreshData, which asks for page 1.
 * Load-more goes through processGetNextPageData, which asks for mCurrentPageNum. Both send their
 * JSON to getLaunchRecordDataProcess, which appends rows, advances the page counter, and sets the
 * refresh layout's "no more data" state. The flags mIsFirstGetData and mIsDestroy, shared between
 * these methods, decide whether a response replaces the list and whether it is ignored.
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
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.BoxLaunchRecordEntity;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.view.adapter.BoxLaunchRecordAdapter;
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

//盲盒游戏-投放记录
public class BoxLaunchRecordFragment extends VoiceBbBaseFragment {
    /**
     * Set from the arguments in beforeViews, falling back to "1" when they are missing or empty,
     * and sent as the first query value of every getLaunchRecord call.
     */
    private String myParam = "1";//活动id
    private static final String PROJECT_ID = "projectId";
    /**
     * Each request asks for this many rows, and a reply shorter than this marks the end of the
     * list.
     */
    private static final int ONE_PAGE_MAX_NUM = 20;//每页拉取的最大数量
    /**
     * Holds the next page to request: 1 before any data arrives, then one more than the number of
     * non-empty pages received so far.
     */
    private int mCurrentPageNum=1;//当前页码
    /**
     * When true, the next non-empty response replaces mDatas instead of appending, and an empty
     * response shows the no-data tip.
     */
    private boolean mIsFirstGetData=true;//标识是否是首次获取数据
    private ArrayList<BoxLaunchRecordEntity> mDatas = new ArrayList<>();

    @BindView(R2.id.box_launch_record_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.box_launch_record_recyclerview_list)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.box_launch_record_no_data_tip)
    public TextView mNoDataTipTv;

    private RecyclerView.LayoutManager mLayoutManager;
    private BoxLaunchRecordAdapter mSmartRecycleAdapter;

    /**
     * Set by onDestroyView so that a network reply arriving after the views are gone is dropped
     * before it touches them.
     */
    private boolean mIsDestroy=false;


    /**
     * Puts the activity id in the arguments so it survives fragment recreation, and beforeViews
     * reads it back.
     */
    public static Fragment newInstance(String id) {
        BoxLaunchRecordFragment fragment = new BoxLaunchRecordFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeViews() {
        if (getArguments() != null) {
            myParam = getArguments().getString(PROJECT_ID, "1");
        }
        // Covers an argument that is present but empty, which getString's default does not
        // replace.
        if (TextUtils.isEmpty(myParam)){
            myParam="1";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsDestroy=true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        mIsDestroy=false;

        // Resets list and page so a recreated view starts from an empty list instead of showing
        // rows left in the fields from the old view.
        mDatas.clear();
        mCurrentPageNum=1;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSmartRecycleAdapter = new BoxLaunchRecordAdapter(mContext, mDatas);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);

        mSmartRefreshLayout.setEnableLoadMore(true);
        // Loads the first page as soon as the views exist, without waiting for a pull gesture.
        processRefreshData();

    }

    @Override
    public void addListeners() {

        mSmartRecycleAdapter.setOnItemClickListener(new BoxLaunchRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }
        });


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the spinner straight away while offline, because without a request no
                // callback would ever finish it.
                if (!RngConstants.hasNetwork){
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }
                processRefreshData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same offline short-circuit for load-more, and mCurrentPageNum is left untouched
                // so a later attempt asks for the same page.
                if (!RngConstants.hasNetwork){
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                processGetNextPageData();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_box_launch_record_fragment;
    }


    //投放记录数据处理
    private void getLaunchRecordDataProcess(String data){
        // Stops here once onDestroyView has run, because the bound views may already be cleared.
        if (mIsDestroy){
            return;
        }
        // Expects a JSON object whose "returnList" field holds the array of records.
        String returnList = JSONObject.parseObject(data).getString("returnList");
        List<BoxLaunchRecordEntity> tempList = JSONArray.parseArray(returnList, BoxLaunchRecordEntity.class);
        // An empty first page hides the list and shows the tip, and it also turns off further
        // load-more.
        if (mIsFirstGetData&&(tempList == null || tempList.size() == 0)) {
            //首次刷新
            mIsFirstGetData=false;
            mCurrentPageNum=1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
            mDatas.clear();
            mSmartRecycleAdapter.refresh();
            mRecyclerView.setVisibility(View.GONE);
            mNoDataTipTv.setVisibility(View.VISIBLE);
            return;
        }
        // An empty later page only closes the spinners and disables load-more, so the rows already
        // shown stay on screen.
        if (tempList == null || tempList.size() == 0) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            // On a refresh, the old rows are cleared only now that new ones have arrived, so the
            // list is not blank while the request is pending.
            if (mIsFirstGetData){
                mDatas.clear();
                mIsFirstGetData=false;
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoDataTipTv.setVisibility(View.GONE);
            }

            // Example: refresh gets 20 rows, so the page becomes 2 and load-more stays on.
            // Load-more then gets 7 rows, so there are 27 rows, the page becomes 3, and 7 < 20
            // disables load-more.
            mCurrentPageNum = mCurrentPageNum + 1;
            int tempListSize = tempList.size();
            int datasSize = mDatas.size();
            mDatas.addAll(datasSize, tempList);
            mSmartRecycleAdapter.notifyDataSetChanged();

            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
            if (tempListSize < ONE_PAGE_MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            }

        }
    }


    //刷新
    private void processRefreshData() {
        //首次刷新
        mIsFirstGetData=true;
        // Resetting the page here means the request and the counter agree even if a load-more was
        // in progress before the refresh.
        mCurrentPageNum=1;
        String mUserId = UserInfoManager.getKeyUserId();
        GameUtil.getLaunchRecord(mContext, myParam, mUserId, 1, ONE_PAGE_MAX_NUM, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                CommLogUtils.e("XXX","getLaunchRecord--onSuccess--- "+responseResult.data);
                getLaunchRecordDataProcess(responseResult.data);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                CommLogUtils.e("XXX","getLaunchRecord--onFailed--- "+responseResult.msg);
                // On failure only the spinners are closed, and the page counter is unchanged, so
                // the user can pull again to retry the same page.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });

    }

    //获取下页数据
    private void processGetNextPageData(){
        // Reads the page once, before the async call, because mCurrentPageNum only advances in
        // getLaunchRecordDataProcess.
        int currentPageNo = mCurrentPageNum;
        String mUserId = UserInfoManager.getKeyUserId();
        GameUtil.getLaunchRecord(mContext, myParam, mUserId, currentPageNo, ONE_PAGE_MAX_NUM, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                CommLogUtils.e("XXX","getLaunchRecord--onSuccess--- "+responseResult.data);
                getLaunchRecordDataProcess(responseResult.data);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                CommLogUtils.e("XXX","getLaunchRecord--onFailed--- "+responseResult.msg);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });



    }

}
