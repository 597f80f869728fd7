/*
 * Shows a ranking list for an egg game inside a chat room, fetched through GameUtil and drawn by a
 * RecyclerView adapter built on the list mList. initData must run first: it reads the room, user,
 * game id and tab from the arguments and clears firstEnter, and until then loadData does nothing.
 * Fetches start from initData, pull-to-refresh, onResume or becoming visible, but the mLoaded and
 * isLoading flags let only one request run and stop refetching after a success until a refresh
 * clears mLoaded. Each response replaces mList, reports the user's own position on the today tab
 * over EventBus and ends the refresh state.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EggGameRankEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomEggGameRankItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 说明：彩蛋版本对战中排行榜
 */
public class EggGameRankFragment extends VoiceBbBaseFragment {
    @BindView(R2.id.chatroom_egggame_ranking_ll)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.chatroom_egggame_rangking_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.chatroom_egggame_rank_none_tv)
    TextView mRankNoneTv;

    /**
     * Backing list handed to the adapter; each response clears and refills it, and the adapter is
     * told to redraw afterwards.
     */
    private List<EggGameRankEntity> mList = new ArrayList<>();
    private ChatRoomEggGameRankItemAdapter mRankItemAdapter;
    private String mRoomId, mUserId;

    private boolean firstEnter = true;
    /**
     * True after a successful fetch; blocks further fetches until pull-to-refresh or a failure
     * resets it.
     */
    private boolean mLoaded;
    private boolean mIsVisibleToUser; // 是否显示给用户
    /**
     * Set while a request is in flight and cleared in both callbacks, so overlapping triggers
     * issue a single request.
     */
    private boolean isLoading;
    /**
     * True when tabType is 0; only then is the user's position broadcast.
     */
    private boolean isToday;
    private int mUserPosition = -1;//用户在自己排行榜中的顺序
    private String mEggGameId;
    /**
     * Set when rows arrived while the page was hidden, so setUserVisibleHint redraws them once the
     * page is shown.
     */
    private boolean mHasLastData;

    /**
     * 功能描述：列表对话框 - 排行榜
     *
     * @param context    上下文
     * @param ownerId    ownerId
     * @param openUserId openUserId
     * @param tabType    tabType:0今日榜
     */
    public static Fragment newInstance(Context context, String ownerId, String openUserId, String eggGameId, int tabType) {
        // The context goes straight onto the instance; the other values go into the arguments
        // bundle that initData reads.
        EggGameRankFragment rankFragment = new EggGameRankFragment();
        rankFragment.mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("eggGameId", eggGameId);
        bundle.putString("roomId", ownerId);
        bundle.putString("userId", openUserId);
        bundle.putInt("tabType", tabType);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    protected void beforeViews() {
    }

    /**
     * Runs on every initData, so a recreated view gets a new adapter over the same mList;
     * load-more stays off because only refresh is handled.
     */
    private void initAdapter() {
        mRankItemAdapter = new ChatRoomEggGameRankItemAdapter(mContext, mList);
        mRecyclerView.setAdapter(mRankItemAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // loadData fetches only after initData has run and while visible; a redraw that was held
        // back while hidden is then applied.
        loadData();
        if (mHasLastData && mIsVisibleToUser) {
            MusicLogUtils.i(mIsVisibleToUser + " setUserVisibleHint  " + mHasLastData);
            refreshLastLoad();
        }
    }

    @Override
    public void initData() {
        initAdapter();
        if (firstEnter) {
            firstEnter = false;
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                mRoomId = bundle.getString("roomId", "");
                mUserId = bundle.getString("userId", "");
                mEggGameId = bundle.getString("eggGameId", "");
                // A missing tabType counts as 0, the today tab.
                isToday = bundle.getInt("tabType", 0) == 0;
            }

            // If the page is already visible when the views are ready, fetch now; otherwise a
            // later setUserVisibleHint or onResume triggers it through loadData.
            if (this.mIsVisibleToUser) {
                MusicLogUtils.i("today: " + isToday + "   visible: " + mIsVisibleToUser + "   giftPkg...initData ");
                mLoaded = false;
                getGameRankingRequest(false);
            }
        }
    }

    @Override
    public void addListeners() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing mLoaded is what lets a pull-to-refresh refetch data that already
                // loaded.
                mLoaded = false;
                getGameRankingRequest(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_egggame_ranking_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // firstEnter is still true before initData, when the arguments are not read yet, so calls
        // from early visibility changes are dropped.
        if (!firstEnter && mIsVisibleToUser) {
            if (!isLoading) {
                getGameRankingRequest(false);
            }
        }
    }

    /**
     * Responses are always handled with loadMore false, so each one replaces the whole list.
     */
    private void getGameRankingRequest(boolean loadMore) {
        MusicLogUtils.i("getGameRankingRequest---- " + mLoaded);
        if (!mLoaded && !isLoading) {
            isLoading = true;
            GameUtil.getUserRankingRequest(mContext, mRoomId, mUserId, mEggGameId, isToday, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult response) {
                    mLoaded = true;
                    doUserRankingList(response, false);
                }

                @Override
                public void onFailed(ResponseResult response) {
                    RngToastUtil.toastShow(mContext, response.msg, 0);
                    mRefreshLayout.finishRefresh();
                    isLoading = false;
                    // Resetting both flags lets the next refresh, resume or visibility change
                    // retry.
                    mLoaded = false;
                }
            });
        }
    }

    private void doUserRankingList(ResponseResult response, boolean loadMore) {
        // Cleared before parsing, so a response that does not parse to an object still frees the
        // next request, though the refresh state is left as it is.
        isLoading = false;
        JSONObject jsonObject = JSONObject.parseObject(response.data);
        if (jsonObject != null) {
            if (!loadMore) {
                mList.clear();
            }
            // mUserPosition starts at -1, so the first today response posts the position unless it
            // is also -1; later ones post only on change, e.g. 5 then 5 posts once, 5 then 3 posts
            // twice.
            int position = jsonObject.getInteger("position");
            if (isToday && mUserPosition != position) {
                mUserPosition = position;
                Constants.EventBusTag tag = new Constants.EventBusTag();
                tag.code = mUserPosition;
                EventBus.getDefault().post(tag, "update_user_ranking_position_tag");
            }
            JSONArray array = jsonObject.getJSONArray("returnList");
            if (array != null && array.size() > 0) {
                List<EggGameRankEntity> tmpList = JSONArray.parseArray(array.toJSONString(), EggGameRankEntity.class);
                if (tmpList != null && tmpList.size() > 0) {
                    mList.addAll(tmpList);
                }
                // A hidden page only marks the new rows as pending instead of redrawing.
                if (mIsVisibleToUser) {
                    refreshLastLoad();
                } else {
                    mHasLastData = true;
                }
                mRankNoneTv.setVisibility(View.GONE);
            } else {
                // Redraws even when hidden so the cleared list replaces old rows, and shows the
                // empty-state text.
                refreshLastLoad();
                mRankNoneTv.setVisibility(View.VISIBLE);
            }
            // Load-more is disabled, so every parsed response ends both refresh and load-more and
            // marks that no more data follows.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void refreshLastLoad() {
        mRankItemAdapter.refreshList();
    }
}
