/*
 * Shows a paged, pull-to-refresh list of a room's online users, fetched by a POST to the room API
 * with pageNum, pageSize and roomId. newInstance stores the room and a tab type in arguments;
 * initData reads them once, builds the adapter and, if the page is visible, asks for page 1.
 * Requests start from visibility changes, onResume, pull-to-refresh and load-more, but after a
 * successful response mLoaded blocks repeats until refresh or load-more clears it. doUserList
 * replaces or appends rows and uses the page size to decide whether more data exists.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.OnlineUserEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomUserListItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineDetailFragment extends VoiceBbBaseFragment {

    /**
     * 1-based page index; load-more increments it and a failed request rolls it back.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;

    private List<OnlineUserEntity> mList = new ArrayList<>();
    private ChatRoomUserListItemAdapter mUserItemAdapter;

    private String mRoomId;
    private RoomInfoEntity mRoomInfoEntity;

    /**
     * true while a request is in flight, so loadData does not start another; doUserList clears it
     * on success and onFailed on failure.
     */
    private boolean isLoading;
    /**
     * true until initData has run once; loadData does nothing before then because the adapter and
     * room id are not set yet.
     */
    private boolean firstEnter = true;

    /**
     * Row count of the last non-empty page, compared with mPageSize to find the final page.
     */
    private int mCount;

    @BindView(R2.id.chatroom_detail_ll)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.chatroom_online_user_rv)
    RecyclerView mRecyclerView;
    private int mTabType;
    private boolean mIsVisibleToUser;
    /**
     * Set by a successful response and checked first in getUserListRequest; while true, requests
     * return without any network call.
     */
    private boolean mLoaded;
    /**
     * Marks rows that arrived while the page was hidden, so the adapter is refreshed once the page
     * becomes visible.
     */
    private boolean mHasLastData;

    public OnlineDetailFragment() {
    }

    public static Fragment newInstance(Context context, RoomInfoEntity roomInfoEntity, int tabType) {
        Fragment onlineActorLIstFragment = new OnlineDetailFragment();
        ((OnlineDetailFragment) onlineActorLIstFragment).mContext = context;
        Bundle arguments = new Bundle();
        arguments.putSerializable("roomInfoEntity", roomInfoEntity);
        arguments.putInt("tabType", tabType);
        onlineActorLIstFragment.setArguments(arguments);
        return onlineActorLIstFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_online_user_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Visibility can change before or after initData; loadData only sends a request once
        // initData has run.
        loadData();
        if (mHasLastData && mIsVisibleToUser) {
            MusicLogUtils.i( mIsVisibleToUser + " setUserVisibleHint  " + mHasLastData);
            refreshLastLoad();
        }
    }

    @Override
    public void initData() {
        //只允许初始化一次
        if (firstEnter) {
            firstEnter = false;
            if (getArguments() != null) {
                Bundle arguments = getArguments();
                mRoomInfoEntity = (RoomInfoEntity) arguments.getSerializable("roomInfoEntity");
                // A roomInfoEntity argument is required here, while tabType falls back to 1 when
                // absent.
                mRoomId = mRoomInfoEntity.getRoomId();
                mTabType = arguments.getInt("tabType", 1);
            }
            initAdapter();

            // Only a visible page fetches at once; a hidden one waits for setUserVisibleHint or
            // onResume to call loadData.
            if (mIsVisibleToUser) {
                MusicLogUtils.i( "tabType: " + mTabType + "   visible: " + mIsVisibleToUser + "   giftPkg...initData" + "    mRoomId: " + mRoomId);
                mPageNum = 1;
                mLoaded = false;
                getUserListRequest(false);
            }
        }

    }

    private void initAdapter() {
        mUserItemAdapter = new ChatRoomUserListItemAdapter(mContext, mRoomInfoEntity, mList);
        mRecyclerView.setAdapter(mUserItemAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void addListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPageNum = 1;
                mLoaded = false;
                getUserListRequest(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page and appends it, while refresh restarts at page
                // 1 and replaces the list.
                mPageNum++;
                mLoaded = false;
                getUserListRequest(true);
            }
        });
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        if (!firstEnter && mIsVisibleToUser && !isLoading) {
            getUserListRequest(false);
        }
    }

    /**
     * 获取在线用户列表
     *
     * @param loadMore 是否加载更多
     */
    private void getUserListRequest(boolean loadMore) {
        if (mLoaded) {
            return;
        }
        isLoading = true;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", mPageNum);
        jsonObject.put("pageSize", mPageSize);
        jsonObject.put("roomId", mRoomId);
        // The callbacks run later; loadMore is captured so doUserList knows whether to clear the
        // list first.
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.GET_ONLINE_USER_LIST_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                mLoaded = true;
                doUserList(result, loadMore);
            }

            @Override
            public void onFailed(ResponseResult result) {
                isLoading = false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Undoes the load-more increment so the next try asks for the same page; page 1 is
                // never lowered.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }
        });
    }


    private void doUserList(ResponseResult result, boolean loadMore) {
        isLoading = false;
        JSONObject jsonObject = JSONObject.parseObject(result.data);
        if (jsonObject != null) {
            // A refresh result replaces the list, even when the new page turns out to be empty.
            if (!loadMore) {
                mList.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("returnList");
            if (jsonArray != null && jsonArray.size() > 0) {
                mCount = jsonArray.size();
                List<OnlineUserEntity> onlineUserEntities = JSONArray.parseArray(jsonArray.toJSONString(), OnlineUserEntity.class);
                if (onlineUserEntities != null && onlineUserEntities.size() > 0) {
                    mList.addAll(onlineUserEntities);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
                if (mIsVisibleToUser) {
                    refreshLastLoad();
                } else {
                    mHasLastData = true;
                }
                // A short page marks the end: with mPageSize 20, a page of 12 rows turns load-more
                // off, while a full 20 keeps it on.
                if (mCount < mPageSize) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // An empty or missing returnList still refreshes the adapter, so a cleared list
                // shows as empty, and paging ends.
                refreshLastLoad();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void refreshLastLoad() {
        mUserItemAdapter.refreshList();
    }
}
