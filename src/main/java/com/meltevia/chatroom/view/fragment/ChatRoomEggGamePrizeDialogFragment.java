/*
 * A bottom-anchored dialog that shows one user's egg game play records as a paged list with
 * pull-to-refresh and load-more. setParams puts the room, user and game ids into the arguments,
 * and showDialog shows the dialog through the activity's support FragmentManager. onCreateView
 * sizes the window, binds the views, reads the ids, attaches the adapter and requests page 1. A
 * refresh resets to page 1 and replaces the list, while a load-more moves to the next page and
 * appends to it. isLoading blocks overlapping requests, and isDestroy stops a late success from
 * touching views that are gone.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EggGamePrizeEntity;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomEggGamePrizeItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomEggGamePrizeDialogFragment extends DialogFragment {

    @BindView(R2.id.chatroom_egggame_prize_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.chatroom_egggame_prize_none_tv)
    TextView mNoneTv;
    @BindView(R2.id.chatroom_egggame_prize_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    private ChatRoomEggGamePrizeItemAdapter mPrizeItemAdapter;
    private String mRoomId;
    private String mUserId;
    private String mEggGameId;
    private Context mContext;
    /**
     * The adapter holds this same list instance, so clearing or appending here shows on screen
     * once refreshList is called.
     */
    private List<EggGamePrizeEntity> mList = new ArrayList<>();
    /**
     * Record count of the most recent non-empty response page, compared against PAGE_SIZE to
     * detect the last page.
     */
    private int mCount;
    /**
     * Used only to judge whether a page was the last one; it is not passed to the request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * 1-based page number sent with each request; it is advanced before a load-more and rolled
     * back if that request fails.
     */
    private int mPageNum = 1;
    /**
     * True while a request is in flight; reset in both callbacks, so a request that never calls
     * back would block every later one.
     */
    private boolean isLoading = false;
    /**
     * Set in onDestroyView and cleared in onCreateView, so the success path skips view work for a
     * dialog whose views were destroyed.
     */
    private boolean isDestroy = false;

    /**
     * Must be called before showing, because onCreateView reads these arguments; the context kept
     * here lets showDialog run before onAttach, which later replaces it.
     */
    public void setParams(Context context, String roomId, String userId, String eggGameId) {
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userId", userId);
        bundle.putString("eggGameId", eggGameId);
        setArguments(bundle);
    }

    public int getLayoutId() {
        return R.layout.chatroom_egggame_prize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
        View view = inflater.inflate(getLayoutId(), root, false);

        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, with height at 1.16 times that: for example, 1080 px wide gives (int)
        // 1252.8 = 1252 px high.
        params.width = Utils.getScreenWidth(mContext);
        params.height = (int) (params.width * 1.16);
        // A fully transparent window background, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        // Binding has to come before initData, which uses mRecyclerView and starts a request whose
        // callbacks use mRefreshLayout.
        ButterKnife.bind(this, view);

        isDestroy = false;

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mRoomId = bundle.getString("roomId");
            mUserId = bundle.getString("userId");
            mEggGameId = bundle.getString("eggGameId");
        }

        // Runs after the ids are read from the arguments, because the first request sends them.
        initData();
        addListeners();
        return view;
    }

    private void addListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and loadMore=false makes doPlayGameRecord
                // clear the list before adding results.
                mPageNum = 1;
                getPrizeListRequest(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Returning here, before the increment, keeps mPageNum from advancing when no
                // request would be sent.
                if (isLoading)
                    return;
                mPageNum++;
                getPrizeListRequest(true);
            }
        });
    }

    /**
     * Does nothing unless the stored context is a FragmentActivity.
     */
    public void showDialog() {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            show(manager, "egggame_prize_bg");
        }
    }

    @OnClick(R2.id.chatroom_egggame_prize_close_iv)
    public void closeClick() {
        dismiss();
    }

    private void initAdapter() {
        mPrizeItemAdapter = new ChatRoomEggGamePrizeItemAdapter(mContext, mList);
        mRecyclerView.setAdapter(mPrizeItemAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        initAdapter();
        getPrizeListRequest(false);
    }

    private void refreshList() {
        mPrizeItemAdapter.refreshList();
    }

    /**
     * Sends mPageNum with the stored ids; loadMore chooses between append and replace when the
     * response is applied.
     */
    private void getPrizeListRequest(final boolean loadMore) {
        if (isLoading)
            return;
        isLoading = true;

        GameUtil.getPlayGameRecordRequest(mContext, mRoomId, mUserId, mEggGameId, mPageNum, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i("PlayGameRecord---onSuccess--- " + result.data);
                isLoading = false;
                // isLoading is cleared before this check, so a response that arrives after
                // destruction still frees the guard.
                if (isDestroy)
                    return;

                doPlayGameRecord(result, loadMore);
            }

            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i("PlayGameRecord---onFailed--- " + result.msg);
                isLoading = false;

                // Undoes the increment from onLoadMore, so the next attempt asks for the same page
                // again; page 1 is never decremented.
                if (mPageNum > 1)
                    mPageNum--;

                // Both indicators are stopped, because the failed request may have come from
                // either a refresh or a load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void doPlayGameRecord(ResponseResult result, boolean loadMore) {
        isLoading = false;

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // If the data does not parse to an object, only the indicators stop and the list and empty
        // hint stay unchanged.
        JSONObject jsonObject = JSONObject.parseObject(result.data);
        if (jsonObject != null) {
            // The list is cleared before the array is checked, so a refresh that returns nothing
            // empties the list and falls through to the empty branch.
            if (!loadMore)
                mList.clear();

            JSONArray returnArray = jsonObject.getJSONArray("returnList");
            if (returnArray != null && returnArray.size() > 0) {
                mNoneTv.setVisibility(View.GONE);
                // Counts the raw array, not the parsed entities, so the last-page test depends on
                // what the server sent.
                mCount = returnArray.size();
                List<EggGamePrizeEntity> entities = JSONArray.parseArray(returnArray.toJSONString(), EggGamePrizeEntity.class);
                if (entities != null && entities.size() > 0)
                    mList.addAll(entities);

                // Load-more is re-enabled first and then closed again for a short page: 7 records
                // (<10) ends paging, while exactly 10 leaves it open and the next, empty page
                // reaches the else branch.
                mRefreshLayout.setNoMoreData(false);
                refreshList();

                MusicLogUtils.i(mList.size() + "   ------doPlayGameRecord-----   mCount: " + mCount);
                if (mCount < PAGE_SIZE) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshList();
                // The empty hint appears only for a first page; an empty load-more keeps the rows
                // already shown and only stops further paging.
                if (!loadMore)
                    mNoneTv.setVisibility(View.VISIBLE);
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the context given to setParams with the one the fragment is actually attached
        // to.
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
    }
}
