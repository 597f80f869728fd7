/*
 * Shows the outcome of a game round in a centered dialog that can't be cancelled and shows either
 * a success layout or a failure layout. showDialog stores the user id, the result JSON and the
 * gold string, then initData fills the chosen layout from that JSON. On failure, a main-thread
 * Handler counts down the seconds left for a paid retry. Each button click goes through
 * doContinue: close and free continue post an EventBus event tagged "smelt_continue_tag" and
 * dismiss, while paid retry first queries the gold balance. Every dismissal clears all pending
 * handler messages.
 */
package com.meltevia.chatroom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SmeltPrizeEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 魔法游戏中奖列表Dialog
 */
public class MagicGamePrizesDialog extends Dialog {
    private Context        mContext;
    // 成功相关
    @BindView(R2.id.chatroom_magicgame_win_prizes_title_tv)
    TextView               mTitleTv;
    @BindView(R2.id.chatroom_magicgame_win_prizes_success_top_ll)
    RelativeLayout         mSuccessContentRl;
    @BindView(R2.id.chatroom_magicgame_win_prizes_success_continue_tv)
    TextView               mSuccessContinueTv;
    @BindView(R2.id.chatroom_magicgame_win_prizes_success_gift_iv)
    ImageView              mGiftIv;
    @BindView(R2.id.chatroom_magicgame_win_prizes_success_gift_num_tv)
    TextView               mGiftNumTv;
    @BindView(R2.id.chatroom_magicgame_win_prizes_success_tag_iv)
    ImageView              mSuccessTagIv;
    @BindView(R2.id.chatroom_magic_prize_put_num_tv)
    TextView               mPutNumTv;
    @BindView(R2.id.chatroom_magic_prize_sys_num_tv)
    TextView               mSysNumTv;
    @BindView(R2.id.chatroom_magic_prize_put_ll)
    LinearLayout           mPutLl;
    @BindView(R2.id.chatroom_magic_prize_sys_ll)
    LinearLayout           mSysLl;
    // 失败相关
    @BindView(R2.id.chatroom_magicgame_win_prizes_failure_top_ll)
    LinearLayout           mFailureContentLl;
    @BindView(R2.id.chatroom_magicgame_win_prizes_failure_btn_ll)
    LinearLayout           mFailureBtnLl;
    @BindView(R2.id.chatroom_magicgame_win_prizes_failure_bubble_ll)
    LinearLayout           mFailureBubbleLl;
    @BindView(R2.id.chatroom_magicgame_win_prizes_failure_pay_tv)
    TextView               mFailurePayTv;
    @BindView(R2.id.chatroom_magicgame_prizes_failure_material_tv)
    TextView               mMaterialTv;
    @BindView(R2.id.chatroom_magicgame_prizes_failure_bubble_tv)
    TextView               mRateTv;

    private String         mSuccessTitleStr;
    private String         mFailureTitleStr;
    private String         mFailurePayStr;
    private String         mPutNumStr;
    private String         mOrderId;
    /**
     * Balance returned by the last gold query; compared against mReSmeltMoney to choose between
     * recharging and a paid retry.
     */
    private long           mGoldAccount;
    /**
     * Cost of a paid retry, read from "replayGoldMoney" in the failure JSON and also shown in the
     * pay button text.
     */
    private int            mReSmeltMoney;
    private String         mRechargeMsgStr;
    private String         mRechargeRightStr;
    private String         mTipMaterialLeftStr;
    private String         mRechargeTitleStr;
    private String         mUserId;

    /**
     * Seconds left for the paid retry. It stays 20 until a failure JSON supplies "timer", and it
     * is decremented once per handler tick.
     */
    private int            mCountDownTime      = 20;
    private String         mSmeltJsonStr;
    /**
     * Grey applied to the pay button once the countdown runs out.
     */
    private int            mDefColor;
    /**
     * Text colors and background the pay button had when it was inflated, captured in init so that
     * each failure display can undo the greying from an earlier countdown.
     */
    private ColorStateList mPayDefTextColors;
    private Drawable       mPayDefBackground;

    // 发送给handler的消息
    private final int      BUBBLE_DISMISS      = 0x01;
    private final int      COUNTDOWN_REPAY     = 0x02;

    @SuppressLint({ "HandlerLeak" })
    private Handler        mHandler            = new Handler(Looper.getMainLooper()){

                                                   @Override
                                                   public void handleMessage(Message msg) {
                                                       // A message that arrives while the dialog is hidden
                                                       // is dropped without rescheduling, which ends the
                                                       // countdown chain.
                                                       if (!isShowing()) { return; }
                                                       switch (msg.what){
                                                           case BUBBLE_DISMISS:
                                                               MusicUtils.startAlphaAnim(mContext, mFailureBubbleLl);
                                                               mFailureBubbleLl.setVisibility(View.INVISIBLE);
                                                               break;
                                                           case COUNTDOWN_REPAY:
                                                               // Trace with timer 3: the button first shows 3;
                                                               // after one second 2, then 1, then 0, each time
                                                               // rescheduling. On the fourth tick the else branch
                                                               // greys the button and stops. Pay clicks are ignored
                                                               // from the moment the count hits 0.
                                                               if (mCountDownTime > 0) {
                                                                   mCountDownTime--;
                                                                   // The format gets the retry cost as a string and the
                                                                   // remaining seconds as an int.
                                                                   mFailurePayTv.setText(String.format(mFailurePayStr, "" + mReSmeltMoney, mCountDownTime));
                                                                   mHandler.sendEmptyMessageDelayed(COUNTDOWN_REPAY, 1000);
                                                               } else {
                                                                   mFailurePayTv.setTextColor(mDefColor);
                                                                   mFailurePayTv.setBackgroundResource(R.drawable.shape_bg_f6f6f6_seventeen_corner);
                                                               }
                                                               break;
                                                       }
                                                   }
                                               };

    public MagicGamePrizesDialog(@NonNull Context context){
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_magicgame_prizes;
    }

    private void init(Context context){
        this.mContext = context;

        View view = View.inflate(mContext, getLayoutId(), null);
        setContentView(view);
        // Back press and outside taps don't close the dialog, so it closes only through the button
        // handlers, which dismiss via sendPlay.
        setCancelable(false);

        ButterKnife.bind(this, view);
        // Captured right after binding, before any code changes the button's look.
        mPayDefTextColors = mFailurePayTv.getTextColors();
        mPayDefBackground = mFailurePayTv.getBackground();

        mSuccessTitleStr = mContext.getResources().getString(R.string.chatroom_magic_prize_success_title_str);
        mFailureTitleStr = mContext.getResources().getString(R.string.chatroom_magic_prize_failure_title_str);
        mFailurePayStr = mContext.getResources().getString(R.string.chatroom_magic_prize_failure_pay_str);
        mRechargeMsgStr = mContext.getResources().getString(R.string.chatroom_magic_recharge_msg_str);
        mRechargeRightStr = mContext.getResources().getString(R.string.chatroom_magic_recharge_str);
        mTipMaterialLeftStr = mContext.getResources().getString(R.string.chatroom_magic_comm_tip_material_wait_str);
        mRechargeTitleStr = mContext.getResources().getString(R.string.chatroom_egggame_purchase_hammer_gold_shortage_str);

        // Context.getColor(int) exists only from API 23, so older devices fall back to the
        // platform grey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDefColor = mContext.getColor(R.color.color_8c8c8c);
        } else {
            mDefColor = Color.GRAY;
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mHandler != null) {
                    // Drops queued countdown ticks so none runs after closing. A reopened dialog
                    // then starts a single fresh chain instead of two that decrement twice per
                    // second.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    private void initData(boolean isSuccess, String goldMaterialFreeTips) {
        Window window = getWindow();
        WindowManager.LayoutParams params         = window.getAttributes();
        // The dialog is three quarters of the screen width, e.g. 1080 px becomes 810.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.75);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Removing the window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        // Only the chosen branch's views are made visible. The other branch's views are hidden.
        if (isSuccess) {
            mFailureContentLl.setVisibility(View.GONE);
            mFailureBtnLl.setVisibility(View.GONE);
            mSuccessContentRl.setVisibility(View.VISIBLE);
            mSuccessContinueTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mSuccessTitleStr);

            // The success branch maps the whole JSON onto SmeltPrizeEntity, while the failure
            // branch below reads individual keys instead.
            SmeltPrizeEntity prizeEntity = JSONObject.parseObject(mSmeltJsonStr, SmeltPrizeEntity.class);
            mPutNumTv.setText("" + mPutNumStr);
            List<String> orderNumList = prizeEntity.getFreeOrderNum(); // 系统赠送
            // The put and system rows and the tag image appear only when the entity has at least
            // one free order number.
            if (orderNumList != null && orderNumList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String string : orderNumList) {
                    sb.append(string + "、");
                }
                // Numbers are joined with "、", then the single trailing separator is cut off, e.g.
                // ["12","35"] gives "12、35、" and then "12、35".
                mSysNumTv.setText(sb.substring(0, sb.length() - 1));
                // An isFreeOrder of 0 picks the free-failure tag image; any other value picks the
                // success tag.
                if (prizeEntity.getIsFreeOrder() == 0) {
                    mSuccessTagIv.setBackgroundResource(R.drawable.chatroom_magic_win_prizes_free_failure_tag_ic);
                } else {
                    mSuccessTagIv.setBackgroundResource(R.drawable.chatroom_magic_win_prizes_success_tag_ic);
                }
                mPutLl.setVisibility(View.VISIBLE);
                mSysLl.setVisibility(View.VISIBLE);
                mSuccessTagIv.setVisibility(View.VISIBLE);
            } else {
                mPutLl.setVisibility(View.GONE);
                mSysLl.setVisibility(View.GONE);
                mSuccessTagIv.setVisibility(View.GONE);
            }

            // The amount is shown with an "x" prefix, e.g. 3 becomes "x3".
            mGiftNumTv.setText("x" + prizeEntity.getAmount());
            // 礼物图片
            MusicUtils.loadRectBitmap(mContext, prizeEntity.getIconUrl(),
                      R.drawable.chatroom_gift_item_default_bg,
                      108, 108,
                      new SimpleTarget<Drawable>(){
                          @Override
                          public void onResourceReady(@NonNull Drawable resource,
                                                      @Nullable Transition<? super Drawable> transition) {
                              // The image is set only when loading succeeds; on failure the
                              // handler is empty, so the gift view keeps whatever it showed
                              // before.
                              mGiftIv.setBackground(resource);
                          }

                          @Override
                          public void onLoadFailed(@Nullable Drawable errorDrawable) {
                          }
                      });
        } else {
            mSuccessContentRl.setVisibility(View.GONE);
            mSuccessContinueTv.setVisibility(View.GONE);
            mFailureContentLl.setVisibility(View.VISIBLE);
            mFailureBtnLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(mFailureTitleStr);

            // The failure JSON supplies "timer", "nextDesc", "orderId" and "replayGoldMoney". If
            // parsing yields null, the values from the previous display remain in the fields.
            JSONObject jsonObject = JSONObject.parseObject(mSmeltJsonStr);
            if (jsonObject != null) {
                mCountDownTime = jsonObject.getInteger("timer");
                String tipMeat = jsonObject.getString("nextDesc");
                // The bubble text changes only for a non-empty "nextDesc"; otherwise the existing
                // text stays.
                if (!TextUtils.isEmpty(tipMeat)) mRateTv.setText(tipMeat);
                mOrderId = jsonObject.getString("orderId");
                mReSmeltMoney = jsonObject.getInteger("replayGoldMoney");
            }
            // Restores the button's captured look, since an earlier countdown may have greyed it.
            mFailurePayTv.setTextColor(mPayDefTextColors);
            mFailurePayTv.setBackground(mPayDefBackground);
            mFailurePayTv.setText(String.format(mFailurePayStr, ""+mReSmeltMoney, mCountDownTime));
            mFailureBubbleLl.setVisibility(View.VISIBLE);
            mMaterialTv.setText(""+goldMaterialFreeTips);
            // 本次倒计时 然后每秒递减，并改变显示字符
            mHandler.sendEmptyMessageDelayed(COUNTDOWN_REPAY, 1000);
        }
    }

    /**
     * Must be called after construction; it stores the inputs that initData and the click handlers
     * read, and only then shows the dialog.
     */
    public void showDialog(boolean isSuccess, String userId, String smeltPrizesJsonStr, String goldMoney, String goldMaterialFreeTips) {
        mUserId = userId;
        mPutNumStr = goldMoney;
        mSmeltJsonStr = smeltPrizesJsonStr;
        initData(isSuccess, goldMaterialFreeTips);
        show();
    }

    /**
     * Shows the failure layout without storing a new user id, JSON or gold string, so it renders
     * from whatever showDialog stored last.
     */
    public void showTest(String tips){
        initData(false, tips);
        show();
    }

    /**
     * 关闭点击
     */
    @OnClick(R2.id.chatroom_magicgame_win_prizes_close_ll)
    public void closeClick() {
        // State 0 posts the event and dismisses without continuing play.
        doContinue(0);
    }

    @OnClick(R2.id.chatroom_magicgame_win_prizes_failure_continue_tv)
    public void failureContinueClick() {
        doContinue(1);
    }

    @OnClick(R2.id.chatroom_magicgame_win_prizes_failure_pay_tv)
    public void failurePayClick() {
        // Clicks after the countdown reaches zero do nothing, so the greyed button can't start a
        // paid retry.
        if (mCountDownTime > 0) {
            doContinue(2);
        }
    }

    @OnClick(R2.id.chatroom_magicgame_win_prizes_success_continue_tv)
    public void successContinueClick() {
        doContinue(1);
    }

    // 按钮点击处理
    private void doContinue(int state){
        // Only state 2 goes through the balance check; states 0 and 1 post immediately.
        if (state == 2) {
            findMyGoldRequest();
        } else{
            sendPlay(state);
        }
    }

    //发送游戏玩法 cancle = 0 无任何行为 ；1 免费继续；2付费继续
    private void sendPlay(int cancle){
        // The event carries the state in isSmeltContinue. mOrderId is assigned only in the failure
        // branch, so on a success it holds the id from an earlier failure, or null.
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.isSmeltContinue = cancle;
        eventBusTag.smeltOrderId = mOrderId;
        EventBus.getDefault().post(eventBusTag, "smelt_continue_tag");
        // Dismissing fires the dismiss listener, which also cancels the countdown.
        dismiss();
    }

    /**
     * 金币查询
     */
    private void findMyGoldRequest() {
        GameUtil.findGoldRequest(mContext, mUserId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult message) {
                try {
                    // The balance text is parsed as a long; any parse failure counts as 0 gold.
                    mGoldAccount = Long.valueOf(message.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoldAccount = 0;
                }

                // With gold 50 and cost 100 the recharge dialog opens and this dialog stays up.
                // With gold 100 the retry goes ahead, since equality passes.
                if(mGoldAccount < mReSmeltMoney) {
                    GameUtil.showRechargeDialog(mContext, mRechargeTitleStr, mRechargeMsgStr, mTipMaterialLeftStr, mRechargeRightStr);
                } else {
                    sendPlay(2);
                }
            }

            @Override
            public void onFailed(ResponseResult error) {
                // A failed query only shows a toast; the dialog stays open and the countdown keeps
                // running.
                RngToastUtil.toastShow("" + error.msg);
            }
        });
    }
}
