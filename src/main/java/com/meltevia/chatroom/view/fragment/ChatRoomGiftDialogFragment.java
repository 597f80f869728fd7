/*
 * Shows a chat room gift panel docked at the bottom of the screen, with a tab of purchasable gifts
 * and a tab of knapsack items, each in a child fragment inside a pager. Call setParams before
 * showDialog: the room it stores is read by init and initFragment when the view is built.
 * Receivers, selected items and quantities arrive as EventBus posts. giveClick checks these cached
 * values against the cached gold balance and then posts a give request. On success the response
 * data goes out as merged room messages through RongyunSendMessageUtil, and the balance or item
 * counts are adjusted locally. The balance is fetched from the server only when the view is built
 * and after a return from the wallet page.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.GiftHorseEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.bean.RongyunMergeMessageEntity;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.dialog.ChatRoomSectorDialog;
import com.meltevia.chatroom.dialog.KnapsackDetailDialog;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.RongyunSendMessageUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomMusicFragmentPagerAdapter;
import com.meltevia.chatroom.widget.ChatRoomGiftTopBarView;
import com.meltevia.chatroom.widget.GiftPopWindow;
import com.meltevia.chatroom.widget.pagerwidget.PageIndicatorView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.dialog.YouthModelDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.NoSlidingViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 聊天室礼物弹框
 */
public class ChatRoomGiftDialogFragment extends DialogFragment {

    /**
     * ButterKnife binds these views in onCreateView, so they are null before the view exists.
     */
    @BindView(R2.id.chatroom_gift_tab)
    CRTabLayout mGiftTabLayout;
    @BindView(R2.id.chatroom_gift_viewpager)
    NoSlidingViewPager mGiftViewPager;
    @BindView(R2.id.chatroom_gift_user_rl)
    ChatRoomGiftTopBarView mGiftTopBarView;
    @BindView(R2.id.chatroom_gift_leftbtn_rl)
    RelativeLayout mGiftChooseNumRl;
    @BindView(R2.id.chatroom_gift_chosenum_iv)
    ImageView mGiftChoseNumIv;
    @BindView(R2.id.chatroom_gift_recharge_ll)
    LinearLayout mGiftRechargeLl;
    @BindView(R2.id.chatroom_gift_num)
    TextView mGiftNumTv;
    @BindView(R2.id.chatroom_gift_balance_tv)
    TextView mBalanceTv;
    @BindView(R2.id.chatroom_gift_piv)
    PageIndicatorView mPageIndicatorView;
    @BindView(R2.id.chatroom_gift_give)
    Button mGiveBtn;
    @BindView(R2.id.chatroom_knapsack_detail_ll)
    LinearLayout mKnapsackLl;

    /**
     * setParams sets this and onAttach overwrites it with the attaching host, so the hint strings
     * and requests use the host context once attached.
     */
    private Context mContext;
    private RoomInfoEntity mRoomInfoEntity;
    private List<Fragment> mFragmentList;
    private ChatRoomMusicFragmentPagerAdapter mGiftFragmentPagerAdapter;
    private boolean mBackFromRecharge = false;
    private FragmentManager mChildFragmentManager;
    /**
     * Quantity sent per receiver, starting at 1; updateChooseNum changes it but ignores a count of
     * 0.
     */
    private int mGiftNum = 1;
    private String mCreateUserId;
    /**
     * Cached balance: loaded by findMyGoldRequest, set to 0 on a parse failure, and lowered
     * locally by afterGive instead of being reloaded after each gift.
     */
    private long mGoldAccount;
    /**
     * Only the tab listener sets this, so it stays false until that listener reports index 0;
     * giveClick uses it to pick between the gift and the knapsack selection.
     */
    private boolean isGiftTab;

    /**
     * Knapsack selection from a code 102 event: mKnapsackId is the record id sent as knapsackMxId,
     * and mKnapsackGiftId is the gift id of that record.
     */
    private KnapsackEntity mKnapsackEntity;
    private String mKnapsackId;
    private String mKnapsackGiftId;

    /**
     * Gift tab selection from a code 101 event; giveGiftsRequest sends mGiftId, not the id of the
     * entity passed to it.
     */
    private GiftEntity mGiftEntity;
    private String mGiftId;

    /**
     * Receivers as one comma-separated id string, sent as is in the userId request field.
     */
    private String mUserId;
    private String mNoUserHintStr;
    private String mBalanceHintStr;
    private String mKnapsackNoChoiceHintStr;
    private String mKnapsackNoExistStr;
    private String mQuantityHintStr;
    /**
     * Item indexes inside the child fragments' lists, passed back so the right cell is refreshed.
     */
    private int mGiftPosition;
    private int mKnapsackPosition;
    /**
     * Receiver count used in every cost and stock check; it starts at 1 for the single-user case,
     * where no code 100 event is needed.
     */
    private int mUserNum = 1;
    /**
     * Latest combo dialog opened by showDoubleHitUI; only this one is hidden on pause or combo
     * end.
     */
    private ChatRoomSectorDialog mChatRoomSectorDialog;
    /**
     * Creator seat and level feed only the analytics events sent on give.
     */
    private int mCreateUserSeat;
    private int mCreateUserLevel;
    /**
     * Non-null only when showDialog(UserInfoEntity) opened the panel; then the top bar shows that
     * one user and seat events are ignored.
     */
    private UserInfoEntity mOneUserInfoEntity;

    /**
     * The framework needs an empty public constructor to recreate the fragment; the room then
     * comes back from the arguments bundle.
     */
    public ChatRoomGiftDialogFragment() {
    }

    /**
     * The room goes into the arguments bundle so it survives recreation, while the context is held
     * only in a field.
     */
    public void setParams(Context context, RoomInfoEntity roomInfoEntity) {
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfoEntity", roomInfoEntity);
        setArguments(bundle);
    }

    /**
     * Reads the room stored by setParams and derives the creator's id, level and seat once; the
     * hint texts are resolved here for the toasts in giveClick and detailBtnClick.
     */
    private void init() {
        MusicLogUtils.i("gift====== init--- " + getArguments());
        if (getArguments() != null) {
            mRoomInfoEntity = (RoomInfoEntity) getArguments().getSerializable("roomInfoEntity");
            mCreateUserId = mRoomInfoEntity.getUser().getUserId();
            mCreateUserLevel = mRoomInfoEntity.getUser().getLevel();
            mCreateUserSeat = LevelUtils.getCreateSeat(mRoomInfoEntity, mCreateUserId);
        }

        mNoUserHintStr = mContext.getString(R.string.chatroom_gift_nouser_hint_str);
        mBalanceHintStr = mContext.getString(R.string.chatroom_gift_insufficient_balance_hint_str);
        mQuantityHintStr = mContext.getString(R.string.chatroom_gift_knapcask_quantity_hint_str);
        mKnapsackNoChoiceHintStr = mContext.getString(R.string.chatroom_gift_knapcask_nochoice_str);
        mKnapsackNoExistStr = mContext.getString(R.string.chatroom_gift_knapsack_noexist_str);
    }

    public int getLayoutId() {
        return R.layout.chatroom_gift;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup comes before binding: bottom gravity, transparent background, no dim, full
        // screen width and a bottom animation style.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Inflating against the window's content view gives the root layout params without
        // attaching it, because the dialog attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), (ViewGroup)window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.0f;  // 设置透明度
        wl.width = Utils.getScreenWidth(mContext);
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.DialogAnimBottom);  // 添加动画
        ButterKnife.bind(this, view);

        // Horizontal offset for the quantity popup: a fixed -38dp converted to pixels for this
        // screen.
        xoff = AbScreenUtils.dp2px(mContext, -38.0f);
        // init must run before initFragment, which reads the room and creator id that init sets.
        init();
        initFragment();
        return view;
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // On each tab change the listener records which tab is active, swaps the recharge row for
        // the knapsack detail row, logs an analytics event with the creator's level, and asks the
        // page now shown to redraw the shared page indicator.
        mGiftTabLayout.setOnTabLayoutItemSelectListener(new CRTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int index) {
                showGiveRl();
                MusicLogUtils.i("gift-tab------  " + index);
                if (mRoomInfoEntity != null && mRoomInfoEntity.getUser() != null) {
                    // Index 0 is the gift tab and any other index the knapsack tab, which matches
                    // the order the fragments are added below.
                    String eventId = (index == 0 ? "chat_romm_gifting_1" : "chat_romm_gifting_2");
                    UMengUtils.umengChatRoomPageEvent(mContext, eventId, "" + mRoomInfoEntity.getUser().getLevel(), null, false);
                }

                if (index == 0) {
                    isGiftTab = true;
                    mGiftRechargeLl.setVisibility(View.VISIBLE);
                    mKnapsackLl.setVisibility(View.GONE);
                } else {
                    isGiftTab = false;
                    mKnapsackLl.setVisibility(View.VISIBLE);
                    mGiftRechargeLl.setVisibility(View.GONE);
                }

                Fragment fragment = mFragmentList.get(index);
                if (fragment instanceof GiftContract.GiftCallBack) {
                    ((GiftContract.GiftCallBack) fragment).refreshIndicator();
                } else if (fragment instanceof GiftContract.GiftCallBack) {
                    ((GiftContract.GiftCallBack) fragment).refreshIndicator();
                }
            }
        });
        // Order matters: afterGive reads index 0 as the gift list and updateKnapSackCount reads
        // index 1 as the knapsack list. The two factories take the love-depth flag and the creator
        // id in different argument positions.
        mFragmentList.add(GiftBaseFragment.newInstance(mRoomInfoEntity.getRoomId(), mCreateUserId, mRoomInfoEntity.getLoveDepthOpen()));
        mFragmentList.add(KnapsackBaseFragment.newInstance(mRoomInfoEntity.getRoomId(), mRoomInfoEntity.getLoveDepthOpen(), mCreateUserId));
        mChildFragmentManager = getChildFragmentManager();
        mGiftFragmentPagerAdapter = new ChatRoomMusicFragmentPagerAdapter(mChildFragmentManager, mFragmentList, 1);
        // With swiping off, the page changes only through the tab layout, whose listener keeps
        // isGiftTab and the bottom rows updated.
        mGiftViewPager.setScrollable(false);
        mGiftViewPager.setAdapter(mGiftFragmentPagerAdapter);
        mGiftViewPager.setCurrentItem(0);
        mGiftTabLayout.setupWithViewPager(mGiftViewPager);

        // With a preset user, mUserId is filled at once and mUserNum keeps its default of 1, so
        // giving works without a receiver event; otherwise the bar lists seats from the room
        // status and no receiver is chosen yet.
        if (mOneUserInfoEntity != null) {
            mGiftTopBarView.initOneUserData(mOneUserInfoEntity);
            mUserId = mOneUserInfoEntity.getUserId();
        } else {
            mGiftTopBarView.initData(mRoomInfoEntity.getRoomStatus());
        }
        MusicLogUtils.i("initFragment=======  " + mUserId + "    " + mOneUserInfoEntity);
        // The balance loads asynchronously and mGoldAccount stays 0 until the reply arrives, so
        // giving a priced gift before then opens the recharge prompt.
        findMyGoldRequest();
        MusicUtils.initUserFreeTime();
    }

    /**
     * Registers with EventBus before showing so early selection events reach this panel; showing
     * needs a FragmentActivity context to get its fragment manager.
     */
    public void showDialog() {
        EventBus.getDefault().register(this);
        if (mContext instanceof FragmentActivity) {
            show(((FragmentActivity) mContext).getSupportFragmentManager(), "gift_bg");
        }
    }

    /**
     * Same as showDialog, but first records a single receiver, which initFragment reads when the
     * view is built.
     */
    public void showDialog(UserInfoEntity userInfoEntity) {
        mOneUserInfoEntity = userInfoEntity;
        EventBus.getDefault().register(this);
        if (mContext instanceof FragmentActivity) {
            show(((FragmentActivity) mContext).getSupportFragmentManager(), "gift_bg");
        }
    }

    /**
     * 通过反射重置 DialogFragment 的显示状态，再以 commitAllowingStateLoss 添加
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // The fields are looked up by name on the direct superclass, so this only works while the
        // class extends DialogFragment directly and those names exist. If a lookup fails, the
        // stack trace is printed and the add still runs. commitAllowingStateLoss does not throw
        // after the host has saved its state.
        try {
            Field dismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shownByMe = getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R2.id.chatroom_gift_recharge_btn)
    public void rechargeClick() {
        // When the young-model value is "1", the youth mode dialog opens instead of the wallet.
        if ("1".equals(PlayMusicUtils.getYoungModel(mContext))) {
            showYongModelDialog();
            return;
        }
        // Raised before leaving so onResume reloads the balance on return.
        mBackFromRecharge = true;
        jumpToWallet();
    }

    private void jumpToWallet() {
        ARouterEx.openWebView(-1, getContext(), RngConstants.H5UrlConstans.MINE_WALLET_URL);
    }

    @OnClick(R2.id.chatroom_gift_leftbtn_rl)
    public void leftBtnClick() {
        // The arrow switches to the down image while the popup is open; updateChooseNum switches
        // it back to up.
        mGiftChoseNumIv.setBackgroundResource(R.drawable.chatroom_gift_chosenumber_down);

        // A new popup is built on each click, anchored to the quantity row and shifted by xoff.
        GiftPopWindow mGiftPopWindow = new GiftPopWindow(mContext);
        mGiftPopWindow.show(mGiftChooseNumRl, xoff, 0);
    }

    private int popHeight, xoff, popWidth;

    @OnClick(R2.id.chatroom_knapsack_detail_ll)
    public void detailBtnClick() {
        // Check order matters: a set record id whose entity or gift is missing reports that the
        // item no longer exists, and the choose-an-item hint appears only when no record id is
        // set.
        if (!TextUtils.isEmpty(mKnapsackId) && (mKnapsackEntity == null || mKnapsackEntity.getGift() == null)) {
            RngToastUtil.toastShow(mContext, mKnapsackNoExistStr, 0);
            return;
        }

        if (TextUtils.isEmpty(mKnapsackId)) {
            RngToastUtil.toastShow(mContext, mKnapsackNoChoiceHintStr, 0);
            return;
        }

        // The detail dialog gets the creator id and the knapsack record id.
        KnapsackDetailDialog knapsackDetailDialog = new KnapsackDetailDialog(mContext);
        knapsackDetailDialog.showDialog(mCreateUserId, mKnapsackId);
    }

    @Subscriber(tag = "update_giftnum_tag")
    public void updateChooseNum(Constants.EventBusTag eventBusTag) {
        // The arrow is restored even for a count of 0, which keeps the previous quantity; for
        // example, a count of 10 sets mGiftNum to 10 and the label to "10".
        mGiftChoseNumIv.setBackgroundResource(R.drawable.chatroom_gift_chosenumber_up);
        if (eventBusTag.giftNum == 0) {
            return;
        }
        mGiftNum = eventBusTag.giftNum;
        mGiftNumTv.setText(String.valueOf(mGiftNum));
        MusicLogUtils.i("updateChooseNum......." + mGiftNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recharge row and the recharge dialog set this flag, so the balance is fetched again
        // only after a return from those paths.
        if (mBackFromRecharge) {
            // Cleared before the request, so later resumes do not reload again until the flag is
            // raised again.
            mBackFromRecharge = false;
            findMyGoldRequest();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the context from setParams with the host, which also gives a recreated fragment
        // a valid context.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment never passes through showDialog, so it registers here.
        if (savedInstanceState != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showGiveRl();
        // Records the leave time on the elapsed-realtime clock, which ignores wall clock changes,
        // then stops receiving events.
        MusicConstants.leaveGiftTime = SystemClock.elapsedRealtime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the combo dialog whenever the panel pauses.
        hideDoubleHitDialog();
    }

    @Subscriber(tag = "update_giftother_tag")
    public void updateOtherInfo(Constants.EventBusTag eventBusTag) {
        // One handler for three selection kinds keyed by code: 100 carries receivers, 101 a gift
        // tab item and 102 a knapsack item; any other code changes no selection.
        int code = eventBusTag.code;
        if (code == 100) {
            mUserId = eventBusTag.userId;
            if (!TextUtils.isEmpty(mUserId)) {
                // Counts the comma-separated pieces: "7,9" gives 2 and "7,9," also gives 2,
                // because split drops trailing empty strings; an empty id gives 0.
                mUserNum = mUserId.split(",").length;
            } else {
                mUserNum = 0;
            }
            MusicUtils.saveLastSelectedUsers(mContext, mUserId);
        } else if (code == 101) {
            mGiftEntity = eventBusTag.giftEntity;
            mGiftId = eventBusTag.giftEntity.getGiftId();
            // The gift position arrives in the event's knapsackPosition field, the same field that
            // code 102 uses.
            mGiftPosition = eventBusTag.knapsackPosition;
        } else if (code == 102) {
            mKnapsackEntity = eventBusTag.knapsackEntity;
            mKnapsackGiftId = eventBusTag.knapsackEntity.getGiftId();
            mKnapsackId = eventBusTag.knapsackEntity.getKnapsackMxId();
            mKnapsackPosition = eventBusTag.knapsackPosition;
        }
        showGiveRl();
        MusicLogUtils.i(code + " ..updateOtherInfo..giftId: " + mGiftId + "   mKnapsackGiftId: " + mKnapsackGiftId + "   mGiftPosition: " + mGiftPosition);
    }

    @OnClick(R2.id.chatroom_gift_give)
    public void giveClick() {
        // The id comes from the active tab, so an item chosen on the other tab is ignored.
        String giftId = isGiftTab ? mGiftId : mKnapsackGiftId;
        if ("1".equals(PlayMusicUtils.getYoungModel(mContext))) {
            showYongModelDialog();
            return;
        }

        // Check order is youth mode, a receiver, a selected item, then the checks for the tab; the
        // analytics event and the request happen only after all of them pass.
        if (TextUtils.isEmpty(mUserId)) {
            RngToastUtil.toastShow(mContext, mNoUserHintStr, 0);
            return;
        }

        // No selection on the current tab ends here without a toast.
        if (TextUtils.isEmpty(giftId)) {
            return;
        }

        if (isGiftTab) {
            // Total cost is price times quantity times receivers: a 10-gold gift at quantity 5 for
            // 3 receivers needs 150, so a balance of 149 opens the recharge prompt.
            if (mGoldAccount < (mGiftEntity.getGoldMoney() * mGiftNum * mUserNum)) {
                showRechargeDialog();
                return;
            }

            // giftType_01 items are also limited by their own amount: with amount 8, quantity 3
            // and 3 receivers, 9 exceeds 8 and the quantity toast shows.
            if ("giftType_01".equals(mGiftEntity.getGiftType()) && mGiftEntity.getAmount() < mGiftNum * mUserNum) {
                RngToastUtil.toastShow(mContext, mQuantityHintStr, 0);
                return;
            }

            String umengEventName = "chat_romm_gifting_3";
            UMengUtils.umengChatRoomSendGiftEvent(umengEventName, mCreateUserSeat, mCreateUserLevel, mGoldAccount, mGiftId, mGiftEntity.getGiftName(), mGiftNum, mUserId, false);

            // The request is only sent here; the balance changes later, when the success callback
            // runs afterGive.
            giveGiftsRequest(mGiftNum, mUserNum, mGiftEntity, mGiftPosition);

            // giftType_01 items never open the combo dialog.
            if ("giftType_01".equals(mGiftEntity.getGiftType())) {
                return;
            }

            // The combo dialog opens only for items that are not giftType_03 and whose doubleHit
            // value is "0"; code 101 marks a send from the gift tab.
            if (!"giftType_03".equals(mGiftEntity.getGiftType()) && "0".equals(mGiftEntity.getDoubleHit())) {
                showDoubleHitUI(101);
            }
        } else {
            // Reaching this branch means mKnapsackGiftId is set, which happens only together with
            // mKnapsackEntity in the code 102 handler.
            if (mKnapsackEntity.getGift() == null) {
                RngToastUtil.toastShow(mContext, mKnapsackNoExistStr, 0);
                return;
            }

            // Stock must cover quantity times receivers: 2 receivers at quantity 5 need at least
            // 10. The gold balance is not checked on this tab.
            if (mKnapsackEntity.getAmount() < mUserNum * mGiftNum) {
                RngToastUtil.toastShow(mContext, mQuantityHintStr, 0);
                return;
            }

            String umengEventName = "chat_romm_gifting_3";
            UMengUtils.umengChatRoomSendGiftEvent(umengEventName, mCreateUserSeat, mCreateUserLevel, mGoldAccount, mKnapsackGiftId, mKnapsackEntity.getGift().getGiftName(), mGiftNum, mUserId, false);

            giveKnapsackGiftsRequest(mKnapsackPosition, mKnapsackEntity, mGiftNum, mUserNum);
            if (!"giftType_03".equals(mKnapsackEntity.getGift().getGiftType()) && "0".equals(mKnapsackEntity.getGift().getDoubleHit())) {
                showDoubleHitUI(102);
            }
        }
    }

    /**
     * Puts the room, both selections, the receivers, the quantity and the tab code into one event
     * for a new combo dialog; the stored reference lets onPause and doublehitEnd hide it.
     */
    private void showDoubleHitUI(int code) {
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.roomInfoEntity = mRoomInfoEntity;
        eventBusTag.giftEntity = mGiftEntity;
        eventBusTag.knapsackEntity = mKnapsackEntity;
        eventBusTag.userId = mUserId;
        eventBusTag.giftNum = mGiftNum;
        eventBusTag.code = code;
        mChatRoomSectorDialog = new ChatRoomSectorDialog(mContext);
        mChatRoomSectorDialog.showDialog(eventBusTag);
    }

    /**
     * 赠送礼物
     */
    private void giveGiftsRequest(final int giftNum, final int userNum, final GiftEntity giftEntity, final int giftPosition) {
        // amount is giftNum, while giftId and userId are read from mGiftId and mUserId when the
        // request is sent; the receiver count is not sent, only the ids.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("createUserId", mRoomInfoEntity.getUser().getUserId());
        jsonObject.put("roomId", mRoomInfoEntity.getRoomId());
        jsonObject.put("giftId", mGiftId);
        jsonObject.put("amount", giftNum);
        jsonObject.put("userId", mUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.GIFT_GIVE_GIFTS_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                MusicLogUtils.i("giveGifts......onSuccess gift: " + giftNum + "  user: " + userNum);
                // 礼物赠送成功发送融云消息
                if (giftNeedSend(giftEntity)) {
                    // A non-empty filtered result replaces the raw data; an empty one falls back
                    // to sending response.data unchanged.
                    String result = RongyunSendMessageUtil.getFilterBannerMsg(response.data, giftNum);
                    if (!TextUtils.isEmpty(result)) {
                        RongyunSendMessageUtil.sendMergeMessages(mRoomInfoEntity.getRoomId(), result);
                    } else {
                        RongyunSendMessageUtil.sendMergeMessages(mRoomInfoEntity.getRoomId(), response.data);
                    }
                } else {
                    // 过滤掉20类型消息
                    filter20Msg(response.data);
                }

                // 赠送完成后更新余额和免费礼物数量
                afterGive(giftEntity, giftNum, userNum, giftPosition);
            }

            @Override
            public void onFailed(ResponseResult response) {
                // Shows the server message and posts a combo end event, which doublehitEnd in this
                // class receives and uses to hide the combo dialog.
                RngToastUtil.toastShow(mContext, "" + response.msg, 0);

                Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                EventBus.getDefault().post(eventBusTag, "gift_doublehit_end_tag");
            }
        });
    }

    /**
     * 判断礼物类型是否需要完全发送到融云
     *
     * @return true 需要，false 不需要
     */
    private boolean giftNeedSend(GiftEntity giftEntity) {
        // Returns false only for giftType_03 with a horse entity whose start flag is "0" and whose
        // lamp type is "0" or "1". Every other case returns true, including a missing horse
        // entity; for example, giftType_03 with start "0" and lamp type "2" returns true.
        if ("giftType_03".equals(giftEntity.getGiftType())) {
            GiftHorseEntity giftHorse = giftEntity.getGiftHorse();
            if (giftHorse == null) {
                return true;
            }

            String startTrottingHorseLamp = giftHorse.getStartTrottingHorseLamp();
            if ("0".equals(startTrottingHorseLamp)) {
                String type = giftHorse.getTrottingHorseLampType();
                if ("0".equals(type) || "1".equals(type)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean knapNeedSend(KnapsackEntity knapsackEntity) {
        // Same rule as giftNeedSend, applied to the record's gift; a record without a gift returns
        // true.
        if (knapsackEntity.getGift() != null) {
            KnapsackEntity.GiftBean entity = knapsackEntity.getGift();
            if ("giftType_03".equals(entity.getGiftType())) {
                GiftHorseEntity giftHorse = entity.getGiftHorse();
                if (giftHorse == null) {
                    return true;
                }

                String startTrottingHorseLamp = giftHorse.getStartTrottingHorseLamp();
                if ("0".equals(startTrottingHorseLamp)) {
                    String type = giftHorse.getTrottingHorseLampType();
                    if ("0".equals(type) || "1".equals(type)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void filter20Msg(String data) {
        // Parses the response as merged messages and sends every entry except nulls and type "20";
        // a null or empty list sends nothing, but an all-filtered list still sends an empty array.
        List<RongyunMergeMessageEntity> messageArray = JSONObject.parseArray(data, RongyunMergeMessageEntity.class);
        if (messageArray != null && messageArray.size() > 0) {
            JSONArray userIdArray = new JSONArray();
            for (RongyunMergeMessageEntity receiveEntity : messageArray) {
                if (receiveEntity != null && !"20".equals(receiveEntity.getType())) {
                    userIdArray.add(receiveEntity);
                }
            }
            RongyunSendMessageUtil.sendMergeMessages(mRoomInfoEntity.getRoomId(), userIdArray.toJSONString());
        }
    }

    @Subscriber(tag = "gift_xiamai_tag")
    public void xiamai(Constants.EventBusTag eventBusTag) {
        // The log reads the seat from the event's user before anything else; false is passed to
        // refreshWheatPosition here, and shangmai passes true.
        MusicLogUtils.i("xiamai------------" + eventBusTag.userInfoEntity.getSeat());
        if (mOneUserInfoEntity != null) {
            return;
        }
        mGiftTopBarView.refreshWheatPosition(eventBusTag.userInfoEntity, eventBusTag.wheatPositionEntity, false);
    }

    @Subscriber(tag = "gift_shangmai_tag")
    public void shangmai(Constants.EventBusTag eventBusTag) {
        // Ignored in single-user mode, like xiamai, so the one-user top bar is not replaced by
        // seat updates.
        MusicLogUtils.i("shangmai------------" + eventBusTag.userInfoEntity.getSeat());
        if (mOneUserInfoEntity != null) {
            return;
        }
        mGiftTopBarView.refreshWheatPosition(eventBusTag.userInfoEntity, eventBusTag.wheatPositionEntity, true);
    }

    /**
     * 赠送背包礼物
     */
    private void giveKnapsackGiftsRequest(final int knapsackPosition, final KnapsackEntity knapsackEntity, final int giftNum, final int userNum) {
        // Sends both the gift id and the knapsack record id; as in the gift request, ids and
        // receivers are read from fields when the request is sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("createUserId", mRoomInfoEntity.getUser().getUserId());
        jsonObject.put("roomId", mRoomInfoEntity.getRoomId());
        jsonObject.put("giftId", mKnapsackGiftId);
        jsonObject.put("knapsackMxId", mKnapsackId);
        jsonObject.put("amount", giftNum);
        jsonObject.put("userId", mUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.KNAPSACK_GIVE_GIFTS_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                MusicLogUtils.i("giveKnapsack......onSuccess  " + knapsackPosition + "  gift: " + giftNum + " user: " + userNum + "  " + response.data);
                // 刷新背包礼物数量
                updateKnapSackCount(knapsackPosition, knapsackEntity, giftNum, userNum);
                // 发送消息到融云
                if (knapNeedSend(knapsackEntity)) {
                    String result = RongyunSendMessageUtil.getFilterBannerMsg(response.data, giftNum);
                    if (!TextUtils.isEmpty(result)) {
                        RongyunSendMessageUtil.sendMergeMessages(mRoomInfoEntity.getRoomId(), result);
                    } else {
                        RongyunSendMessageUtil.sendMergeMessages(mRoomInfoEntity.getRoomId(), response.data);
                    }
                } else {
                    // 过滤掉20消息
                    filter20Msg(response.data);
                }
            }

            @Override
            public void onFailed(ResponseResult response) {
                RngToastUtil.toastShow(mContext, "" + response.msg, 0);

                Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                EventBus.getDefault().post(eventBusTag, "gift_doublehit_end_tag");
            }
        });
    }

    private void findMyGoldRequest() {
        JSONObject jsonObject = new JSONObject();
        // Sends mCreateUserId as userId; a failed request leaves the previous balance and label
        // unchanged.
        jsonObject.put("userId", mCreateUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_FIND_MY_GOLD_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                try {
                    // response.data must be a decimal long; anything else, including null, lands
                    // in the catch and the label shows 0.
                    mGoldAccount = Long.valueOf(response.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoldAccount = 0;
                }
                mBalanceTv.setText(mGoldAccount + "");
            }

            @Override
            public void onFailed(ResponseResult response) {
                MusicLogUtils.i("findGold.....onFailed");
            }
        });
    }

    private void afterGive(GiftEntity giftEntity, int giftNum, int userNum, int giftPosition) {
        // 更新金币数量
        mGoldAccount = mGoldAccount - giftEntity.getGoldMoney() * giftNum * userNum;
        mBalanceTv.setText(mGoldAccount + "");

        // -1 stops after the balance update; doubleHiting passes it because combo sends carry no
        // item position.
        if (giftPosition == -1) {
            return;
        }
        // 如果是免费礼物更新UI
        if ("giftType_01".equals(giftEntity.getGiftType())) {
            // The gift list at index 0 gets the position and the total, quantity times receivers,
            // for that giftType_01 cell.
            Fragment fragment = mFragmentList.get(0);
            if (fragment instanceof GiftContract.GiftCallBack) {
                ((GiftContract.GiftCallBack) fragment).refreshFreeGift(giftEntity, giftPosition, giftNum * userNum);
            }
        }
    }

    /**
     * 背包送礼后刷新礼物数量
     */
    private void updateKnapSackCount(int knapsackPosition, KnapsackEntity knapsackEntity, int giftNum, int userNum) {
        // The knapsack list at index 1 gets the record, its position and the total, quantity times
        // receivers, so 5 times 2 passes 10.
        Fragment fragment = mFragmentList.get(1);
        if (fragment instanceof GiftContract.GiftCallBack) {
            ((GiftContract.GiftCallBack) fragment).refreshGiftCount(knapsackEntity, knapsackPosition, giftNum * userNum);
        }
    }

    /**
     * 充值对话框
     */
    private void showRechargeDialog() {
        // Cancel does nothing; confirm raises the resume flag and opens the wallet, the same path
        // as the recharge row.
        CommonTipDialog dialog = new CommonTipDialog(mContext, "充值", "余额不足，马上去充值？", "取消", "立即充值", true, new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {

            }

            @Override
            public void onClickRightBtn() {
                mBackFromRecharge = true;
                jumpToWallet();
            }
        });
        dialog.show();
    }

    private void showYongModelDialog() {
        // Both callbacks are empty, so no action follows either button.
        YouthModelDialog dialog = new YouthModelDialog(mContext, true, new YouthModelDialog.TipDialogCallBack() {
            @Override
            public void onClickCloseBtn() {

            }

            @Override
            public void onClickOkBtn() {

            }
        });
        dialog.show();
    }

    private void showGiveRl() {
    }

    private void hideDoubleHitDialog() {
        // Does nothing until a combo dialog has been created.
        if (mChatRoomSectorDialog != null) {
            mChatRoomSectorDialog.hideDialog();
        }
    }

    @Subscriber(tag = "gift_doublehit_end_tag")
    public void doublehitEnd(Constants.EventBusTag eventBusTag) {
        // Hides the current combo dialog; this class posts the tag after a failed give on either
        // tab.
        MusicLogUtils.i("doublehitEnd-------------- " + eventBusTag);
        hideDoubleHitDialog();
    }

    @Subscriber(tag = "gift_doublehit_tag")
    public void doubleHiting(Constants.EventBusTag eventBusTag) {
        MusicLogUtils.i(eventBusTag.tabType + "---doubleHiting---------- " + eventBusTag.giftNum + " " + eventBusTag.userNum);
        // Applies each combo send locally: tabType 0 charges the balance for the current gift with
        // no cell update, and any other value refreshes the stored knapsack record with the
        // event's quantities.
        if (eventBusTag.tabType == 0) {
            afterGive(mGiftEntity, eventBusTag.giftNum, eventBusTag.userNum, -1);
        } else {
            updateKnapSackCount(mKnapsackPosition, mKnapsackEntity, eventBusTag.giftNum, eventBusTag.userNum);
        }
    }

    @Subscriber(tag = "gift_refresh_indicator_tag")
    public void refreshIndicatorUI(Constants.EventBusTag eventBusTag) {
        MusicLogUtils.e("refreshIndicatorUI===================  " + eventBusTag.indicatorCount + "   " + eventBusTag.indicatorIndex);
        // Child pages report the page count and current page here; the null check covers events
        // that arrive when no view is bound.
        if (mPageIndicatorView != null) {
            mPageIndicatorView.initIndicator(eventBusTag.indicatorCount, eventBusTag.indicatorIndex);
        }
    }

}
