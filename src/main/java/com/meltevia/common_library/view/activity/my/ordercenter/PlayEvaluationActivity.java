/*
 * Shows the ratings for the order whose id arrives as the accompanyId extra: an average score, a
 * rating count, a row of filter tags and a paged list of reviews. initData reads the intent and
 * asks for page 1. Pull-to-refresh, load-more and tag taps all go through getEvalListRequest,
 * which posts the query and passes the latest answer to doEvalList. doEvalList updates the header,
 * rebuilds the tag row through initEvalTagList, and either replaces or extends mEvaInfoList, the
 * same list the review adapter draws. isLoading, mPageNum and mRequestSeq are shared by these
 * paths so that one page query runs at a time and stale answers are ignored; dispatchTouchEvent
 * also swallows taps that come too close together.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.EvaInfoEntity;
import com.meltevia.common_library.bean.EvaLabelEntity;
import com.meltevia.common_library.bean.PlayDetialEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪玩评分页面
 */
@Route(path = "/moduleplay/play_eval")
public class PlayEvaluationActivity extends VoiceBbBaseActivity implements PlayTagAdapter.TagClickCallback {

    @BindView(R.id.play_eval_score_tv)
    TextView mScoreTv;
    @BindView(R.id.play_eval_num_tv)
    TextView mEvalNumTv;
    @BindView(R.id.play_eval_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.play_eval_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.play_eval_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.play_eval_none_tv)
    TextView mNoneTv;

    private LayoutInflater mInflater;
    /**
     * Tag entries shown in the flow layout; cleared and refilled on each response that carries
     * tags, with the all-tags entry first.
     */
    private List<EvaLabelEntity> mEvaLabelList = new ArrayList<>();
    private PlayTagAdapter mTagAdapter;
    /**
     * Held by mPlayEvaInfoAdapter as the same list object; refreshes clear it and load-more pages
     * append to it.
     */
    private List<EvaInfoEntity> mEvaInfoList = new ArrayList<>();
    private PlayEvaInfoAdapter mPlayEvaInfoAdapter;

    /**
     * Time in ms of the last ACTION_DOWN that isFastDoubleClick let through.
     */
    private long mLastClickTime;

    /**
     * Total rating count from the last response, also copied onto the leading all-tags entry.
     */
    private int mEvaluateCount;

    private String mAccompanyId; //陪玩订单ID
    /**
     * 0 means no tag filter: the request then omits evaluateTagId, and the all-tags entry, whose
     * id is 0, is drawn as selected.
     */
    private int mEvaluateTagId; //标签ID
    private final int PAGE_SIZE = 10;
    /**
     * True while a page query is pending, so a second one is not started.
     */
    private boolean isLoading = false;
    /**
     * Counts list requests; an answer to any but the latest is dropped.
     */
    private int mRequestSeq;
    /**
     * 1-based page number sent with the next query; handed back on a failed load-more.
     */
    private int mPageNum = 1;

    @Override
    protected void beforeViews() {
        //设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, -1);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        mAccompanyId = intent.getStringExtra("accompanyId"); //id
        // A missing extra gives 0, meaning all tags.
        mEvaluateTagId = intent.getIntExtra("evaluateTagId", 0); //标签ID
        // Without an order id there is nothing to query, so the screen closes.
        if (TextUtils.isEmpty(mAccompanyId)) {
            finish();
            return;
        }
        CommLogUtils.i("initData----- " + mAccompanyId + "  tagId: " + mEvaluateTagId);
        mInflater = LayoutInflater.from(this);
        // The adapter must exist before the first answer arrives, because doEvalList refreshes it.
        initEvaInfoAdapter();
        mPageNum = 1;
        getEvalListRequest(false);
    }

    @Override
    public void addListeners() {
        //刷新加载的监听事件
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                mPageNum = 1;
                getEvalListRequest(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多逻辑处理
                if (isLoading) return;
                // The isLoading check above keeps mPageNum from moving past a page that was never
                // fetched.
                mPageNum++;
                getEvalListRequest(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_evaluation;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
    }

    @OnClick(R.id.play_eval_back_iv)
    public void backClick() {
        finish();
    }

    private void initEvaInfoAdapter() {
        mPlayEvaInfoAdapter = new PlayEvaInfoAdapter(this, mEvaInfoList);
        mRecyclerView.setAdapter(mPlayEvaInfoAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    //获取陪玩订单评价列表
    private void getEvalListRequest(final boolean loadMore) {
        if (isLoading) return;
        isLoading = true;
        // Each call takes a new sequence number, and both callbacks compare it with mRequestSeq,
        // so only the newest query's answer is applied.
        final int seq = ++mRequestSeq;
        JSONObject params = new JSONObject();
        params.put("accompanyId", mAccompanyId);
        // Tag id 0 (all) sends no filter field.
        if (mEvaluateTagId > 0) {
            params.put("evaluateTagId", mEvaluateTagId);
        }
        params.put("pageNum", mPageNum);
        params.put("pageSize", PAGE_SIZE);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_EVALUATE_LIST_URL,
                params.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // Skips answers that arrive after the activity is gone or after a newer
                        // query has started; the newer query then resets isLoading when it
                        // answers.
                        if (isDestroyed() || seq != mRequestSeq) return;
                        doEvalList(result, loadMore);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        if (seq != mRequestSeq) return;
                        isLoading = false;
                        // A failed load-more gives its page back, so the next pull asks for the
                        // same page; e.g. failing on page 3 leaves mPageNum at 2.
                        if (mPageNum > 1) mPageNum--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        RngToastUtil.toastShow(mContext, result.msg, 0);
                    }
                });
    }

    //处理评价数据
    private void doEvalList(ResponseResult result, boolean loadMore) {
        // The spinners stop even when the body is empty or cannot be parsed, so the layout never
        // stays in its loading state.
        isLoading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (TextUtils.isEmpty(result.data)) {
            return;
        }
        PlayDetialEntity.EvaluateInfoBean evaluateInfo = JSONObject.parseObject(result.data, PlayDetialEntity.EvaluateInfoBean.class);
        if (null == evaluateInfo) {
            return;
        }
        //评价数
        mEvaluateCount = evaluateInfo.getEvaluateCount();
        // mEvaluateCount is set before initEvalTagList runs below, because that method copies it
        // onto the all-tags entry.
        mEvalNumTv.setText("" + mEvaluateCount);
        // One decimal place, e.g. a score of 4.56 shows as 4.6.
        mScoreTv.setText("" + String.format("%.1f", evaluateInfo.getScore())); //一位小数
        // A refresh or a tag change replaces the list; load-more appends to it.
        if (!loadMore) {
            //刷新
            mRefreshLayout.setEnableRefresh(true);
            //启用加载更多
            mRefreshLayout.setEnableLoadMore(true);
            mEvaInfoList.clear();
        }

        //标签
        initEvalTagList(evaluateInfo);

        List<EvaInfoEntity> list = evaluateInfo.getEvaluateList();
        if (null != list && list.size() > 0) {
            int dataSize = list.size();//第几页请求timeline返回的个数
            //成功获取更多数据
            mEvaInfoList.addAll(list);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            refreshList();
            // A short page ends paging, e.g. 7 items against PAGE_SIZE 10.
            if (dataSize < PAGE_SIZE) {
                //完全加载完毕
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mNoneTv.setVisibility(View.GONE);
        } else {
            //没有获取到更多数据
            if (!loadMore) {
                // On refresh the cleared list must still be redrawn so that the old reviews
                // disappear.
                refreshList();
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            //noMoreData方式调用finishLoadMore后,没有更多数据状态会被锁定,除非调用resetNoMoreData或者调用下拉刷新
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            // The empty text shows only when no review is held at all, not when a later page comes
            // back empty.
            mNoneTv.setVisibility(mEvaInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshList() {
        mPlayEvaInfoAdapter.refreshList();
    }

    private void initEvalTagList(PlayDetialEntity.EvaluateInfoBean evaluateInfo) {
        List<EvaLabelEntity> list = evaluateInfo.getTags();
        // Missing or empty tags hide the whole row.
        if (null != list && list.size() > 0) {
            mEvaLabelList.clear();
            //添加第一个全部
            addFirstTag();
            mEvaLabelList.addAll(list);
            // A new adapter is made each time, seeded with the current tag id so the matching chip
            // draws as selected.
            mTagAdapter = new PlayTagAdapter(this, mEvaLabelList);
            mTagAdapter.setCuurentTagId(mEvaluateTagId);
            mTagAdapter.setTagClickCallback(this);
            mTagFlowLayout.setAdapter(mTagAdapter);
            // Only one tag can be chosen at a time.
            mTagFlowLayout.setMaxSelectCount(1);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            return;
        }
        mTagFlowLayout.setVisibility(View.GONE);
    }

    //第一个标签
    private void addFirstTag() {
        EvaLabelEntity labelEntity = new EvaLabelEntity();
        labelEntity.setEvaluateTagId(0);
        labelEntity.setEvaluateTag("全部");
        // Takes the total count, so doEvalList must set mEvaluateCount before calling
        // initEvalTagList.
        labelEntity.setVcount(mEvaluateCount);
        mEvaLabelList.add(labelEntity);
    }

    //点击标签查询 回调
    @Override
    public void click(EvaLabelEntity labelEntity) {
        // A new filter starts again from page 1. The old items are cleared when the response
        // arrives. A request still pending for the old filter is dropped when it answers.
        mPageNum = 1;
        mEvaluateTagId = labelEntity.getEvaluateTagId();
        // Cleared so the guard in getEvalListRequest does not block the new filter while a query
        // for the old one is still pending.
        isLoading = false;
        getEvalListRequest(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // An ACTION_DOWN that comes too soon after the last accepted one is consumed here and
            // reaches no view.
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: a down at 1000 ms is accepted; one at 1300 ms is rejected (300 < 500) and
        // mLastClickTime stays 1000; one at 1600 ms passes. A zero or negative gap is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
