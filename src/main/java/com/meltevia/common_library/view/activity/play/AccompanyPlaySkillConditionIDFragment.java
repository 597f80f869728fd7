/*
 * Shows a paged, filtered list of companion-play entries and lets the user open an entry or play
 * its voice introduction. The filter is a ChannelEntity with a skill id and condition ids. It
 * comes from the fragment arguments, from an EventBus event whose skill id matches, or from
 * refreshDataFragment. processRefreshData resets to page 1, accompanyPlayIndexRequest posts the
 * query, and accompanyPlayIndexDataSuccess parses the reply into mDatas, the list the adapter also
 * reads. No request is made until initData has set isCreate, so the views bound by afterViews
 * exist before any response touches them.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.teldatia.framework.media.AudioManager;
import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.AccompanyPlayIndexEntity;
import com.meltevia.common_library.bean.ChannelEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * AccompanyPlaySkillConditionIDFragment
 * 按技能条件筛选的陪玩列表Fragment
 */
public class AccompanyPlaySkillConditionIDFragment extends VoiceBbBaseFragment {

    @BindView(R.id.fragment_accompany_play_skill_conditionids_description)
    public TextView tvDescriptionNoData;

    @BindView(R.id.fragment_accompany_play_skill_conditionids_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.fragment_accompany_play_skill_conditionids_recyclerview_list)
    public RecyclerView mRecyclerView;

    /**
     * Sent as pageSize and compared against both the server's total and each returned page to
     * decide whether load-more stays open.
     */
    private static final int ONE_PAGE_MAX_NUM = 20;

    // 陪玩列表主Entity
    private ChannelEntity mEntity = new ChannelEntity();

    private RecyclerView.LayoutManager mLayoutManager;

    // 智能适配器
    private SmartRecycleAccompanyPlayAdapter mSmartRecycleAdapter;

    // 陪玩列表
    ArrayList<AccompanyPlayIndexEntity> mDatas = new ArrayList<>();

    // 是否是第一次进来
    private boolean mIsFirstGetData = true;

    /**
     * Set by initData; until then processRefreshData and the next-page loader return without a
     * request, so refreshes arriving earlier are dropped.
     */
    private boolean isCreate = false;

    /**
     * The entity is stored under "ChannelEntity", the key beforeViews reads back.
     */
    public static Fragment newInstance(Context context, ChannelEntity entity) {
        AccompanyPlaySkillConditionIDFragment fragment = new AccompanyPlaySkillConditionIDFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChannelEntity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SmartRecycleAccompanyPlayAdapter getmSmartRecycleAdapter () {
        return mSmartRecycleAdapter;
    }

    /**
     * Reloads from page 1, but only once initData has run.
     */
    public void refreshFocusFragment() {
        if (isCreate) {
            processRefreshData();
        }
    }

    @Override
    protected void beforeViews() {
        // Paired with unregister in onDestroy; while registered, events tagged
        // accompany_play_refresh_by_condition_tag reach getRefreshConditonEventBus.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mEntity = (ChannelEntity) getArguments().getSerializable("ChannelEntity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // isAttached is true from afterViews until here and is read through getIsAttached.
        isAttached = false;
        super.onDestroy();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        isAttached = true;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSmartRecycleAdapter = new SmartRecycleAccompanyPlayAdapter(getContext(), mDatas);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);

        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        isCreate = true;
        // Only the entity is checked here; accompanyPlayIndexRequest also needs a non-empty
        // condition id list before it sends anything.
        if (mEntity != null) {
            processRefreshData();
        }

    }

    /**
     * 获取刷新的数据
     * @param entity
     */
    @Subscriber(tag = "accompany_play_refresh_by_condition_tag")
    public void getRefreshConditonEventBus(EventStatusChangeEntity entity) {
        // The event's channelEntity is dereferenced without a check, so every event on this tag
        // must carry one.
        ChannelEntity channelEntity = entity.channelEntity;
        ChannelEntity mEntity2 = mEntity;
        // 技能相同时才更新
        if (mEntity != null && mEntity.getSkillId() == channelEntity.getSkillId()) {

            // The event's object becomes the filter itself, so later modifyChannelEntityData calls
            // write into that same object.
            this.mEntity = entity.channelEntity;
            processRefreshData();
        }
    }

    /**
     * 请求陪玩的数据
     */
    private void processRefreshData() {
        if (!isCreate) {
            return;
        }
        // Setting the first-load flag makes the next response replace mDatas instead of appending;
        // the page counter advances only in accompanyPlayIndexDataSuccess.
        mIsFirstGetData = true;
        mCurrentPageNum = 1;
        accompanyPlayIndexRequest(mCurrentPageNum);
    }

    @Override
    public void addListeners() {
        // 禁用下拉刷新
        mSmartRefreshLayout.setEnableRefresh(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle and dragging both count as not scrolling; only settling (a fling) marks the
                // adapter as scrolling, and stopping rebinds every row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mSmartRecycleAdapter.setScrolling(false);
                    if (Glide.with(mContext).isPaused()) {
                        Glide.with(mContext).resumeRequests();
                    }

                    mSmartRecycleAdapter.notifyDataSetChanged();
                    // 当不滚动时
                } else {
                    mSmartRecycleAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without network the load-more spinner is stopped at once and no request is sent.
                if (!RngConstants.hasNetwork) {
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    processGetSearchResultNextPageData();
                }
            }
        });

        mSmartRecycleAdapter.setOnItemClickListener(new SmartRecycleAccompanyPlayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Any playing voice is stopped before navigating; ids are passed as strings by
                // concatenating with "".
                AudioPlayUtil.getInstance().stopAudioPlay();
                ARouter.getInstance().build("/moduleplay/play_detail")
                .withString("userId", "" + mDatas.get(position).getUserId())
                        .withString("accompanyId", "" + mDatas.get(position).getAccompanyId())
                .navigation(getActivity());
            }
        });

        mSmartRecycleAdapter.setOnChildPlayClickListener(new SmartRecycleAccompanyPlayAdapter.OnChildPlayClickListener() {
            @Override
            public void onPlayClickListener(AccompanyPlayIndexEntity entity, final int position) {
                if (entity == null) {
                    return;
                }

                // Tapping a playing entry stops it; otherwise the voice URL streams, the adapter
                // marks this position once prepared and clears the mark on completion, and an
                // empty URL does nothing.
                if (entity.getPlayControl() == AccompanyPlayIndexEntity.PLAY) {
                    AudioPlayUtil.getInstance().stopAudioPlay();
                } else {
                    String url = entity.getVoiceIntroduce();
                    if (!TextUtils.isEmpty(url)) {
                        AudioManager.getInstance().playNetVoice(url, new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            }
                        }, new AudioManager.AudioPlayCallback() {
                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onCompletion() {
                                mSmartRecycleAdapter.resetCurrentPlayPosition();
                            }

                            @Override
                            public void onPrepared() {
                                mSmartRecycleAdapter.setCurrentPlayPosition(position);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_play_skill_conditionids;
    }


    /**
     * 加载下一页数据
     */
    private void processGetSearchResultNextPageData() {
        if (!isCreate) {
            return;
        }
        // The page is not incremented here, so after a failed load the next attempt asks for the
        // same page again.
        accompanyPlayIndexRequest(mCurrentPageNum);

    }

    // 当前页数
    private int mCurrentPageNum = 1;

    /**
     * 加入条件陪玩列表数据请求
     *
     * @param pageNum 当前页数
     */
    private void accompanyPlayIndexRequest(int pageNum) {
        // Returns without a request when the entity is null or its condition id list is null or
        // empty.
        if (mEntity == null || mEntity.getConditionIds() == null || mEntity.getConditionIds().size() == 0) {
            return;
        }
        String url = Protocol.PLAY_DETAIL_API_URL.ACCOMPANY_PLAY_INDEX_URL;
        JSONObject parmJson = new JSONObject();
        try {
            parmJson.put("pageNum", pageNum);
            parmJson.put("pageSize", ONE_PAGE_MAX_NUM);
            // The resulting body has the form
            // {"pageNum":1,"pageSize":20,"conditionIds":[...],"skillId":...}.
            parmJson.put("conditionIds", mEntity.getConditionIds().toArray());
            parmJson.put("skillId", mEntity.getSkillId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // On success the reply's data string is handed on; on failure only the indicators
            // stop, leaving mDatas and mCurrentPageNum unchanged.
            OKHttpHelper.getInstance().postJson(mContext, url, parmJson.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    accompanyPlayIndexDataSuccess(responseResult.data);
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 陪玩列表数据请求成功后调用的方法
     * @param data
     */
    public void accompanyPlayIndexDataSuccess(String data) {
        JSONObject json = new JSONObject();
        json = JSONObject.parseObject(data);
        // vcount is the server's total; a missing or non-numeric value makes parseInt throw, so
        // total becomes 0.
        String vcount = json.getString("vcount");
        int total;
        try {
            total = Integer.parseInt(vcount);
        } catch (Exception e) {
            total = 0;
        }
        List<AccompanyPlayIndexEntity> moveList = null;

        // 第一次获取数据之后返回零
        if (mIsFirstGetData && total == 0) {
            // An empty first page clears the old list, shows the no-data text and closes
            // load-more.
            mIsFirstGetData = false;
            mCurrentPageNum = 1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);

            mDatas.clear();
            mSmartRecycleAdapter.refresh();
            tvDescriptionNoData.setVisibility(View.VISIBLE);
            return;
        }

        // 无数据提示 显示或者隐藏
        if (total > 0) {
            // For later pages a total of 0 brings the no-data text back if it was hidden.
            if (tvDescriptionNoData.getVisibility() == View.VISIBLE) {
                tvDescriptionNoData.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == tvDescriptionNoData.getVisibility()) {
                tvDescriptionNoData.setVisibility(View.VISIBLE);
            }
        }

        // 第一次获取数据加入的不同
        if (mIsFirstGetData) {
            // The old list is cleared only here, after the empty check, so a refresh with results
            // replaces rather than appends.
            mIsFirstGetData = false;
            mDatas.clear();
        }

        moveList = JSONObject.parseArray(json.getString("returnList") ,AccompanyPlayIndexEntity.class);
        // Example: with total 12, which is below 20, the 12 entries are appended and load-more
        // closes without advancing the page; with total 45 the per-page count below decides.
        if (total < ONE_PAGE_MAX_NUM) {
            int startIndex = mDatas.size();
            mDatas.addAll(startIndex, moveList);
            mSmartRecycleAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.finishLoadMore();
            // 全部加载完成
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
            return;
        }

        // Trace for total 45: page 1 returns 20, so the page becomes 2 and load-more stays open;
        // page 3 returns 5, so the page becomes 4 and load-more closes.
        int count = moveList.size();
        if (count == 0) {
            mSmartRefreshLayout.finishLoadMore();
            // 全部加载完成
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);

        } else if (count > 0) {
            mCurrentPageNum++;
            if (moveList.size() < ONE_PAGE_MAX_NUM) {
                int startIndex = mDatas.size();
                mDatas.addAll(startIndex, moveList);
                mSmartRecycleAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadMore();
                // 全部加载完成
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            } else if (moveList.size() >= ONE_PAGE_MAX_NUM) {
                int startIndex = mDatas.size();
                mDatas.addAll(startIndex, moveList);
                mSmartRecycleAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.setNoMoreData(false);
            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            // 全部加载完成
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view in a pager stops playback; becoming visible hands this fragment to
        // AudioPlayUtil.
        if (!isVisibleToUser){
            AudioPlayUtil.getInstance().stopAudioPlay();

        }else {
            AudioPlayUtil.getInstance().setAccompanyPlaySkillConditionIDFragment(this);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("hugebug---", "acc hide");
    }

    public void refreshDataFragment(Context context, ChannelEntity mEntity) {
        // Replaces the filter object and reloads page 1, provided initData has already run.
        this.mEntity = mEntity;
        processRefreshData();
    }

    private boolean isAttached = false;

    public boolean getIsAttached() {
        return isAttached;
    }

    public void modifyChannelEntityData(Context context, ChannelEntity mEntity) {
        // Copies three fields into the current entity, which must be non-null; no request is sent,
        // so the list keeps its old rows until a refresh.
        this.mEntity.setSkillId(mEntity.getSkillId());
        this.mEntity.setConditionDesc(mEntity.getConditionDesc());
        this.mEntity.setConditionIds(mEntity.getConditionIds());
    }

    public ChannelEntity getChannelEntityData() {
        // The live entity is returned, so changes the caller makes affect later requests.
        return mEntity;
    }
}
