/*
 * Shows a fan of gift-count buttons (1, 66, 520, 1314) and a hit button for sending the same gift
 * again and again while a countdown runs. showUI stores the gift, room and recipients, plays the
 * opening animation, registers for events and starts a Timer. The Timer lowers the shared progress
 * value off the main thread and posts mProgressRun to the main Handler. Each hit click refills
 * progress and posts one give-gift request with the selected count. When progress reaches zero or
 * a request fails, the "gift_doublehit_end_tag" event is posted. hideUI stops the timer,
 * unregisters and plays the closing animation.
 */
package com.meltevia.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.RongyunSendMessageUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 礼物，连击
 */

public class ChatRoomSectorMenuView extends FrameLayout {

    /**
     * These values serve both as the selectable counts and as the case labels that initGiftNum
     * matches against the incoming count.
     */
    private static final int GIFT_HIT_1 = 1;
    private static final int GIFT_HIT_66 = 66;
    private static final int GIFT_HIT_520 = 520;
    private static final int GIFT_HIT_1314 = 1314;
    @BindView(R.id.chatroom_gift_sectormenu_1_tv)
    TextView m1Tv;
    @BindView(R.id.chatroom_gift_sectormenu_1314_tv)
    TextView m1314Tv;
    @BindView(com.teldatia.chat.R.id.chatroom_gift_sectormenu_520_tv)
    TextView m520Tv;
    @BindView(com.teldatia.chat.R.id.chatroom_gift_sectormenu_66_tv)
    TextView m66Tv;
    @BindView(com.teldatia.chat.R.id.chatroom_gift_sectormenu_cpv)
    CircularProgressView mCircularProgressView;
    @BindView(R.id.chatroom_gift_sectormenu_hit_tv)
    TextView mHitTv;

    private Context mContext;
    private View view;
    /**
     * Filled in init in the order 1, 66, 520, 1314; the list index is what fixes each button's
     * angle in the fan animations.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private int mDefaultBg;
    private int mSelectedBg;
    private TextView mSelectedView;
    private Timer mTimer;
    private int mHitDuration;//连击时间
    private String mXiamaiHintStr;
    private RoomInfoEntity mRoomInfoEntity;
    /**
     * 用户信息
     */
    private String mUserId = "";
    private int mType;//礼物类型
    private KnapsackEntity mKnapsackEntity;
    private GiftEntity mGiftEntity;
    private String mBalanceHintStr;
    private String mQuantityHintStr;
    private String mKnapsackNoExistStr;
    /**
     * Bound to the main looper, so mProgressRun touches the progress view on the UI thread even
     * though the Timer ticks on its own thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mGiftNum = GIFT_HIT_1;
    /**
     * Set to the count actually sent on each valid hit click; mGiftNum holds the count currently
     * selected.
     */
    private int mLastGiftNum = GIFT_HIT_1;//上次选中数量

    /**
     * 连击进度条,毫秒
     */
    private int progress;

    public ChatRoomSectorMenuView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChatRoomSectorMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomSectorMenuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.chatroom_gift_sectormenu;
    }

    private int mCreateUserSeat;//房主出现位置
    private int mCreateUserLevel;//房主等级
    private String mCreateUserId;//房主Id
    private int mUserNum;//送礼人数
    private long mGoldAccount;//余额

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent and then added as the only child, so ButterKnife binds fields
        // against this inflated tree.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(view);
        ButterKnife.bind(this, view);

        // Indices 0 to 3 here map to fan angles of 0, 30, 60 and 90 degrees in the animations.
        textViewList.add(m1Tv);
        textViewList.add(m66Tv);
        textViewList.add(m520Tv);
        textViewList.add(m1314Tv);

        mSelectedBg = R.drawable.chatroom_gift_hit_num_selected;
        mDefaultBg = R.drawable.chatroom_gift_hit_num_unselected;
        mXiamaiHintStr = mContext.getResources().getString(R.string.chatroom_gift_hit_xiamai_hint_str);
        mBalanceHintStr = mContext.getString(R.string.chatroom_gift_insufficient_balance_hint_str);
        mQuantityHintStr = mContext.getString(R.string.chatroom_gift_knapcask_quantity_hint_str);
        mKnapsackNoExistStr =mContext.getString(R.string.chatroom_gift_knapsack_noexist_str);
    }

    /**
     * Call hideUI before calling this again, because this method registers with EventBus and
     * creates a new Timer each time.
     */
    public void showUI(int type, RoomInfoEntity roomInfoEntity, GiftEntity giftEntity,
            KnapsackEntity knapsackEntity, String userId,int hitGiftNum) {
        setVisibility(VISIBLE);
        showOpenAnim(100);

        mType = type;
        mRoomInfoEntity = roomInfoEntity;
        // Type 101 reads the hit window from the GiftEntity; every other type reads it from the
        // knapsack's gift, so the matching argument must not be null.
        if (mType == 101) {
            // Seconds are parsed as a double and converted to milliseconds, for example "3"
            // becomes 3000.
            mHitDuration = (int) (Double.valueOf(giftEntity.getDoubleHitDuration()) * 1000);
        } else {
            mHitDuration = (int) (Double.valueOf(knapsackEntity.getGift().getDoubleHitDuration()) * 1000);
        }
        // Windows under two seconds fall back to 5000 ms, for example "1.5" gives 1500 and is
        // replaced by 5000. This also keeps the timer period (duration / 100) at 20 ms or more.
        if (mHitDuration < 2000) {
            mHitDuration = 5000;
        }
        mGiftEntity = giftEntity;
        mKnapsackEntity = knapsackEntity;
        mUserId = userId;
        //获取房主userId和房主位置
        mCreateUserId = roomInfoEntity.getUser().getUserId();
        mCreateUserLevel = roomInfoEntity.getUser().getLevel();
        mCreateUserSeat = LevelUtils.getCreateSeat(roomInfoEntity, mCreateUserId);
        // Recipients are a comma-separated id list, so "a,b" counts 2. String.split drops trailing
        // empty parts, so "a,b," also counts 2.
        mUserNum = mUserId.split(",").length;


        //默认礼物连击数
        initGiftNum(hitGiftNum);

        // Needed so that updateUserIdsByXiamai receives "gift_xiamai_tag" while the menu is open;
        // hideUI undoes it.
        EventBus.getDefault().register(this);
        startCountDown();
    }



    /**
     * 选中礼物数量
     */
    private void initGiftNum(int hitGiftNum) {
        switch (hitGiftNum) {
            case GIFT_HIT_1:
                mSelectedView = m1Tv;
                break;
            case GIFT_HIT_66:
                mSelectedView = m66Tv;
                break;
            case GIFT_HIT_520:
                mSelectedView = m520Tv;
                break;
            case GIFT_HIT_1314:
                mSelectedView = m1314Tv;
                break;
            // A count outside the four buttons still becomes mGiftNum below, but no button is
            // highlighted.
            default:
                mSelectedView = null;
                break;
        }
        mLastGiftNum=mGiftNum =hitGiftNum;
        if (mSelectedView != null) {
            mSelectedView.setBackgroundResource(mSelectedBg);
        }
    }

    public void hideUI() {
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            // Drops any progress update already queued, so a late tick cannot call doubleHitEnd
            // after the menu has closed.
            mHandler.removeCallbacks(mProgressRun);
        }
        showCloseAnim(100);
        if (mSelectedView != null) {
            // Clears the highlight, so the next showUI starts with only its own initial selection
            // marked.
            mSelectedView.setBackgroundResource(mDefaultBg);
        }
    }

    /**
     * 进入动画
     */
    private void showOpenAnim(int distance) {
        m1Tv.setVisibility(VISIBLE);
        m66Tv.setVisibility(VISIBLE);
        m520Tv.setVisibility(VISIBLE);
        m1314Tv.setVisibility(VISIBLE);

        for (int i = 0; i < textViewList.size(); i++) {
            // 播放动画
            AnimatorSet set = new AnimatorSet();
            // Angle of button i in radians: i times 30 degrees, so 0, 30, 60 and 90 degrees for
            // the four buttons.
            final double temp = Math.PI * (i * 30) / 180.0;
            final double cos = -Math.cos(temp);
            final double sin = -Math.sin(temp);
            // Both components are negated, so the fan opens from straight left (i = 0: x = -100dp,
            // y = 0) to straight up (i = 3: x ≈ 0, y = -100dp).
            double translationX = cos * AbScreenUtils.dp2px(mContext, (float) distance);
            double translationY = sin * AbScreenUtils.dp2px(mContext, (float) distance);

            // Each button slides from a quarter of its final offset out to the full offset while
            // fading in.
            set.playTogether(ObjectAnimator.ofFloat(textViewList.get(i), "translationX",
                    (float) (translationX * 0.25),
                    (float) translationX), ObjectAnimator.ofFloat(textViewList.get(i), "translationY",
                    (float) (translationY * 0.25), (float) translationY),
                    ObjectAnimator.ofFloat(textViewList.get(i), "alpha", 0f, 1f)
                    .setDuration(200));


            // The 100 ms start delay lets the hit button's 200 ms rotation begin first.
            set.setDuration(200).setStartDelay(100);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(mHitTv, "rotation", -90f, 0f);
        anim.setDuration(200).start();
    }

    /**
     * 关闭动画
     */
    private void showCloseAnim(int distance) {
        for (int i = 0; i < textViewList.size(); i++) {
            // 播放动画
            AnimatorSet set = new AnimatorSet();
            final double temp = Math.PI * (i * 30) / 180.0;
            final double cos = -Math.cos(temp);
            final double sin = -Math.sin(temp);
            double translationX = cos * AbScreenUtils.dp2px(mContext, (float) distance);
            double translationY = sin * AbScreenUtils.dp2px(mContext, (float) distance);

            // This is the opening motion in reverse: each button moves back from its full offset
            // to a quarter and fades out.
            set.playTogether(ObjectAnimator.ofFloat(textViewList.get(i), "translationX",
                    (float) translationX,
                    (float) (translationX * 0.25)), ObjectAnimator.ofFloat(textViewList.get(i),
                    "translationY",
                    (float) translationY, (float) (translationY * 0.25)),
                    ObjectAnimator.ofFloat(textViewList.get(i), "alpha", 1f, 0f)
                    .setDuration(200));

            set.setDuration(200);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs when each of the four sets finishes; the buttons and the whole menu end
                    // up GONE, so they can't be clicked until showUI makes them visible again.
                    m1Tv.setVisibility(GONE);
                    m66Tv.setVisibility(GONE);
                    m520Tv.setVisibility(GONE);
                    m1314Tv.setVisibility(GONE);
                    ChatRoomSectorMenuView.this.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(mHitTv, "rotation", 90f, 0f);
        anim.setDuration(200).start();
    }

    @OnClick(R.id.chatroom_gift_sectormenu_1_tv)
    public void oneClick() {
        mGiftNum = GIFT_HIT_1;
        changeViewBg(m1Tv);
    }

    @OnClick(com.teldatia.chat.R.id.chatroom_gift_sectormenu_66_tv)
    public void sixClick() {
        mGiftNum = GIFT_HIT_66;
        changeViewBg(m66Tv);
    }

    @OnClick(com.teldatia.chat.R.id.chatroom_gift_sectormenu_520_tv)
    public void fiveClick() {
        mGiftNum = GIFT_HIT_520;
        changeViewBg(m520Tv);
    }

    @OnClick(R.id.chatroom_gift_sectormenu_1314_tv)
    public void oneThreeClick() {
        mGiftNum = GIFT_HIT_1314;
        changeViewBg(m1314Tv);
    }

    @OnClick(R.id.chatroom_gift_sectormenu_hit_tv)
    public void hitClick() {
        // Each hit both restarts the countdown and sends one more gift, so repeated taps keep the
        // window open.
        resetProgress();
    }

    /**
     * Keeps at most one button highlighted: the old selection goes back to the default background
     * before the new one is marked. Clicking the button that is already selected changes nothing.
     */
    private void changeViewBg(TextView view) {
        if (mSelectedView != view) {
            if (mSelectedView != null) {
                mSelectedView.setBackgroundResource(mDefaultBg);
            }
            mSelectedView = view;
            mSelectedView.setBackgroundResource(mSelectedBg);
        }
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        // The window is split into 100 ticks, for example 5000 ms gives a 50 ms period, so
        // progress goes from 5000 to 0 in about 5 seconds.
        final int peroid = mHitDuration / 100;
        progress = mHitDuration;
        mCircularProgressView.setMaxProgress(mHitDuration);
        mCircularProgressView.setProgress(progress);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The lock guards progress, because this Timer thread changes it while hit clicks
                // reset it on the main thread.
                synchronized (ChatRoomSectorMenuView.this) {
                    progress = progress - peroid;
                }
                mHandler.post(mProgressRun);
            }
        }, 0, peroid);

    }

    private Runnable mProgressRun = new Runnable() {
        @Override
        public void run() {
            mCircularProgressView.setProgress(progress);
            // Checked on the main thread after each tick; once the value reaches or passes zero,
            // the hit window ends.
            if (progress <= 0) {
                doubleHitEnd();
            }
        }
    };

    /**
     * 连击结束
     */
    private void doubleHitEnd() {
        // Stops further ticks and queued updates. This method does not call hideUI itself.
        mTimer.cancel();
        if (mHandler != null) {
            mHandler.removeCallbacks(mProgressRun);
        }
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        // The same tag is posted when a give request fails, so either case ends the hit sequence
        // for listeners.
        EventBus.getDefault().post(eventBusTag, "gift_doublehit_end_tag");
    }

    /**
     * 重置进度条
     */
    private void resetProgress() {


        // The window is refilled before validation, so a click that then fails validation still
        // leaves a full progress bar as the menu closes.
        synchronized (this) {
            progress = mHitDuration;
        }
        mCircularProgressView.setProgress(progress);
        // No recipients remain (for example, all of them left their seats), so a hint is shown and
        // the menu closes without sending anything.
        if (TextUtils.isEmpty(mUserId)) {
            RngToastUtil.toastShow(mContext,mXiamaiHintStr, Toast.LENGTH_SHORT);
            hideUI();
            return;
        } else if (mType == 101 && mGiftEntity == null) {
            RngToastUtil.toastShow(mContext, mKnapsackNoExistStr, Toast.LENGTH_SHORT);
            hideUI();
            return;
        } else if (mType == 102
                && (mKnapsackEntity == null || mKnapsackEntity.getGift() == null)) {
            RngToastUtil.toastShow(mContext, mKnapsackNoExistStr, Toast.LENGTH_SHORT);
            hideUI();
            return;

        }else {
            // Records the count being sent now; a later button change alters only mGiftNum.
            mLastGiftNum = mGiftNum;
            if (mType == 101) {//道具礼物
                UMengUtils.umengChatRoomSendGiftEvent("chat_romm_gifting_3",mCreateUserSeat,mCreateUserLevel,
                        mGoldAccount,mGiftEntity.getGiftId(),mGiftEntity.getGiftName(),
                        mGiftNum,mUserId,true);
                // Type 101 uses the gift endpoint. The else branch, including any type other than
                // 101 or 102, uses the knapsack endpoint.
                giveGiftsRequest(mGiftNum, mUserNum);
            } else {//道具背包礼物
                UMengUtils.umengChatRoomSendGiftEvent("chat_romm_gifting_3",mCreateUserSeat,mCreateUserLevel,
                        mGoldAccount,mKnapsackEntity.getGift().getGiftId()+"",
                        mKnapsackEntity.getGift().getGiftName(),
                        mGiftNum,mUserId,true);

                giveKnapsackGiftsRequest(mGiftNum, mUserNum);

            }
        }
    }

    /**
     * 道具礼物
     */
    private void giveGiftsRequest(int gift, int user) {

        JSONObject param = new JSONObject();
        param.put("createUserId", mRoomInfoEntity.getUser().getUserId());
        param.put("roomId", mRoomInfoEntity.getRoomId());
        param.put("giftId", mGiftEntity.getGiftId());
        // amount is the selected count for each click, for example 66. The comma-separated userId
        // list is sent unchanged.
        param.put("amount", gift);
        param.put("userId", mUserId);

        OKHttpHelper.getInstance()
                .postJson(mContext, Protocol.GIFT_API_URL.GIFT_GIVE_GIFTS_URL, param.toJSONString(),
                        new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The banner text built from the response is broadcast to the room when it is
                // non-empty; otherwise the raw response data is sent.
                String content =
                        RongyunSendMessageUtil.getFilterBannerMsg(result.data, gift);
                MusicLogUtils.i(
                        "sectormenu_giveGifts......onSuccess   gift: " + gift + "  user: " + user);
                if (!TextUtils.isEmpty(content)) {
                    RongyunSendMessageUtil.sendMergeMessages(
                            mRoomInfoEntity.getRoomId(), content);
                } else {
                    RongyunSendMessageUtil.sendMergeMessages(
                            mRoomInfoEntity.getRoomId(), result.data);
                }

                Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                // tabType 0 marks a sale-gift hit, and the knapsack path uses 1. giftNum and
                // userNum tell listeners what this click sent.
                eventBusTag.tabType = 0;
                eventBusTag.giftNum = gift;
                eventBusTag.userNum = user;
                EventBus.getDefault()
                        .post(eventBusTag, "gift_doublehit_tag");
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, ""+result.msg,
                        Toast.LENGTH_SHORT);
                // A failure shows the server message and ends the hit sequence the same way a
                // timeout does. The timer is left for hideUI to stop.
                Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                EventBus.getDefault()
                        .post(eventBusTag, "gift_doublehit_end_tag");
            }
        });
    }

    /**
     * 背包道具礼物
     */
    private void giveKnapsackGiftsRequest(int gift, int user) {
        JSONObject param = new JSONObject();
        param.put("createUserId", mRoomInfoEntity.getUser().getUserId());
        param.put("roomId", mRoomInfoEntity.getRoomId());
        param.put("giftId", mKnapsackEntity.getGift().getGiftId());
        // The knapsack entry id is sent in addition to the gift id, so the server knows which
        // stored item to use.
        param.put("knapsackMxId", mKnapsackEntity.getKnapsackMxId());
        param.put("amount", gift);
        param.put("userId", mUserId);
        OKHttpHelper.getInstance()
                .postJson(mContext, Protocol.GIFT_API_URL.KNAPSACK_GIVE_GIFTS_URL,
                        param.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        String content =
                                RongyunSendMessageUtil.getFilterBannerMsg(result.data, gift);
                        if (!TextUtils.isEmpty(content)) {
                            RongyunSendMessageUtil.sendMergeMessages(
                                    mRoomInfoEntity.getRoomId(), content);
                        } else {
                            RongyunSendMessageUtil.sendMergeMessages(
                                    mRoomInfoEntity.getRoomId(), result.data);
                        }
                        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                        // Marks this hit as coming from the knapsack tab; it is otherwise the same
                        // event as the gift path.
                        eventBusTag.tabType = 1;
                        eventBusTag.giftNum = gift;
                        eventBusTag.userNum = user;
                        EventBus.getDefault()
                                .post(eventBusTag, "gift_doublehit_tag");

                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        RngToastUtil.toastShow(mContext, ""+result.msg,
                                Toast.LENGTH_SHORT);
                        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
                        EventBus.getDefault()
                                .post(eventBusTag, "gift_doublehit_end_tag");
                    }
                });
    }

    /**
     * 更新支持人列表---下麦支持的人
     */
    @Subscriber(tag = "gift_xiamai_tag")
    public void updateUserIdsByXiamai(Constants.EventBusTag eventBusTag) {
        // Drops the user who left their seat from the recipient list. For example, "a,b,c" without
        // b becomes "a,c,", which still counts 2 because split ignores the trailing comma.
        String[] userArr = mUserId.split(",");

        StringBuilder builder = new StringBuilder("");
        for (String user : userArr) {
            //过滤掉下麦的人
            if (!user.equals(eventBusTag.userInfoEntity.getUserId())) {
                builder.append(user);
                builder.append(",");
            }
        }
        mUserId = builder.toString();

        // When the last recipient is removed, mUserId becomes empty and mUserNum keeps its old
        // value; the next hit click then shows the hint and closes the menu.
        if (!TextUtils.isEmpty(mUserId)) {
            mUserNum = mUserId.split(",").length;
        }
    }
}
