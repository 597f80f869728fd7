/*
 * Runs a smelting game screen. After startup it loads the room data, shows the target items in a
 * looping carousel, and lists the selected target's required materials alongside the user's own
 * stock. The +/- buttons scale every material's put amount by a multiplier from 1 to 9, and the
 * play button sends those amounts, sometimes after a prompt about spending magic value. Result
 * code 200 or 1002 plays an SVGA animation that ends in a prize dialog. Result code 1001 opens a
 * shortage dialog that leads to a gold check and a purchase. Follow-up rounds arrive as EventBus
 * events, and the shared fields mTargetGiftEntity, mMaterialList, mSmeltAmount and mIsPlaying tie
 * these paths together.
 */
package com.meltevia.chatroom.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.MyMaterialEntity;
import com.meltevia.chatroom.bean.SmeltFailureEntity;
import com.meltevia.chatroom.bean.SmeltInfoEntity;
import com.meltevia.chatroom.bean.SmeltPlayParams;
import com.meltevia.chatroom.contract.GameContract;
import com.meltevia.chatroom.dialog.MagicGamePrizesDialog;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.view.adapter.MagicMaterialAdapter;
import com.meltevia.chatroom.widget.MagicMorePopWindow;
import com.meltevia.chatroom.widget.TipPopWindow;
import com.meltevia.chatroom.widget.discretescrollview.DiscreteScrollView;
import com.meltevia.chatroom.widget.discretescrollview.InfiniteScrollAdapter;
import com.meltevia.chatroom.widget.discretescrollview.transform.ScaleTransformer;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.dialog.CommonRemindDialog;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 魔法炼金术游戏
 */
@Route(path = "/modulechatroom/magic_alchemy_base")
public class ChatRoomMagicAlchemyActivity extends VoiceBbBaseFragmentActivity
        implements DiscreteScrollView.ScrollStateChangeListener<BaseViewHolder>,
        DiscreteScrollView.OnItemChangedListener<BaseViewHolder>, GameContract.MagicMaterialItemClick,
        CommonRemindDialog.RemindDialogCallBack {

    // 当前页面使用
    @BindView(R.id.chatroom_magic_play_rl) RelativeLayout mPlayRl; // 游戏桌面
    /**
     * Sized in afterViews to match the background, and set in addListeners to consume every touch
     * that reaches it.
     */
    @BindView(com.teldatia.chat.R.id.chat_room_magic_bottom) RelativeLayout mBottomRl;
    @BindView(R.id.chatroom_magic_more_iv) ImageView mMoreIv; //  更多按钮
    @BindView(R.id.chatroom_magic_bg_iv) ImageView mImgBgIv; // 背景
    @BindView(R.id.chatroom_magic_dsv) DiscreteScrollView mDiscreteScrollView; // 顶部可滑动的
    @BindView(R.id.chatroom_magic_material_rv) RecyclerView mMaterialRecyclerView; // 底部选定材料
    @BindView(R.id.chatroom_magic_my_material_ll) LinearLayout mMyMaterialLl; // 底部我的材料区域
    @BindView(R.id.chatroom_magic_my_material_rv) RecyclerView mMyMaterialRecyclerView; // 我的材料
    @BindView(R.id.chatroom_magic_value_tv) TextView mMagicValueTv; // 魔力值
    @BindView(R.id.chatroom_magic_content_num_ll_num_tv) TextView mSmeltAmountTv; // 炼炉次数
    /**
     * Sized in afterViews to 1.7 times the screen width, so it is taller than the background. It
     * is kept GONE except while a result animation plays, and it also consumes touches that reach
     * it.
     */
    @BindView(com.teldatia.chat.R.id.chat_room_magic_svga_iv) SVGAImageView mSvgaImageView; // 动画

    // 成员变量
    private static Handler mHandler = new Handler();
    /**
     * Checked by the asynchronous network, image and animation callbacks so they stop touching
     * views once onDestroy has run.
     */
    private boolean isDestroy; // 页面是否被销毁
    private String mProjectId;
    private String mUserId; // 用户id
    private String mTipRemindStr; // 要小提示提醒
    private String mTipMsgPreStr; // 获得道具的提示
    /**
     * Holds the latest play response. stopAndShowPrizeDialog reads it first to choose a branch,
     * and parseResultJson reads it again after the animation to build the prize dialog.
     */
    private ResponseResult mPrizeResultJson; // 返回结果提示
    private String mFormatOkStr; // 返回结果按钮
    private String mRechargeTitleStr; // 充值标题
    private String mRechargeMsgStr; // 充值信息
    private String mRechargeRightStr; // 充值确认
    private int mHighLightColor; // 选中颜色色值
    private String mTipMaterialTitleStr; // 置换卷不足提示
    private String mTipMaterialMsgStr; // 置换卷不足提提示
    private String mTipMaterialLeftStr; // 置换卷不足提示取消
    private String mTipMaterialOKStr; // 置换卷不足提示确定
    private int mGoldColor; // 金币颜色
    private long mGoldAccount; // 我的金币
    private String mMagicValueTitleStr; // 魔法值提提示信息
    private String mMagicValueMsgStr; // 魔法值提示信息
    private String mMagicValueLeftStr; // 魔法值提示信息取消
    private String mMagicValueOKStr; // 魔法值提示信息确定
    private MagicMorePopWindow mMorePopWindow; // 更多信息弹出框
    private int mPurchaseColor; // 购买信息颜色
    private String mPurchaseStr; // 可以购买格式区分提示
    private String mUnPurchaseStr; // 无法购买格式区分提示
    private SmeltInfoEntity mSmeltInfoEntity; // 魔法炼金术房间信息
    /**
     * Local asset name passed to SvgaUtils.decodeLocal in playSvga for every result animation.
     */
    private final String ASSETSPATH = "chatroom_magic_special_icon.svga"; // 预承载图片
    private BaseQuickAdapter<SmeltInfoEntity.SmeltGiftListBean, BaseViewHolder> mTargetAdapter;
    private List<SmeltInfoEntity.SmeltGiftListBean> mTargetList; // 目标材料
    private SmeltInfoEntity.SmeltGiftListBean mTargetGiftEntity; // 当前的目标材料
    private MagicMaterialAdapter mMaterialAdapter; // 底部选定材料适配器
    /**
     * Materials of the current target, with each putAmount scaled to mSmeltAmount.
     * initMaterialData replaces the whole contents, and the same list object is bound to
     * mMaterialAdapter.
     */
    private List<SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean> mMaterialList = new ArrayList<>(); // 底部材料数据
    /**
     * Scratch list in which initMaterialData builds the rescaled beans before they replace
     * mMaterialList.
     */
    private List<SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean> mCheckList = new ArrayList<>(); // 底部选定材料数据
    /**
     * The putAmount of each material joined with "、", for example "2、4". It is rebuilt on every
     * checkAndPlayGame and handed to the prize dialog.
     */
    private StringBuilder mPutNumStr = new StringBuilder();
    private BaseQuickAdapter<MyMaterialEntity, BaseViewHolder> mMyMaterialAdapter; // 我的材料适配器
    private List<MyMaterialEntity> mMyMaterialList = new ArrayList<>(); // 我的材料
    /**
     * Reused buffer for parsed material lists, cleared before each fill and then passed to
     * initMyMaterialData.
     */
    private List<MyMaterialEntity> tmpList = new ArrayList<>(); // 用于解析
    private CommonRemindDialog mResultDialog; // 产出结果小提示
    private CommonRemindDialog mMagicValueDialog; // 使用魔法值提示
    private InfiniteScrollAdapter mInfiniteScrollAdapter;
    /**
     * Kept so the magic-value dialog callbacks can send the same parameters that checkAndPlayGame
     * built before showing it.
     */
    private SmeltPlayParams[] mParamsArray; // 准备好的游戏参数
    /**
     * Set by showUnEnoughDialog when a play returns 1001 and cleared at the start of each
     * checkAndPlayGame. findMyGoldRequest and buyGiftRequest do nothing while it is null.
     */
    private SmeltFailureEntity mFailureEntity; // 材料不足时的返回信息
    private TipPopWindow mTipPopWindow; // 魔法值提示
    /**
     * Derived from screen width in afterViews; used with mYOff to place the magic-value popup
     * relative to mPlayRl.
     */
    private int mXOff; // 魔法值提示X轴偏移量
    private int mYOff; // 魔法值提示Y轴偏移量
    /**
     * Set to true when a play request starts, and back to false when the response arrives or the
     * request fails. playClick uses it to reject repeated taps.
     */
    private boolean mIsPlaying; // 正在抽奖
    /**
     * Reset to 1 by checkAndPlayGame and increased by rePlay, never above MAX_REPLAY_GOLD.
     */
    private int mRePlayTimes = 1; // 再炼次数
    private final int MAX_REPLAY_GOLD = 5; // 最大再炼次数
    /**
     * Upper bound of the multiplier; giftAmountOperate keeps mSmeltAmount between 1 and 9.
     */
    private final int MAX_AMOUNT = 9; // 最大倍数
    /**
     * Current multiplier shown in mSmeltAmountTv. initGiftAmountUI resets it to 1 whenever the
     * carousel selects another target.
     */
    private int mSmeltAmount = 1; // GO按钮后面的倍数
    /**
     * Starts from the room data and is refreshed on every doMyMaterial. checkAndPlayGame compares
     * it with the target's magic value times mSmeltAmount.
     */
    private int mMyMagicValue; // 我的魔法值

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Sizes the background and bottom area to screen width by 1.4 times width, and the
        // animation area to 1.7 times width. With a 1080 px screen the heights are 1512 px and
        // 1836 px.
        int width = 0;
        int height = 0;
        RelativeLayout.LayoutParams params = null;

        // 宽度都是屏幕的宽度
        params = (RelativeLayout.LayoutParams) mImgBgIv.getLayoutParams();
        width = AbScreenUtils.getScreenWidth(mContext);
        params.width = width;
        height = (int) (width * 1.4);
        params.height = height;
        mImgBgIv.setLayoutParams(params);

        // 底部区域
        params = (RelativeLayout.LayoutParams) mBottomRl.getLayoutParams();
        params.width = width;
        params.height = height;
        mBottomRl.setLayoutParams(params);

        // 动画区域，比背景图的高度稍高
        params = (RelativeLayout.LayoutParams) mSvgaImageView.getLayoutParams();
        params.width = width;
        height = (int) (width * 1.7);
        params.height = height;
        mSvgaImageView.setLayoutParams(params);

        mTipMaterialTitleStr = getResources().getString(R.string.chatroom_magic_comm_tip_material_title_str);
        mTipMaterialMsgStr = getResources().getString(R.string.chatroom_magic_comm_tip_material_content_str);
        mTipMaterialLeftStr = getResources().getString(R.string.chatroom_magic_comm_tip_material_wait_str);
        mTipMaterialOKStr = getResources().getString(R.string.chatroom_magic_comm_tip_material_ok_str);
        mTipRemindStr = getResources().getString(R.string.chatroom_magic_comm_tip_material_remind_str);
        mRechargeMsgStr = getResources().getString(R.string.chatroom_magic_recharge_msg_str);
        mRechargeRightStr = getResources().getString(R.string.chatroom_magic_recharge_str);
        mRechargeTitleStr = getResources().getString(R.string.chatroom_egggame_purchase_hammer_gold_shortage_str);
        mMagicValueTitleStr = getResources().getString(R.string.chatroom_magic_value_title_str);
        mMagicValueMsgStr = getResources().getString(R.string.chatroom_magic_value_msg_str);
        mMagicValueLeftStr = getResources().getString(R.string.chatroom_magic_value_unuse_str);
        mMagicValueOKStr = getResources().getString(R.string.chatroom_magic_value_commit_str);
        mFormatOkStr = getResources().getString(R.string.chatroom_egggame_win_prizes_ok_str);
        mTipMsgPreStr = getResources().getString(R.string.chatroom_magic_msg_pre_str);
        mPurchaseStr = getResources().getString(R.string.chatroom_magic_purchase_msg_str);
        mUnPurchaseStr = getResources().getString(R.string.chatroom_magic_unpurchase_msg_str);

        // Context.getColor(int) needs API 23, so older devices fall back to fixed ARGB values
        // instead of the color resources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHighLightColor = getColor(R.color.magic_play_txt_color);
            mPurchaseColor = getColor(R.color.magic_purchase_txt_color);
            mGoldColor = getColor(R.color.magic_purchase_gold_color);
        } else {
            mHighLightColor = 0xffff0000;
            mPurchaseColor = 0xff000000;
            mGoldColor = 0xffffff00;
        }

        // Must run after the strings above are loaded, because both dialog constructors take those
        // string fields; calling them earlier would pass nulls.
        createRemindDialog();
        createMagicValueDialog();

        mTipPopWindow = new TipPopWindow(mContext);
        // The popup offsets are 43% and 32% of screen width, e.g. 464 px and 345 px on a 1080 px
        // screen. The Y value is negated when shown, so the popup appears above its anchor.
        mXOff = (int) (AbScreenUtils.getScreenWidth(mContext) * 0.43);
        mYOff = (int) (AbScreenUtils.getScreenWidth(mContext) * 0.32);

        mMorePopWindow = new MagicMorePopWindow(mContext);
    }

    @Override
    public void initData() {
        // Finishes immediately when projectId or the logged-in user id is missing. The my-material
        // adapter is created before the first request so that initMyMaterialData always has an
        // adapter to notify.
        isDestroy = false;
        Intent intent = getIntent();
        if (intent != null) {
            mProjectId = intent.getStringExtra("projectId");
            mUserId = UserInfoManager.getKeyUserId();
            if (TextUtils.isEmpty(mProjectId) || TextUtils.isEmpty(mUserId)) {
                finish();
                return;
            }
            initMyMaterialUI();
            getSmeltGameInfoRequest();
        }
    }

    @Override
    public void addListeners() {
        // Registers the smeltContinue subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 拦截底部选定材料区域的点击事件
        mBottomRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // 拦截动画区域的点击事件
        mSvgaImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    // 获取布局
    @Override public int getLayoutId() {
        return  R.layout.chat_room_magic_alchemy;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending animation task, stops the animation and then sets isDestroy, so late
        // network or image callbacks return early.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(svgaTask);
        }
        stopSvga();
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * Tapping this area closes the game, the same as the close button.
     */
    @OnClick(R2.id.chat_room_magic_top_ll)
    public void otherClick() {
        finish();
    }

    @OnClick(R2.id.chatroom_magic_close_iv)
    public void closeClick() {
        finish();
    }

    @OnClick(R2.id.chatroom_magic_value_ll)
    public void magicValueClick() {
        // Shows the cost of one play, which is the target's magic value times the multiplier; a
        // value of 20 at multiplier 3 shows 60.
        if (checkIsEmpty()) {
            return;
        }
        if (mTipPopWindow != null) {
            mTipPopWindow.setContent(mTargetGiftEntity.getMagicValue() * mSmeltAmount);
            mTipPopWindow.show(mPlayRl, mXOff, -mYOff);
        }
    }

    private void testPrizeDialog() {
        new MagicGamePrizesDialog(mContext).showTest(GameUtil.parsePutMaterial(mMaterialList));
    }

    @OnClick(R2.id.chatroom_magic_more_iv)
    public void moreClick() {
        if (mMorePopWindow != null) {
            mMorePopWindow.show(mMoreIv, mProjectId);
        }
    }

    @OnClick(R2.id.chatroom_magic_content_num_ll_dec_iv)
    public void decClick() {
        giftAmountOperate(false);
    }

    @OnClick(R2.id.chatroom_magic_content_num_ll_inc_iv)
    public void incClick() {
        giftAmountOperate(true);
    }

    @OnClick(R2.id.chatroom_magic_play_btn_ll)
    public void playClick() {
        // Ignored until room data has loaded, and throttled by mIsPlaying so a second tap cannot
        // start a play while one request is in flight.
        if (checkIsEmpty()) {
            return;
        }
        if (mIsPlaying) {
            RngToastUtil.toastShow("点击太频繁啦");
            return;
        }
        checkAndPlayGame(true, null);
    }

    // 判断页面展示的内容是否为空
    private boolean checkIsEmpty() {
        // Stays true until doSmeltGameInfo has stored room data, picked a target and filled
        // mMaterialList.
        return mSmeltInfoEntity == null || mMaterialList == null
                || mMaterialList.size() == 0 || mTargetGiftEntity == null;
    }

    // 倍数的减少和增加
    private void giftAmountOperate(boolean isInc) {
        if (checkIsEmpty()) {
            return;
        }
        // Since && binds tighter than ||, this returns when increasing at 9 or decreasing at 1,
        // which keeps the multiplier within 1 to 9.
        if (isInc && mSmeltAmount == 9 || !isInc && mSmeltAmount == 1) {
            return;
        }
        initMaterialData(false, isInc);
    }

    /** 以下为UI和数据 ***/

    // 顶部的滑动的UI
    private void initTopUI() {
        // Built each time room data is processed; the adapter shows one 116x116 icon per target
        // and falls back to the error drawable when loading fails.
        mTargetAdapter = new BaseQuickAdapter<SmeltInfoEntity.SmeltGiftListBean, BaseViewHolder>(
                R.layout.chatroom_magic_target_list_item, mTargetList) {

            @Override
            protected void convert(@NonNull final BaseViewHolder holder, SmeltInfoEntity.SmeltGiftListBean item) {
                MusicUtils.loadRectBitmap(mContext, item.getIconUrl(),
                        R.drawable.chatroom_magic_target_def_ic,
                        116,
                        116, new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (isDestroy) {
                                    return;
                                }
                                holder.setImageDrawable(R.id.chatroom_magic_target_list_item_icon_iv, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (isDestroy) {
                                    return;
                                }
                                holder.setImageDrawable(R.id.chatroom_magic_target_list_item_icon_iv, errorDrawable);
                            }
                        });

            }
        };
        mTargetAdapter.bindToRecyclerView(mDiscreteScrollView);
        mDiscreteScrollView.setSlideOnFling(true);//参数为true，则快速因为一次快速滑动，翻成多页，否则只翻一页
        // The wrapper makes the carousel loop, so adapter positions from DiscreteScrollView must
        // go through getRealPosition before indexing mTargetList.
        mInfiniteScrollAdapter = InfiniteScrollAdapter.wrap(mTargetAdapter);//使用这一行代码提供无限循环的效果
        mInfiniteScrollAdapter.setInfiniteSize(2);
        mDiscreteScrollView.setAdapter(mInfiniteScrollAdapter);
        // The centered item is drawn at full size and items to the side shrink toward 47% of their
        // size.
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.47f)
                .setMaxScale(1.00f)
                .build());
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        mDiscreteScrollView.addScrollStateChangeListener(this);
        mDiscreteScrollView.addOnItemChangedListener(this);


        //底部的滑动的UI
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mMaterialRecyclerView.setLayoutManager(linearLayoutManager);
        HashMap<String, Integer> gridSpacingHashMap = new HashMap<String, Integer>();
        // Adds 6 dp of spacing to the right of each selected-material item.
        gridSpacingHashMap.put("right_decoration", AbScreenUtils.dp2px(mContext, 6));
        mMaterialRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(gridSpacingHashMap));

        mMaterialAdapter = new MagicMaterialAdapter(mContext, mMaterialList);
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);
        // The adapter receives this activity as its GameContract.MagicMaterialItemClick, which
        // gives it access to getSmeltAmount and the other contract methods below.
        mMaterialAdapter.setItemClickListener(this);
    }

    // 底部我的材料UI
    private void initMyMaterialUI() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mMyMaterialRecyclerView.setLayoutManager(linearLayoutManager);

        // Each row shows "x" plus the owned amount. The default icon is set before the 22x22 load
        // starts, so a reused row does not keep another item's icon while loading.
        mMyMaterialAdapter = new BaseQuickAdapter<MyMaterialEntity, BaseViewHolder>(R.layout.chatroom_magic_my_material_list_item, mMyMaterialList) {

            @Override
            protected void convert(@NonNull final BaseViewHolder holder, MyMaterialEntity item) {
                holder.setText(R.id.chatroom_magic_my_material_desc_tv, "x" + item.getAmount());
                holder.setImageResource(R.id.chatroom_magic_my_material_list_item_icon_iv, R.drawable.chatroom_magic_material_def_ic);
                MusicUtils.loadRectBitmap(mContext, item.getIconUrl(),
                        R.drawable.chatroom_gift_item_default_bg,
                        22,
                        22, new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (isDestroy) {
                                    return;
                                }
                                holder.setImageDrawable(R.id.chatroom_magic_my_material_list_item_icon_iv, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (isDestroy) {
                                    return;
                                }
                                holder.setImageResource(R.id.chatroom_magic_my_material_list_item_icon_iv, R.drawable.chatroom_magic_material_def_ic);
                            }
                        });
            }
        };
        mMyMaterialAdapter.bindToRecyclerView(mMyMaterialRecyclerView);
    }

    // 给底部我的材料赋值
    private void initMyMaterialData(List<MyMaterialEntity> list) {
        // Always clears first, so a null or empty list empties the display. Entries that are null
        // or have a null gift id are skipped.
        mMyMaterialList.clear();
        if (list != null && list.size() > 0) {
            for (MyMaterialEntity materialEntity : list) {
                if (materialEntity == null || materialEntity.getGiftId() == null) {
                    continue;
                }
                mMyMaterialList.add(materialEntity);
            }
        }
        mMyMaterialAdapter.notifyDataSetChanged();
    }

    // 【1】获取房间内容
    private void getSmeltGameInfoRequest() {
        // On success, parses the data field into SmeltInfoEntity and processes it. On failure,
        // toasts the message; a null msg shows as the text "null".
        GameUtil.getSmeltGameListRequest(mContext, mUserId, mProjectId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                mSmeltInfoEntity = JSONObject.parseObject(result.data, SmeltInfoEntity.class);
                doSmeltGameInfo();
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(result.msg + "");
            }

        });
    }

    // 处理成功返回收到的Json
    private void doSmeltGameInfo() {
        // Stops silently when there is no target list. Otherwise the first target becomes the
        // selection, and the top carousel, selected materials and owned materials are all built
        // from it.
        if (isDestroy || mSmeltInfoEntity == null) {
            return;
        }
        mTargetList = mSmeltInfoEntity.getSmeltGiftListList();
        if (mTargetList == null || mTargetList.size() == 0) {
            return;
        }
        mTargetGiftEntity = mTargetList.get(0);
        if (mTargetGiftEntity == null) {
            return;
        }
        mMyMagicValue = mSmeltInfoEntity.getMyMagicValue();
        mMagicValueTv.setText(mSmeltInfoEntity.getMyMagicValue() + "");
        initTopUI();
        initMaterialData(true, false);
        // 获取我的材料
        getMyMaterialListRequest();
    }

    // 构造底部的材料数据
    private void initMaterialData(boolean isInit, boolean isInc) {
        // With isInit, the target's material list is copied in as is. Otherwise each entry becomes
        // a new bean whose putAmount moves by its per-unit amount, e.g. amount 2 and putAmount 4
        // become 6 on increase. If any new total would exceed 99, the method toasts and returns
        // before mSmeltAmount or mMaterialList change.
        List<SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean> list;
        if (isInit) {
            list = mTargetGiftEntity.getMaterialGiftList();
            // An empty material list on init returns without clearing, so the previous target's
            // materials stay displayed.
            if (list == null || list.size() == 0) {
                return;
            }
            mMaterialList.clear();
            mMaterialList.addAll(list);
        } else {
            mCheckList.clear();
            for (SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean : mMaterialList) {
                SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean one =
                        new SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean();
                one.setNewData(bean);
                if (isInc) {
                    if (one.getAmount() + one.putAmount > 99) {
                        RngToastUtil.toastShow(" 已达上限");
                        return;
                    }
                    one.putAmount += one.getAmount();
                } else {
                    one.putAmount -= one.getAmount();
                }
                mCheckList.add(one);
            }
            if (isInc) {
                mSmeltAmount++;
            } else {
                mSmeltAmount--;
            }
            mSmeltAmountTv.setText(mSmeltAmount + "");
            mMaterialList.clear();
            mMaterialList.addAll(mCheckList);
        }
        mMaterialAdapter.notifyDataSetChanged();
    }

    // 初始化倍数
    private void initGiftAmountUI() {
        // Called on every target change, because initMaterialData(true, false) reloads the
        // unscaled material amounts.
        mSmeltAmount = 1;
        mSmeltAmountTv.setText("1");
    }

    // 显示结果产出结果
    private void showPrizesDialog(boolean isSuccess, String resultData) {
        // Passes the response JSON, the "、"-joined put amounts and the material summary from
        // GameUtil.parsePutMaterial to the prize dialog.
        new MagicGamePrizesDialog(mContext).showDialog(isSuccess, mUserId, resultData,
                mPutNumStr.toString(), GameUtil.parsePutMaterial(mMaterialList));
    }

    // 获得我的金币
    private void findMyGoldRequest() {
        // Reached from the right button of the shortage dialog. The returned gold balance is
        // compared with the purchase cost in mFailureEntity: too little gold opens the recharge
        // dialog, otherwise the missing materials are bought.
        GameUtil.findGoldRequest(mContext, mUserId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                try {
                    // A data value that cannot be parsed counts as a balance of 0, which leads to
                    // the recharge dialog whenever the cost is positive.
                    mGoldAccount = Long.valueOf(result.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoldAccount = 0;
                }
                if (mFailureEntity == null || isDestroy) {
                    return;
                }
                if (mGoldAccount < mFailureEntity.getTotalMoney()) {
                    GameUtil.showRechargeDialog(mContext, mRechargeTitleStr, mRechargeMsgStr,
                            mTipMaterialLeftStr, mRechargeRightStr);
                } else {
                    buyGiftRequest();
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(result.msg + "");
            }
        });
    }

    @Override
    public void onScrollStart(@NonNull BaseViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(@NonNull BaseViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onCurrentItemChanged(@Nullable BaseViewHolder viewHolder, int adapterPosition) {
        if (viewHolder != null) {
            // Converts the looping adapter position into an index into mTargetList before the UI
            // refresh.
            int position = mInfiniteScrollAdapter.getRealPosition(adapterPosition);
            refreashUI(position);
        }
    }

    @Override
    public boolean isCheckingMaterial() {
        return false;
    }

    /**
     * Lets the material adapter read the current multiplier.
     */
    @Override
    public int getSmeltAmount() {
        return mSmeltAmount;
    }

    private void checkMaterialAmountEnough(SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean) {
    }

    @Override
    public boolean unableInc(SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean) {
        return false;
    }


    @Override
    public void numIncClick(SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean) {
    }

    private void refreashUI(int adapterPosition) {
        // Ignores positions outside mTargetList. A valid new target reloads its materials, resets
        // the multiplier to 1 and fetches owned materials for it.
        if (adapterPosition < 0 || adapterPosition > mTargetList.size() - 1) {
            return;
        }
        mTargetGiftEntity = mTargetList.get(adapterPosition);
        if (mTargetGiftEntity != null) {
            // 初始化底部的目标道具
            initMaterialData(true, false);
            // 初始化倍数
            initGiftAmountUI();
            // 获取我的材料数量
            getMyMaterialListRequest();
        }
    }

    // 创建提示
    private void createRemindDialog() {
        // This activity is the callback: its right-button handler starts the gold check, and its
        // left-button handler does nothing.
        mResultDialog = new CommonRemindDialog(mContext, mTipMaterialTitleStr, mTipMsgPreStr, mTipMaterialLeftStr, mTipMaterialOKStr, false, this);
    }

    // 创建魔法值使用提示
    private void createMagicValueDialog() {
        // Both buttons play with the prepared mParamsArray and no orderId. The left button sends
        // the magic flag as 0, and the right button sends it as 1.
        mMagicValueDialog = new CommonRemindDialog(mContext, mMagicValueTitleStr, mMagicValueMsgStr,
                mMagicValueLeftStr, mMagicValueOKStr, null, false, new CommonRemindDialog.RemindDialogCallBack() {
            @Override
            public void onClickLeftBtn(boolean confirmed) {
                playGameRequest(mParamsArray, false, null);
            }

            @Override
            public void onClickRightBtn(boolean confirmed) {
                playGameRequest(mParamsArray, true, null);
            }
        });
    }

    /**
     * 整理发送的参数
     * @param isPlay true-- 魔法值充足时先提示是否使用魔法值
     * @param orderId 再炼orderId
     * **/
    private void checkAndPlayGame(boolean isPlay, String orderId) {
        // Clears the previous shortage, resets the replay counter and marks a play in progress. It
        // then builds one parameter per material from gift id, putAmount and sort, e.g. put
        // amounts 2 and 4 give "2、4".
        mFailureEntity = null;
        mRePlayTimes = 1;
        mIsPlaying = true;
        int len = mMaterialList.size();
        SmeltPlayParams[] arrays = new SmeltPlayParams[len];
        mPutNumStr.delete(0, mPutNumStr.length());
        for (int i = 0; i < len; i ++) { // putAmount-次数
            SmeltPlayParams params = new SmeltPlayParams();
            SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean = mMaterialList.get(i);
            params.key = bean.getGiftId();
            params.value = bean.putAmount + "";
            params.sort = bean.getSort();
            arrays[i] = params;
            if (i == len - 1) {
                mPutNumStr.append(bean.putAmount + "");
            } else {
                mPutNumStr.append(bean.putAmount + "、");
            }
        }
        mParamsArray = arrays;
        // isPlay为true且魔法值充足时提示
        if (isPlay && mMyMagicValue >= mTargetGiftEntity.getMagicValue() * mSmeltAmount) {
            mMagicValueDialog.show();
        } else {
            playGameRequest(arrays, false, orderId);
        }
    }

    // 确定前的提示 左
    @Override public void onClickLeftBtn(boolean confirmed) {

    }

    // 确定前的提示 右
    @Override public void onClickRightBtn(boolean confirmed) {
        // Right button of the shortage dialog: checks the gold balance before buying the missing
        // materials.
        findMyGoldRequest();
    }

    // 【2】购买材料
    private void buyGiftRequest() {
        // Sends the not-enough list from the last 1001 response. Only a returnCode of "200"
        // refreshes the owned-material list from the response, and the magic value is left as it
        // was.
        if (mFailureEntity == null || mTargetGiftEntity == null) {
            return;
        }
        GameUtil.smeltBuyGiftRequest(mContext, mUserId, mTargetGiftEntity.getSmeltGiftId(),
                GameUtil.getBuyParams(mFailureEntity.getNotEnoughGiftlist()), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i("buyGiftRequest  " + result.data);
                JSONObject object = JSONObject.parseObject(result.data);
                if (object == null) {
                    return;
                }
                if ("200".equals(object.getString("returnCode"))) {
                    tmpList.clear();
                    tmpList.addAll(JSONArray.parseArray(object.getString("myMaterialList"), MyMaterialEntity.class));
                    initMyMaterialData(tmpList);
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(result.msg + "");
            }
        });
    }
    /**
     * isSmeltContinue 0-退出再炼，1-再炼，2-无限再炼
     * **/
    @Subscriber(tag = "smelt_continue_tag")
    public void smeltContinue(Constants.EventBusTag eventBusTag) {
        // Case 0 returns the remaining materials and then refreshes. Case 1 replays with the
        // current mMaterialList and no magic prompt. Case 2 calls the replay endpoint. Any other
        // value is ignored.
        MusicLogUtils.e("smeltContinue=======  " + eventBusTag.isSmeltContinue + "  --- orderId: " + eventBusTag.smeltOrderId);
        switch (eventBusTag.isSmeltContinue) {
            case 0:// 退出再炼
                getReminderMaterialRequest(eventBusTag.smeltOrderId);
                break;
            case 1:// 再炼
                checkAndPlayGame(false, eventBusTag.smeltOrderId);
                break;
            case 2:// 无限再炼
                rePlay(eventBusTag.smeltOrderId);
                break;
        }
    }

    // 获取剩余材料
    private void getReminderMaterialRequest(String orderId) {
        // With no orderId there is nothing to return, so it only refreshes. The refresh follows
        // the return call whether that call succeeds or fails.
        if (TextUtils.isEmpty(orderId)) {
            getMyMaterialListRequest();
            return;
        }
        GameUtil.getRemainderMaterialRequest(mContext, mUserId, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                getMyMaterialListRequest();
            }

            @Override
            public void onFailed(ResponseResult result) {
                getMyMaterialListRequest();
            }
        });
    }

    // 【3】无限再炼
    private void rePlay(String orderId) {
        // The counter stops at 5: it goes 2, 3, 4, 5 and then stays 5. The request carries only
        // the target id and the orderId, with no material parameters.
        mRePlayTimes++;
        if (mRePlayTimes > MAX_REPLAY_GOLD) {
            mRePlayTimes = MAX_REPLAY_GOLD;
        }
        mIsPlaying = true;
        GameUtil.playSmeltGameAgainRequest(mContext, mUserId, mProjectId,
                mTargetGiftEntity.getSmeltGiftId(), orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doPlayGame(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                mIsPlaying = false;
            }
        });
    }

    // 【3】正常抽卷
    private void playGameRequest(SmeltPlayParams[] arrays, boolean isMagic, String orderId) {
        // The magic flag goes to the server as 1 or 0, together with the multiplier and the
        // per-material parameters.
        GameUtil.playSmeltGameRequest(mContext, mUserId, mProjectId, mTargetGiftEntity.getSmeltGiftId(),
                mSmeltAmount, arrays, isMagic ? 1 : 0, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i("playGame--onSuccess---" + result.data);
                doPlayGame(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                mIsPlaying = false;
            }
        });
    }

    // 处理炼炉处理 【3】
    private void doPlayGame(ResponseResult result) {
        // Clears the in-progress flag before the destroy check, then refreshes owned materials and
        // decides between animation, shortage dialog or toast.
        mIsPlaying = false;
        if (isDestroy) {
            return;
        }
        getMyMaterialListRequest();
        mPrizeResultJson = result;
        stopAndShowPrizeDialog();
    }

    // 获取我的材料
    private void getMyMaterialListRequest() {
        // Dereferences mTargetGiftEntity, so a target must already be selected. The response
        // updates both the magic value and the material list through doMyMaterial.
        GameUtil.getMyMaterialListRequest(mContext, mUserId,
                mTargetGiftEntity.getSmeltGiftId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doMyMaterial(result.data);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(result.msg + "");
            }
        });
    }

    // 处理我的材料
    private void doMyMaterial(String data) {
        if (isDestroy) {
            return;
        }
        JSONObject object = JSONObject.parseObject(data);
        if (object == null) {
            return;
        }
        // The magic value arrives as a string and is parsed with Integer.parseInt before it is
        // shown and stored for the next cost check.
        mMyMagicValue = Integer.parseInt(object.getString("myMagicValue"));
        mMagicValueTv.setText(mMyMagicValue + "");
        tmpList.clear();
        tmpList.addAll(JSONArray.parseArray(object.getString("myMaterialList"), MyMaterialEntity.class));
        initMyMaterialData(tmpList);
    }

    // 根据结果播放动画或提示
    private void stopAndShowPrizeDialog() {
        // Success (200) and failure (1002) both play the animation, and the dialog comes only when
        // the animation ends. 1001 opens the shortage dialog, and any other code toasts the outer
        // response message.
        if (mPrizeResultJson == null) {
            return;
        }
        JSONObject object = JSONObject.parseObject(mPrizeResultJson.data);
        if (object == null) {
            return;
        }
        String code =  object.getString("returnCode");
        if ("1002".equals(code)) { // 失败
            playSvga();
        } else if ("200".equals(code)) { //成功
            playSvga();
        } else if ("1001".equals(code)) { // 材料不足
            showUnEnoughDialog(mPrizeResultJson.data);
        } else {
            RngToastUtil.toastShow(mPrizeResultJson.msg + "");
        }
    }

    private void showUnEnoughDialog(String data) {
        if (data == null) {
            return;
        }
        // Formats two lines into the remind dialog: the missing materials with their total gold
        // cost, highlighted in the purchase and gold colors, and the materials that cannot be
        // bought.
        mFailureEntity = JSONObject.parseObject(data, SmeltFailureEntity.class);
        if (mFailureEntity == null || mResultDialog == null) {
            return;
        }
        String notEnough = GameUtil.parseMaterial(mFailureEntity.getNotEnoughGiftlist());
        String unBuy = GameUtil.parseMaterial(mFailureEntity.getNoPurchaselist());
        mResultDialog.updateMaterialContent(String.format(mPurchaseStr, notEnough, mFailureEntity.getTotalMoney()), notEnough, mPurchaseColor,
                mFailureEntity.getTotalMoney(), mGoldColor, String.format(mUnPurchaseStr, unBuy),
                unBuy, mPurchaseColor, mFormatOkStr);
        mResultDialog.show();
    }

    // 展示结果
    private void parseResultJson() {
        // Only codes 200 and 1002 produce a prize dialog, with success set to true or false; other
        // codes show nothing here.
        if (mPrizeResultJson == null) {
            return;
        }
        JSONObject object = JSONObject.parseObject(mPrizeResultJson.data);
        if (object == null) {
            return;
        }
        String code =  object.getString("returnCode");
        if ("1002".equals(code)) { // 失败
            showPrizesDialog(false, mPrizeResultJson.data);
        } else if ("200".equals(code)) { //成功
            showPrizesDialog(true, mPrizeResultJson.data);
        }
    }


    //******************* SVGA ******************
    private void playSvga() {
        // Shows and starts the decoded animation, then schedules svgaTask for its length. The
        // length is frames divided by FPS in milliseconds, so 60 frames at 20 FPS gives 3000 ms.
        // Any earlier pending task is removed so only one result dialog follows.
        SvgaUtils.getInstance(mContext).decodeLocal(ASSETSPATH, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                mSvgaImageView.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                mSvgaImageView.setImageDrawable(drawable);
                mSvgaImageView.startAnimation();
                // 总动画时间 毫秒
                int timeD = (int)((videoEntity.getFrames() * 1.0f / videoEntity.getFPS()) * 1000);
                mHandler.removeCallbacks(svgaTask);
                mHandler.postDelayed(svgaTask, timeD);
            }

            @Override
            public void onError() {
                // If decoding fails, the view is hidden and the result dialog is shown at once,
                // without waiting.
                mSvgaImageView.setVisibility(View.GONE);
                parseResultJson();
            }
        });
    }

    private Runnable svgaTask = new Runnable() {
        @Override
        public void run() {
            // Skips the result dialog after onDestroy; otherwise it hides the animation and then
            // shows the dialog.
            if (isDestroy) {
                return;
            }
            stopSvga();
            parseResultJson();
        }
    };

    private void stopSvga() {
        // stopAnimation(true) stops playback and clears the frame; the background is cleared and
        // the view is hidden until the next result.
        mSvgaImageView.stopAnimation(true);
        mSvgaImageView.setBackground(null);
        mSvgaImageView.setVisibility(View.GONE);
    }
}
