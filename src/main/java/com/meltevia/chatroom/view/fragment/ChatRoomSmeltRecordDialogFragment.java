/*
 * Shows a bottom-anchored dialog that lists the user's smelt records for one room project, loaded
 * page by page from the server. setParams stores the project id in the arguments before showDialog
 * adds the dialog. onCreateView then sizes the window, binds views, reads the ids and requests the
 * first page. Pull-to-refresh resets to page 1 and load-more advances mPageNum; both go through
 * getRecordListRequest, whose callback hands parsed rows to doPlayGameRecord to replace or extend
 * mList, the list the adapter renders. isLoading keeps requests from overlapping, and isDestroy
 * drops results that arrive after the view is gone.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.MyMaterialEntity;
import com.meltevia.chatroom.bean.SmeltRecordEntity;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内熔炼记录弹出框
 */
public class ChatRoomSmeltRecordDialogFragment extends DialogFragment {
    @BindView(R2.id.chatroom_smelt_record_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.chatroom_smelt_record_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.chatroom_smelt_record_none_tv)
    TextView mNoneTv;

    /**
     * Read from the "projectId" argument in onCreateView; stays null if setParams was never
     * called.
     */
    private String mProjectId;//房间项目id
    /**
     * Set in onAttach, which runs before onCreateView, where it is used for the screen width, the
     * colors and the request.
     */
    private Context mContext;
    /**
     * The adapter renders this same list; rows are cleared and appended in place and then
     * notifyDataSetChanged is called, so the instance must not be replaced.
     */
    private List<SmeltRecordEntity> mList = new ArrayList<>();
    private BaseQuickAdapter<SmeltRecordEntity, BaseViewHolder> mRecordAdapter;
    /**
     * Rows requested per page; a page with fewer rows than this is taken as the last one.
     */
    private final int PAGE_SIZE = 20;
    /**
     * 1-based page index sent with each request; onLoadMore raises it before requesting and
     * onFailed lowers it again, but never below 1.
     */
    private int mPageNum = 1;
    /**
     * True while a request is in flight; getRecordListRequest sets it, and the failure path, the
     * success path and the destroyed-view path each clear it.
     */
    private boolean isLoading = false;
    /**
     * Set in onDestroyView and cleared in onCreateView, so a response that arrives after the view
     * is torn down leaves the views alone.
     */
    private boolean isDestroy = false;
    private int mCount;
    private String mUserId;
    /**
     * Text colors for successful and other records, resolved in onCreateView.
     */
    private int mSuccessColor, mDefColor;

    public ChatRoomSmeltRecordDialogFragment() {
    }

    /**
     * Replaces any existing arguments with a new Bundle holding the project id; call it before
     * showDialog so onCreateView can read the id.
     */
    public void setParams(String projectId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        setArguments(args);
    }

    public int getLayoutId() {
        return R.layout.chatroom_magic_record;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pins the dialog window to the bottom edge of the screen.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window's content view is passed only for layout params and the view is not attached;
        // DialogFragment adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the screen width and is 1.16 times as tall: a 1080-pixel-wide screen
        // gives a height of (int) 1252.8 = 1252.
        params.width = Utils.getScreenWidth(mContext);
        params.height = (int) (1.16 * params.width);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        // Binding has to come before initData, which uses mRecyclerView and mRefreshLayout.
        ButterKnife.bind(this, view);
        // Reset so that a recreated view accepts responses again after an earlier onDestroyView.
        isDestroy = false;
        if (getArguments() != null) {
            mProjectId = getArguments().getString("projectId");
        }
        mUserId = UserInfoManager.getKeyUserId();
        // Context.getColor exists only from API 23; older devices fall back to fixed yellow and
        // gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSuccessColor = mContext.getColor(R.color.magic_record_success_txt_color);
            mDefColor = mContext.getColor(R.color.treasure_box_detail_header_title_color);
        } else {
            mSuccessColor = Color.YELLOW;
            mDefColor = Color.GRAY;
        }
        // The first page is requested before the listeners are set, so this load does not go
        // through onRefresh.
        initData();
        addListeners();
        return view;
    }

    private void addListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Skips paging while a request runs, so mPageNum is not advanced without a
                // matching request.
                if (isLoading) {
                    return;
                }
                // Advances to the next page first; onFailed rolls it back if the request fails.
                mPageNum++;
                getRecordListRequest(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and passes false, so the response replaces mList
                // instead of appending to it.
                mPageNum = 1;
                getRecordListRequest(false);
            }
        });
    }

    /**
     * Shows the dialog only when the context is a FragmentActivity; any other context does
     * nothing.
     */
    public void showDialog(Context context) {
        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), "smelt_record_bg");
        }
    }

    @OnClick(R2.id.chatroom_smelt_record_close_ll)
    public void closeClick() {
        dismiss();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on mList itself, so doPlayGameRecord's changes appear once it
        // notifies.
        mRecordAdapter = new BaseQuickAdapter<SmeltRecordEntity, BaseViewHolder>(R.layout.chatroom_magic_record_list_item, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SmeltRecordEntity item) {
                // The material line lists each input as name x amount. A null or empty list blanks
                // the view so that a recycled row keeps no old text.
                if (item.getMaterialList() != null && item.getMaterialList().size() > 0) {
                    helper.setText(R.id.chatroom_magic_record_list_item_desc_tv, parsePutMaterial(item.getMaterialList()));
                } else {
                    helper.setText(R.id.chatroom_magic_record_list_item_desc_tv, "");
                }

                // For gift name G, amount 3 and status 1 the line reads "Gx3 | 炼化成功". Status 0
                // gives the failure text in the default color; any other status uses the success
                // color.
                if (!TextUtils.isEmpty(item.getGiftName())) {
                    helper.setText(R.id.chatroom_magic_record_list_item_name_tv, item.getGiftName()
                            + "x" + item.getAmount() + " | " + (item.getStatus() == 0 ? "炼化失败" : "炼化成功"));
                    //状态为0表示失败
                    if (item.getStatus() == 0) {
                        helper.setTextColor(R.id.chatroom_magic_record_list_item_name_tv, mDefColor);
                    } else {
                        helper.setTextColor(R.id.chatroom_magic_record_list_item_name_tv, mSuccessColor);
                    }
                } else {
                    // With no gift name the text is cleared and the default color restored, since
                    // a recycled holder may still carry the success color.
                    helper.setText(R.id.chatroom_magic_record_list_item_name_tv, "");
                    helper.setTextColor(R.id.chatroom_magic_record_list_item_name_tv, mDefColor);
                }

                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    helper.setText(R.id.chatroom_magic_record_list_item_time_tv, item.getCreateTime());
                } else {
                    helper.setText(R.id.chatroom_magic_record_list_item_time_tv, "");
                }
            }
        };
        mRecordAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void initData() {
        // The adapter must exist before the request so that doPlayGameRecord can notify it.
        initAdapter();
        getRecordListRequest(false);
    }

    private void refreshList() {
        mRecordAdapter.notifyDataSetChanged();
    }

    //获取记录列表
    private void getRecordListRequest(final boolean isLoadMore) {
        // Only one request runs at a time; a call made while one is pending is dropped.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Asks for page mPageNum of PAGE_SIZE rows for this user and project; isLoadMore is
        // captured so the callback knows whether to append or replace.
        GameUtil.getMySmeltRecordListRequest(mContext, mUserId, mProjectId, mPageNum, PAGE_SIZE, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Once the view is destroyed, only the loading flag is reset and the unbound views
                // are not touched.
                if (isDestroy) {
                    isLoading = false;
                    return;
                }
                doPlayGameRecord(result, isLoadMore);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                // Stops both the refresh and load-more indicators, since either one may have
                // started the request.
                isLoading = false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Undoes onLoadMore's page advance so the next load-more asks for the same page
                // again; page 1 stays at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }
        });
    }

    //处理记录列表请求返回的数据
    private void doPlayGameRecord(ResponseResult result, boolean isLoadMore) {
        isLoading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Parses result.data as a JSON array of SmeltRecordEntity; a null or empty list goes to
        // the no-data branch.
        List<SmeltRecordEntity> list = JSONArray.parseArray(result.data, SmeltRecordEntity.class);
        if (list != null && list.size() > 0) {
            // A refresh replaces the list; load-more keeps earlier pages and appends to them.
            if (!isLoadMore) {
                mList.clear();
            }
            mNoneTv.setVisibility(View.GONE);
            mCount = list.size();
            mList.addAll(list);
            refreshList();
            // A short page ends paging. With PAGE_SIZE 20, a page of 7 rows disables load-more,
            // while a full page of 20 enables it again.
            if (mCount < PAGE_SIZE) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.setNoMoreData(false);
            }
        } else {
            // An empty first page clears the old rows and shows the empty text; an empty later
            // page keeps what is shown and only stops further loading.
            if (!isLoadMore) {
                mList.clear();
                refreshList();
                mNoneTv.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Joins each material as name, "x", amount and a trailing space, so entries A with amount 2
     * and B with amount 1 give "Ax2 Bx1 ".
     */
    private String parsePutMaterial(List<MyMaterialEntity> list) {
        StringBuilder builder = new StringBuilder();
        for (MyMaterialEntity entity : list) {
            builder.append(entity.getGiftName() + "x" + entity.getAmount() + " ");
        }
        return builder.toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone so that late request callbacks return early.
        isDestroy = true;
    }
}
