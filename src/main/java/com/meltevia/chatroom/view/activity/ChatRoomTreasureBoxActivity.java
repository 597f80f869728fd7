/*
 * Runs the chat-room treasure box game screen. initData reads the room, user and project from the
 * intent, then requests page 1 of the box list and the prize record list. Boxes page into a
 * horizontal list as the user scrolls. Tapping a box first fetches the user's gold; if the balance
 * covers the box it plays the box and shows a prize dialog, otherwise it shows a recharge dialog.
 * The flags mIsLoading and mIsPlaying keep only one list request and one play flow running at a
 * time. isDestroy makes late callbacks skip UI work. EventBus is registered in afterViews and
 * unregistered in onDestroy.
 */
package com.meltevia.chatroom.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.BoxGamePrizeEnity;
import com.meltevia.chatroom.bean.MinePrizeEnity;
import com.meltevia.chatroom.bean.TreasureBoxEntity;
import com.meltevia.chatroom.dialog.BoxGamePrizesDialog;
import com.meltevia.chatroom.dialog.ChatRoomTreasureBoxPlayRuleDialogFragment;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomTreasureBoxAdapter;
import com.meltevia.chatroom.view.fragment.ChatRoomPutTreasureDialogFragment;
import com.meltevia.chatroom.widget.OnLoadMoreListener;
import com.meltevia.chatroom.widget.autoscrolllist.AutoScrollLayoutManager;
import com.meltevia.chatroom.widget.autoscrolllist.AutoScrollRecyclerView;
import com.meltevia.chatroom.widget.autoscrolllist.GameBoxAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 聊天室宝箱游戏界面
 * 数据源：HTTP
 */

@Route(path = "/modulechatroom/treasurebox_base")
public class ChatRoomTreasureBoxActivity extends VoiceBbBaseFragmentActivity implements ChatRoomTreasureBoxAdapter.OnItemClickListener {

    /**
     * Sized to the screen width in afterViews; its touch listener consumes touches that none of
     * its children handle.
     */
    @BindView(R2.id.chat_room_treasurebox_game_bottom)
    RelativeLayout mBottomRl;

    @BindView(R2.id.chatroom_treasurebox_bg_iv)
    ImageView mImgBgIv;

    //数据列表相关
    @BindView(R2.id.chatroom_treasurebox_rv)
    RecyclerView mRecyclerView;

    @BindView(R2.id.chatroom_treasurebox_none_box_tv)
    TextView mNoneBoxTv;

    @BindView(R2.id.chatroom_treasurebox_pool_tv)
    TextView mPoolGoldTv;

    @BindView(R2.id.chatroom_treasurebox_pool_explorable_tv)
    TextView mExplorableTv;

    @BindView(R2.id.chatroom_treasurebox_prize_arv)
    AutoScrollRecyclerView mAutoScrollRecyclerView;

    @BindView(R2.id.chatroom_treasurebox_prize_none_tv)
    TextView mPrizeNoneTv;

    private LayoutInflater mLayoutInflater;

    private ChatRoomTreasureBoxAdapter mTreasureBoxAdapter;
    private GameBoxAdapter mGameBoxAdapter;
    private TreasureBoxEntity mTreasureBoxEntity;
    /**
     * Backing list shared with mTreasureBoxAdapter: it is cleared when page 1 loads and appended
     * to when later pages load.
     */
    private List<TreasureBoxEntity.BoxListBean> mList = new ArrayList<>();

    /**
     * Backing list for mGameBoxAdapter, filled only by doRewordsList.
     */
    private List<MinePrizeEnity> mPrizeList = new ArrayList<>();

    /**
     * Set in onDestroy; every network callback checks it before touching views.
     */
    private boolean isDestroy = false;

    private boolean mIsLoading;//上拉加载状态。true：加载中
    /**
     * Set when a load-more page comes back empty or any page holds fewer than PAGE_SIZE items;
     * while it is true loadBoxListMore does nothing.
     */
    private boolean mNoMoreData;
    private final int PAGE_SIZE = 20;
    /**
     * One-based page index: loadBoxListMore raises it before the request and a failed request
     * lowers it again.
     */
    private int mPageNum = 1;

    private String mRoomId;
    private String mUserId;
    private String mProjectId;

    /**
     * True from a box tap until the gold request fails, the balance is too low, the play request
     * fails, or the play response arrives; taps during that span only show a toast.
     */
    private boolean mIsPlaying;

    /**
     * Both format strings take one placeholder and are loaded in afterViews, before any list
     * response can use them.
     */
    private String mFormatPoolStr = "";
    private String mFormatExplorableStr = "";

    private UserInfoEntity mUserInfo;

    /**
     * The last tapped box, handed to the prize dialog once the play response arrives.
     */
    private TreasureBoxEntity.BoxListBean mCurrentClickBoxBean;
    /**
     * Balance from the latest gold request, or 0 when the response cannot be parsed as a long.
     */
    private long mGoldAccount;

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_treasurebox_game;
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        mLayoutInflater = getLayoutInflater();
        // The background image and the bottom panel get the same size: full screen width, and
        // height = width * 1.3 truncated to int, e.g. 1080 px wide gives 1404 px tall.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBgIv.getLayoutParams();
        int screenWidth = AbScreenUtils.getScreenWidth(mContext);
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth*1.3);
        mImgBgIv.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams bottomRlp = (RelativeLayout.LayoutParams) mBottomRl.getLayoutParams();
        bottomRlp.width = screenWidth;
        bottomRlp.height = (int) (screenWidth*1.3);
        mBottomRl.setLayoutParams(bottomRlp);

        mFormatPoolStr = mContext.getString(R.string.chatroom_treasurebox_pool_pre_str);
        mFormatExplorableStr = mContext.getString(R.string.chatroom_treasurebox_pool_explorable_pre_str);

        // Horizontal box list with 15 dp spacing after each item; the adapter is attached later,
        // in initData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        Map<String, Integer> map = new HashMap<>();
        map.put("right_decoration", AbScreenUtils.dp2px(mContext, 15));
        mRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(map));

        //init EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // A null intent leaves the screen open with no data, while a missing room extra closes it.
        isDestroy = false;
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        RoomInfoEntity roomInfoEntity = (RoomInfoEntity) intent.getSerializableExtra("egggame_roomId");
        if (roomInfoEntity == null) {
            finish();
            return;
        }

        mRoomId = roomInfoEntity.getRoomId();
        mProjectId = intent.getStringExtra("boxgame_id");
        // If the room carries no user, mUserId stays null and putTreasureClick does nothing.
        if (roomInfoEntity.getUser() != null) {
            mUserId = roomInfoEntity.getUser().getUserId();
            mUserInfo = roomInfoEntity.getUser();
        }

        // The adapter must exist before the first list request, because doBoxList notifies it.
        initAdapter();
        mPageNum = 1;
        getBoxListRequest(false);
        getRewordsRequest();
    }

    @Override
    public void addListeners() {
        // Returning true keeps touches that land on the panel's empty area from passing through to
        // views behind it.
        mBottomRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mRecyclerView.setOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBoxListMore();
            }
        });

        // Makes the prize record list loop: when scrolling stops with the last item fully visible,
        // it jumps back to position 0 and smooth-scrolls toward the end again. For example, with 8
        // records, coming to rest with index 7 visible restarts the scroll toward position 8.
        mAutoScrollRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    int lastItemIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (lastItemIndex == itemCount - 1) {
                        layoutManager.scrollToPosition(0);
                        mAutoScrollRecyclerView.smoothScrollToPosition(mGameBoxAdapter.getItemCount());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering so that requests still in flight skip their UI work.
        isDestroy = true;
        if (mAutoScrollRecyclerView != null) {
            mAutoScrollRecyclerView.stopScroll();
        }
        //注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The top area and the close button both just close the screen.
     */
    @OnClick(R2.id.chat_room_treasurebox_game_top_ll)
    public void otherClick(){
        finish();
    }
    @OnClick(R2.id.chatroom_treasurebox_close_ll)
    public void closeClick(){
        finish();
    }

    /**
     * The put dialog needs the room, user and project ids; if any of them is empty the tap is
     * ignored.
     */
    @OnClick(R2.id.chatroom_treasurebox_put_btn_ll)
    public void putTreasureClick() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        if (TextUtils.isEmpty(mProjectId)) {
            return;
        }

        ChatRoomPutTreasureDialogFragment putTreasureDialogFragment = new ChatRoomPutTreasureDialogFragment();
        putTreasureDialogFragment.setParams(mRoomId, mUserId, mProjectId);
        putTreasureDialogFragment.showDialog(this);
    }

    /**
     * Any event posted with this tag reloads page 1. If a list request is already running, the
     * reload is dropped rather than queued.
     */
    @Subscriber(tag="boxgame_put_tag")
    public void afterPutTreasure(Object o){
        if (mIsLoading) {
            return;
        }
        mPageNum = 1;
        getBoxListRequest(false);
    }

    private void initAdapter() {
        mTreasureBoxAdapter = new ChatRoomTreasureBoxAdapter(mContext, mList);
        mTreasureBoxAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mTreasureBoxAdapter);
    }

    @Override
    public void onItemClick(TreasureBoxEntity.BoxListBean boxListBean) {
        // A second tap while a flow is running is rejected; the flag is cleared on every exit path
        // of the gold and play requests.
        if (mIsPlaying) {
            RngToastUtil.toastShow("点击太频繁啦");
            return;
        }

        mIsPlaying = true;

        mCurrentClickBoxBean = boxListBean;

        //默认先请求我的金币接口
        findMyGoldRequest(boxListBean);
    }

    //=========================寶盒遊戲任務列表===============================
    private void getBoxListRequest (final boolean loadMore) {
        // Only one list request runs at a time; doBoxList or onFailed clears the flag. loadMore
        // tells doBoxList whether to append or replace.
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        GameUtil.getBoxListRequest(mContext, mRoomId, mUserId, mProjectId, mPageNum, PAGE_SIZE, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doBoxList(result.data, loadMore);
            }

            @Override
            public void onFailed(ResponseResult result) {
                mIsLoading = false;
                // Undoes the increment made by loadBoxListMore, so the next scroll retries the
                // same page; page 1 is never lowered.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }
        });
    }

    private void doBoxList(String boxListStr, boolean loadMore) {
        // The flag is cleared before the destroy check, so it never stays set after a response.
        mIsLoading = false;
        if (isDestroy) {
            return;
        }

        // A null entity or an empty box list takes the early branch. On a first-page load it shows
        // the empty text and hides the list. On load-more it only sets mNoMoreData and keeps the
        // rows already shown. The pool labels show "0" when the entity itself is null.
        mTreasureBoxEntity = JSONObject.parseObject(boxListStr, TreasureBoxEntity.class);
        if (mTreasureBoxEntity == null || mTreasureBoxEntity.getBoxList() == null || mTreasureBoxEntity.getBoxList().size() == 0) {
            if (!loadMore) {
                mNoneBoxTv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else {
                mNoMoreData = true;
            }

            if (mTreasureBoxEntity == null) {
                mPoolGoldTv.setText(String.format(mFormatPoolStr, "0"));
                mExplorableTv.setText(String.format(mFormatExplorableStr, "0"));
            }else {
                mPoolGoldTv.setText(String.format(mFormatPoolStr, "" + mTreasureBoxEntity.getBonusPool()));
                mExplorableTv.setText(String.format(mFormatExplorableStr, "" + mTreasureBoxEntity.getVcount()));
            }
            return;
        }

        // A first-page load replaces the list contents and undoes any earlier empty state.
        if (!loadMore) {
            mList.clear();
            mNoneBoxTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // A full page (20 items) allows another page; a short page, e.g. 13 items, marks the end.
        if (mTreasureBoxEntity.getBoxList().size() < PAGE_SIZE) {
            mNoMoreData = true;
        }else {
            mNoMoreData = false;
        }

        mPoolGoldTv.setText(String.format(mFormatPoolStr, "" + mTreasureBoxEntity.getBonusPool()));
        mExplorableTv.setText(String.format(mFormatExplorableStr, "" + mTreasureBoxEntity.getVcount()));

        mList.addAll(mTreasureBoxEntity.getBoxList());
        mTreasureBoxAdapter.notifyDataSetChanged();
    }

    private void loadBoxListMore() {
        // Skipped after the last page or while a request is running, so repeated scroll callbacks
        // don't skip pages.
        if (mNoMoreData || mIsLoading) {
            return;
        }

        mPageNum++;
        getBoxListRequest(true);
    }
    //=========================寶盒遊戲任務列表===============================

    //=================查找我的金币，免想要播放请求==============================
    private void findMyGoldRequest(final TreasureBoxEntity.BoxListBean boxListBean) {
        // Posts a JSON body {"userId": mUserId} to the gold endpoint; result.data is expected to
        // be the balance as text.
        JSONObject paramJo = new JSONObject();
        paramJo.put("userId", mUserId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_FIND_MY_GOLD_URL, paramJo.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (isDestroy) {
                    // The play flag is released even when the screen is gone, and the play request
                    // is not sent.
                    mIsPlaying = false;
                    return;
                }
                try {
                    // Non-numeric or null data gives a balance of 0, which fails the balance check
                    // for any box that costs more than 0.
                    mGoldAccount = Long.valueOf(result.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoldAccount = 0;
                }

                playBoxGameRequest(boxListBean);
            }

            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i("findGold.....onFailed");
                mIsPlaying = false;
                RngToastUtil.toastShow("" + result.msg);
            }
        });
    }

    //=================查找我的金币，免想要播放请求==============================

    //=================播放请求===========================================
    private void playBoxGameRequest(TreasureBoxEntity.BoxListBean boxListBean) {
        // For example, a balance of 50 against a box costing 100 clears the play flag and offers a
        // recharge instead of sending the play request.
        if (mGoldAccount < boxListBean.getMoney()) {
            mIsPlaying = false;
            showRechargeDialog();
            return;
        }

        // The play request identifies the box by its project, parent box, number and box ids, all
        // taken from the tapped item.
        GameUtil.playBoxGameRequest(mContext, mUserId, boxListBean.getProjectId(), boxListBean.getPBoxId(), boxListBean.getNumId(), boxListBean.getBoxId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doPlayBoxGame(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                mIsPlaying = false;
                RngToastUtil.toastShow("" + result.msg);
            }
        });
    }

    private void doPlayBoxGame(ResponseResult result) {
        // The flag is cleared before the destroy check, so a late response still ends the play
        // flow.
        mIsPlaying = false;
        if (isDestroy) {
            return;
        }

        String boxGamePrizesStr = result.data;
        // A response that parses to null shows no dialog.
        BoxGamePrizeEnity boxGamePrizeEnity = JSONObject.parseObject(boxGamePrizesStr, BoxGamePrizeEnity.class);
        showPrizeDialog(boxGamePrizeEnity);
    }

    private void showPrizeDialog(BoxGamePrizeEnity boxGamePrizesList) {
        if (boxGamePrizesList == null) {
            return;
        }

        BoxGamePrizesDialog boxGamePrizesDialog = new BoxGamePrizesDialog(mContext);
        // mCurrentClickBoxBean was set in onItemClick before the gold request, so it refers to the
        // box that was just played.
        boxGamePrizesDialog.showDialog(mCurrentClickBoxBean, boxGamePrizesList);
    }
    //=================播放请求===========================================

    //=================获奖纪录==========================================
    private void getRewordsRequest() {
        // A failure is ignored, which leaves the prize area as the layout first showed it.
        GameUtil.getRewardRequest(mContext, mProjectId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doRewordsList(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
            }
        });
    }

    private void doRewordsList(ResponseResult result) {
        if (isDestroy) {
            return;
        }

        mPrizeList.clear();

        // Empty data or an empty parsed array only shows the "no prizes" text; the list setup
        // below is skipped.
        if (TextUtils.isEmpty(result.data)) {
            mPrizeNoneTv.setVisibility(View.VISIBLE);
            return;
        }

        List<MinePrizeEnity> minePrizeEnityList = JSONArray.parseArray(result.data, MinePrizeEnity.class);
        if (minePrizeEnityList == null || minePrizeEnityList.size() == 0) {
            mPrizeNoneTv.setVisibility(View.VISIBLE);
            return;
        }

        mPrizeList.addAll(minePrizeEnityList);

        // Vertical auto-scroll list with 10 dp spacing below each item, built only once records
        // exist.
        AutoScrollLayoutManager linearLayoutManager = new AutoScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAutoScrollRecyclerView.setLayoutManager(linearLayoutManager);
        Map<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", AbScreenUtils.dp2px(mContext, 10));
        mAutoScrollRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(map));

        mGameBoxAdapter = new GameBoxAdapter(this, mPrizeList);
        mAutoScrollRecyclerView.setAdapter(mGameBoxAdapter);

        //快速滚动
        if (mPrizeList.size() > 5) {
            // With more than five records, e.g. 6, it scrolls toward position 6 (the item count);
            // the idle listener in addListeners then keeps it looping. With five or fewer the list
            // stays still.
            mAutoScrollRecyclerView.smoothScrollToPosition(mGameBoxAdapter.getItemCount());
        }
    }

    //=================获奖纪录=========================================

    //==================金币不足提示==================================
    private void showRechargeDialog () {
        // The left button only dismisses the dialog, and the right button opens the wallet page.
        CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, "金币不足", "立即充值探险，无数宝藏在等你", "再想想", "立即充值", true, new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickRightBtn() {
                jumpToWallet();
            }

            @Override
            public void onClickLeftBtn() {

            }
        });

        commonTipDialog.show();
    }

    private void jumpToWallet() {
        // Opens the wallet H5 page through ARouterEx, passing -1 as its first argument unchanged.
        ARouterEx.openWebView(-1, mContext, RngConstants.H5UrlConstans.MINE_WALLET_URL);
    }
    //==================金币不足提示==================================

    @OnClick(R2.id.chatroom_treasurebox_rule_tv)
    public void palyruleClick(){
        // Shows the rules in a dialog fragment that loads the treasure box rule H5 URL.
        ChatRoomTreasureBoxPlayRuleDialogFragment chatRoomTreasureBoxPlayRuleDialogFragment = new ChatRoomTreasureBoxPlayRuleDialogFragment();
        String ruleUrl = RngConstants.H5UrlConstans.TREASUREBOX_ACTIVITY_RULE_URL;
        chatRoomTreasureBoxPlayRuleDialogFragment.setParams(mContext, ruleUrl);
        chatRoomTreasureBoxPlayRuleDialogFragment.showDialog();
    }
}
