/*
 * Runs a chat-room egg-smashing game screen. It reads the room and game from the Intent, then
 * fetches game info, hammer count and recent winner records. These are shown as a cycling wheel of
 * default award icons, a four-stage progress bar of special awards, and a scrolling winner banner.
 * Hitting with 1, 10 or 100 hammers sends a play request while an SVGA animation loops. mLoaded,
 * mPlayingCount and mPrizeResultData link the animation's end timer to the play reply, so the
 * prize dialog opens after the reply arrives and the current loop ends. A Timer polls progress
 * from its own thread; the wheel and SVGA runnables run on a shared Handler that onDestroy clears.
 */
package com.meltevia.chatroom.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EggGameGiftEntity;
import com.meltevia.chatroom.bean.EggGameInfoEntity;
import com.meltevia.chatroom.bean.EggGameTopPrizeEntity;
import com.meltevia.chatroom.dialog.EggGameHammerDialog;
import com.meltevia.chatroom.dialog.EggGameWinPrizesDialog;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.view.fragment.ChatRoomEggGamePrizeDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomEggGameRankDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomEggGameRuleDialogFragment;
import com.meltevia.chatroom.widget.MarqueeTextView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/modulechatroom/egggame_base")
public class ChatRoomEggGameActivity extends VoiceBbBaseFragmentActivity {

    /**
     * Posts wheelTask and svgaTask. Because it is static it outlives any one activity, so
     * onDestroy must remove both runnables to stop them running against a finished screen.
     */
    private static Handler mHandler = new Handler();
    @BindView(R2.id.chatroom_egggame_top_banner_tv)
    MarqueeTextView mTopBannerTv;
    @BindView(R2.id.chatroom_egggame_top_banner_ll)
    LinearLayout mTopBannerLl;
    @BindView(R2.id.chatroom_egggame_bg_iv)
    ImageView mImgBgIv;
    @BindView(R2.id.chatroom_egggame_center_wheel_iv)
    ImageView mCenterIv;
    @BindView(R2.id.chatroom_egggame_center_rotate_iv)
    ImageView mCenterRotateIv;
    @BindView(R2.id.chatroom_egggame_middle_banner_one_tv)
    TextView mMiddleOneTv;
    @BindView(R2.id.chatroom_egggame_middle_banner_two_tv)
    TextView mMiddleTwoTv;
    @BindView(R2.id.chatroom_egggame_middle_banner_three_tv)
    TextView mMiddleThreeTv;
    @BindView(R2.id.chatroom_egggame_middle_banner_four_tv)
    TextView mMiddleFourTv;
    @BindView(R2.id.chatroom_egggame_middle_banner_one_iv)
    ImageView mMiddleOneIv;
    @BindView(R2.id.chatroom_egggame_middle_banner_two_iv)
    ImageView mMiddleTwoIv;
    @BindView(R2.id.chatroom_egggame_middle_banner_three_iv)
    ImageView mMiddleThreeIv;
    @BindView(R2.id.chatroom_egggame_middle_banner_four_iv)
    ImageView mMiddleFourIv;
    @BindView(R2.id.chatroom_egggame_middle_banner_one_thumb_btn)
    Button mMiddleThumbOne;
    @BindView(R2.id.chatroom_egggame_middle_banner_two_thumb_btn)
    Button mMiddleThumbTwo;
    @BindView(R2.id.chatroom_egggame_middle_banner_three_thumb_btn)
    Button mMiddleThumbThree;
    @BindView(R2.id.chatroom_egggame_middle_banner_four_thumb_btn)
    Button mMiddleThumbFour;
    @BindView(R2.id.chat_room_egg_game_bottom)
    RelativeLayout mBottomRl;
    @BindView(R2.id.chat_room_egg_game_svga_iv)
    SVGAImageView mSvgaImageView;
    @BindView(R2.id.chatroom_egggame_middle_prize_rl)
    RelativeLayout mMiddlePrizeRl;
    @BindView(R2.id.chatroom_egggame_middle_seekbar)
    SeekBar mMiddleSeekBar;
    @BindView(R2.id.chatroom_egggame_hammer_amount_tv)
    TextView mGameHammerAmountTv;
    @BindView(R2.id.chatroom_egggame_hammer_rl)
    RelativeLayout mGameHammerRl;
    /**
     * Asset decoded again by playSvga for every loop of the hit animation.
     */
    private final String ASSETSPATH = "chatroom_egggame_special_icon.svga";
    private String mRoomId, mEggGameId, mUserId;
    private EggGameInfoEntity mEggGameInfoEntity;
    /**
     * Placeholder and fallback drawable for special award icons and wheel icons while they load or
     * after a load fails.
     */
    private int mErrorResId;
    /**
     * Set in onDestroy; image-load and timer callbacks check it so late results do not touch
     * views.
     */
    private boolean isDestroy = false;
    /**
     * Hammers used by the current play (1, 10 or 100); sent with the play request and subtracted
     * from mHammerAmount when the reply has data.
     */
    private int mSelectType = 1;
    /**
     * Prevents overlapping progress requests when the timer fires again before the previous reply
     * arrives.
     */
    private boolean mIsRequestProgress = false;
    /**
     * Prize JSON of the current play; reset to null when a play starts and set only by a reply
     * with non-empty data.
     */
    private String mPrizeResultData = null;
    /**
     * Progress polling period in ms; 3000 until doEggGameInfo replaces it with the server interval
     * in seconds times 1000.
     */
    private int GAME_PROGRESS_DELAY = (int) (3 * DateUtils.SECOND_IN_MILLIS);
    Timer gameTimer;
    ProgressTimerTask gameTask;
    /**
     * Winner records for the top banner, replaced wholesale by each parsed reply.
     */
    private List<EggGameTopPrizeEntity> mTopPrizeList = new ArrayList<>();
    private UserInfoEntity mUserInfo;
    private int mDefTxtColor;
    private int mSelectedColor;
    private int mMarqueeColor;

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        //view param
        int screenWidth = AbScreenUtils.getScreenWidth(mContext);
        // The background and bottom area are 1.3 times as tall as the screen is wide, e.g. 1080 px
        // wide gives 1404 px tall.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBgIv.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 1.3);
        mImgBgIv.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mBottomRl.getLayoutParams();
        bottomLayoutParams.width = screenWidth;
        bottomLayoutParams.height = (int) (screenWidth * 1.3);
        mBottomRl.setLayoutParams(bottomLayoutParams);

        // The animation area is taller, 1.7 times the width, e.g. 1080 px wide gives 1836 px.
        RelativeLayout.LayoutParams svgaLayoutParams = (RelativeLayout.LayoutParams) mSvgaImageView.getLayoutParams();
        svgaLayoutParams.width = screenWidth;
        svgaLayoutParams.height = (int) (screenWidth * 1.7);
        mSvgaImageView.setLayoutParams(svgaLayoutParams);
        //data
        mErrorResId = R.drawable.chatroom_gift_topbar_error;
        mDefTxtColor = getResources().getColor(R.color.cr_game_middle_banner_prize_def_color);
        mSelectedColor = getResources().getColor(R.color.cr_game_middle_banner_prize_color);
        mMarqueeColor = getResources().getColor(R.color.cr_game_marquee_gift_color);
    }

    @Override
    public void initData() {
        // The room entity under "egggame_roomId" is required; without it the screen closes. With a
        // null Intent nothing is requested at all.
        isDestroy = false;
        Intent intent = getIntent();
        if (intent != null) {
            RoomInfoEntity entity = (RoomInfoEntity) intent.getSerializableExtra("egggame_roomId");
            mEggGameInfoEntity = (EggGameInfoEntity) intent.getSerializableExtra("egggame_entity");
            if (entity == null) {
                finish();
                return;
            }
            mRoomId = entity.getRoomId();
            mEggGameId = intent.getStringExtra("egggame_id");
            // Without a user, mUserId stays null and checkHammer and clickHammer return early, so
            // no play or purchase is possible.
            if (entity.getUser() != null) {
                mUserId = entity.getUser().getUserId();
                mUserInfo = entity.getUser();
            }
            // Game info passed in the Intent is drawn at once, and the request below replaces it.
            // doEggGameInfo recreates the timer each time, so the second call does not add a
            // second poller.
            if (mEggGameInfoEntity != null) {
                doEggGameInfo();
            }
            //request
            getEggGameInfoRequest();
            //hammer amount
            getHammerAmountRequest();
            //play record
            getTop10PlayGameRecordRequest();
            initSeekBar();
            // The center rotate image spins continuously with a 2-second period until onDestroy
            // clears the animation.
            MusicUtils.startRotateAnim(mCenterRotateIv, DateUtils.SECOND_IN_MILLIS * 2);
        }
    }

    @Override
    public void addListeners() {
        // Needed for the purchase subscriber below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Consumes every touch on the bottom area so taps there do not pass through to views
        // beneath it.
        mBottomRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_egg_game;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MusicLogUtils.i("destroy---- ");
        mCenterRotateIv.clearAnimation();
        // With the map empty, a stray run of wheelTask finds no drawable and changes nothing.
        mWheelMap.clear();
        mHandler.removeCallbacks(wheelTask);
        mHandler.removeCallbacks(svgaTask);
        stopSvga();
        // The timer task and the Timer are both cancelled so progress polling stops with the
        // screen.
        if (gameTask != null) {
            gameTask.cancel();
        }
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        isDestroy = true;
        super.onDestroy();
    }

    @OnClick(R2.id.chat_room_egg_game_top_ll)
    public void otherClick() {
        finish();
    }


    @OnClick(R2.id.chatroom_egggame_rank_iv)
    public void clickRank() {
        ChatRoomEggGameRankDialogFragment dialog = new ChatRoomEggGameRankDialogFragment();
        dialog.setParams(mContext, mRoomId, mEggGameId, mUserInfo);
        dialog.showDialog();
    }

    @OnClick(R2.id.chatroom_egggame_rule_iv)
    public void clickRule() {
        // The rule text comes from the game info, so the dialog is skipped until that info exists.
        if (mEggGameInfoEntity == null) {
            return;
        }
        ChatRoomEggGameRuleDialogFragment dialog = new ChatRoomEggGameRuleDialogFragment();
        dialog.setParams(mContext, mEggGameInfoEntity.getRule());
        dialog.showDialog();
    }

    @OnClick(R2.id.chatroom_egggame_prize_iv)
    public void clickPrize() {
        ChatRoomEggGamePrizeDialogFragment dialog = new ChatRoomEggGamePrizeDialogFragment();
        dialog.setParams(mContext, mRoomId, mUserId, mEggGameId);
        dialog.showDialog();
    }

    @OnClick(R2.id.chatroom_egggame_hit_one_ll)
    public void selectOne() {
        // Hit taps are ignored while a play is in progress; mIsPlaying is cleared only when the
        // play fails or the prize flow ends.
        if (mIsPlaying) {
            return;
        }
        checkHammer(1);
    }

    @OnClick(R2.id.chatroom_egggame_hit_ten_ll)
    public void selectTen() {
        if (mIsPlaying) {
            return;
        }
        checkHammer(10);
    }

    @OnClick(R2.id.chatroom_egggame_hit_hundred_ll)
    public void selectHundred() {
        if (mIsPlaying) {
            return;
        }
        checkHammer(100);
    }

    /**
     * 判断锤子个数
     */
    private void checkHammer(int selectType) {
        // Plays only with game info and a user. If the hammer count is below the chosen amount,
        // the purchase dialog opens instead, e.g. with 7 hammers a 10-hit opens purchase while a
        // 1-hit plays. mIsPlaying is set before playGame so further taps are ignored.
        if (mEggGameInfoEntity == null || TextUtils.isEmpty(mUserId)) {
            return;
        }
        if (mHammerAmount < selectType) {
            showPurchaseHammerDialog();
            return;
        }
        mIsPlaying = true;
        mSelectType = selectType;
        playGame();
    }

    @OnClick(R2.id.chatroom_egggame_hammer_rl)
    public void clickHammer() {
        if (mEggGameInfoEntity == null || TextUtils.isEmpty(mUserId)) {
            return;
        }
        showPurchaseHammerDialog();
    }

    @Subscriber(tag = "purchase_hammer_count_tag")
    public void sendPurchaseHammerRequest(Constants.EventBusTag tag) {
        GameUtil.sendPurchaseHammerRequest(mContext, mUserId, tag.code, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                try {
                    mHammerAmount = Long.parseLong(responseResult.data);
                } catch (Exception e) {
                    // An unparsable total shows as 0 hammers.
                    mHammerAmount = 0;
                }
                mGameHammerAmountTv.setText(RngStringUtils.hammerAmountToTenThousand(mHammerAmount));
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                MusicLogUtils.i("PurchaseHammer.....onFailed----- " + responseResult.msg);
                RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
            }
        });
    }


    private void showPurchaseHammerDialog() {
        new EggGameHammerDialog(mContext).showDialog(mUserId, mEggGameInfoEntity);
    }


    /**
     * 获锤子数量
     */
    private void getHammerAmountRequest() {
        GameUtil.getHammerAmountRequest(mContext, mUserId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                MusicLogUtils.i("   hammer-onSuccess    ");
                // The reply is a JSON object whose "amount" becomes the local hammer count.
                JSONObject obj = JSONObject.parseObject(responseResult.data);
                if (obj != null) {
                    mHammerAmount = obj.getInteger("amount");
                    mGameHammerAmountTv.setText(RngStringUtils.hammerAmountToTenThousand(mHammerAmount));
                }
            }

            @Override
            public void onFailed(ResponseResult responseResult) {

            }
        });
    }

    /**
     * Local hammer count; set from server replies and decreased locally after each play that
     * returns data.
     */
    private long mHammerAmount;

    /**
     * 游戏信息
     */
    private void getEggGameInfoRequest() {
        GameUtil.getEggGameInfoRequest(mContext, mRoomId, mEggGameId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // Replaces any Intent-supplied info with the server version and redraws everything
                // from it.
                mEggGameInfoEntity = JSONObject.parseObject(responseResult.data, EggGameInfoEntity.class);
                doEggGameInfo();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void doEggGameInfo() {
        if (mEggGameInfoEntity == null) {
            return;
        }
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are discarded and
        // rebuilt on every call.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
        }
        gameTimer = new Timer();
        gameTask = new ProgressTimerTask();
        // The interval is in seconds and non-positive values fall back to 3, e.g. 5 gives polling
        // every 5000 ms.
        int prizeGetInterval = mEggGameInfoEntity.getInterval();
        if (prizeGetInterval <= 0) {
            prizeGetInterval = 3;
        }
        GAME_PROGRESS_DELAY = prizeGetInterval * 1000;
        List<EggGameInfoEntity.Award> specialAwards = mEggGameInfoEntity.getSpecialAward();
        if (specialAwards != null && specialAwards.size() > 0) {
            int size = specialAwards.size();
            // At most four special awards are shown, one per progress stage; any beyond the fourth
            // are ignored.
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                EggGameInfoEntity.Award award = specialAwards.get(i);
                if (award != null && !isDestroy) {
                    setSpecialText(i, award.getPlayAmount());
                    final ImageView imageView = getSpecialView(i);
                    // The placeholder shows until the icon arrives, and again if loading fails.
                    imageView.setBackgroundResource(mErrorResId);
                    MusicUtils.loadRectBitmap(mContext, award.getIconUrl(),
                            new SimpleTarget<BitmapDrawable>() {
                                @Override
                                public void onResourceReady(@NonNull BitmapDrawable bitmapDrawable, @Nullable Transition<? super BitmapDrawable> transition) {
                                    imageView.setBackground(bitmapDrawable);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    imageView.setBackgroundResource(mErrorResId);
                                }
                            });
                }
            }
            // The first poll runs after 500 ms and then every GAME_PROGRESS_DELAY ms. Polling is
            // scheduled only when special awards exist.
            gameTimer.schedule(gameTask, 500, GAME_PROGRESS_DELAY);
            mMiddlePrizeRl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the prize row's space in the layout.
            mMiddlePrizeRl.setVisibility(View.INVISIBLE);

        }
        // Default awards feed the center wheel; each icon loads asynchronously through
        // loadWheelIcon.
        mDefaultAwardList = mEggGameInfoEntity.getDefaultAward();

        if (mDefaultAwardList != null && mDefaultAwardList.size() > 0) {
            int size = mDefaultAwardList.size();
            for (int i = 0; i < size; i++) {
                EggGameInfoEntity.Award award = mDefaultAwardList.get(i);
                if (award != null) {
                    loadWheelIcon(award);
                }
            }
        }
    }

    List<EggGameInfoEntity.Award> mDefaultAwardList;


    private void loadWheelIcon(EggGameInfoEntity.Award award) {
        // Icons are keyed in the order their loads finish, not list order. The first arrival
        // starts wheelTask at key "0", and each later arrival takes the next key. mIsStartPlay
        // stays true after that, so icons from later doEggGameInfo calls continue the same key
        // sequence.
        if (isDestroy) {
            return;
        }
        // Icons are fitted inside 68 by 68 before being handed to the wheel.
        MusicUtils.loadRectFitCenterBitmap(mContext, award.getIconUrl(),
                mErrorResId, 68, 68,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (isDestroy) {
                            return;
                        }
                        if (!mIsStartPlay) {
                            mLoadIndex = 0;
                            mDefaultPosition = 0;
                            mIsStartPlay = true;
                            mHandler.removeCallbacks(wheelTask);
                            mHandler.post(wheelTask);
                        } else {
                            mLoadIndex++;
                        }
                        mWheelMap.put("" + mLoadIndex, drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }
                });
    }


    private void setSpecialText(int pos, int num) {
        // Stores the play count that reaches stage pos and shows it with the "次" suffix;
        // doGameProgress compares server progress against these thresholds. Positions above 3
        // change nothing.
        String text = num + "次";
        switch (pos) {
            case 0:
                mStageOne = num;
                mMiddleOneTv.setText(text);
                break;
            case 1:
                mStageTwo = num;
                mMiddleTwoTv.setText(text);
                break;
            case 2:
                mStageThree = num;
                mMiddleThreeTv.setText(text);
                break;
            case 3:
                mStageFour = num;
                mMiddleFourTv.setText(text);
                break;
            default:
                break;
        }
    }

    private ImageView getSpecialView(int pos) {
        // Position 0 and any position outside 1 to 3 fall back to the first image.
        ImageView view = mMiddleOneIv;
        switch (pos) {
            case 1:
                view = mMiddleTwoIv;
                break;
            case 2:
                view = mMiddleThreeIv;
                break;
            case 3:
                view = mMiddleFourIv;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * True once the play request has answered, with success or failure; svgaTask reads it to
     * decide whether to loop again.
     */
    private boolean mLoaded;
    /**
     * Number of animation loops started in the current play; doPlayGame checks whether the first
     * loop has already ended.
     */
    private int mPlayingCount;

    private void playGame() {
        // State is reset and the animation starts before the request is sent, so the animation
        // runs while the reply is awaited.
        mLoaded = false;
        mPrizeResultData = null;
        mPlayingCount = 1;
        playSvga();
        GameUtil.sendPlayGameRequest(mContext, mRoomId, mUserId, mSelectType, mEggGameId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                MusicLogUtils.i("playGame-onSuccess    " + responseResult.data);
                doPlayGame(responseResult);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                MusicLogUtils.i("playGame-onFailed    " + responseResult.msg);
                // Marking the play as loaded lets the next svgaTask stop the animation; no prize
                // is shown because mPrizeResultData is still null.
                mLoaded = true;
                mIsPlaying = false;
                RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
            }
        });

    }

    private void doPlayGame(ResponseResult responseResult) {
        // An empty reply counts as loaded but deducts no hammers and stores no prize, so svgaTask
        // later just stops the animation and unlocks play.
        mLoaded = true;
        if (TextUtils.isEmpty(responseResult.data)) {
            return;
        }
        // The count is reduced locally rather than refetched, e.g. 120 hammers minus a 100-hit
        // leaves 20.
        mHammerAmount = mHammerAmount - mSelectType;
        mGameHammerAmountTv.setText(RngStringUtils.hammerAmountToTenThousand(mHammerAmount));
        mPrizeResultData = responseResult.data;
        // A count above 1 means the first loop has ended and a replay is running, so the pending
        // loop timer is dropped and the result shows at once. With a count of 1, svgaTask shows it
        // when the first loop ends.
        if (mPlayingCount > 1) {
            mHandler.removeCallbacks(svgaTask);
            stopAndShowPrizeDialog();
        }
    }

    private void showWinPrizesDialog(String data) {
        // The prize data is a JSON array of gift entries handed to the win dialog.
        List<EggGameGiftEntity> list = JSONObject.parseArray(data, EggGameGiftEntity.class);
        new EggGameWinPrizesDialog(mContext).showDialog(list);
    }


    /**
     * top 10 record play game
     */
    private void getTop10PlayGameRecordRequest() {
        GameUtil.getTop20PlayGameRecordRequest(mContext, mRoomId, mEggGameId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                MusicLogUtils.i("getTop20PlayGameRecordRequest--onSuccess--- " + responseResult.data);
                // The reply is a JSON array of winner records that rebuilds the banner.
                mTopPrizeList = JSONArray.parseArray(responseResult.data, EggGameTopPrizeEntity.class);
                doTop10PlayGame();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                MusicLogUtils.i("getTop20PlayGameRecordRequest--onFailed-----------  " + responseResult.msg);
            }
        });
    }


    private void doTop10PlayGame() {
        // Builds one marquee string from all records. Each record becomes "恭喜", the nickname,
        // "挖出", then its gifts as name*amount separated by "、", followed by nine spaces.
        if (mTopPrizeList == null || mTopPrizeList.size() == 0) {
            mTopBannerLl.setVisibility(View.INVISIBLE);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Holds the position of the "挖出" marker in the current record; the colored span starts two
        // characters after it.
        int[] markIndex = new int[1];
        int listSize = mTopPrizeList.size();
        for (int i = 0; i < listSize; i++) {
            EggGameTopPrizeEntity entity = mTopPrizeList.get(i);
            if (entity == null) {
                continue;
            }
            StringBuilder fullMessage = new StringBuilder();
            fullMessage.append("恭喜");
            fullMessage.append(entity.getNickname());
            fullMessage.append("挖出");
            markIndex[0] = fullMessage.toString().indexOf("挖出");
            if (entity.getGiftlist() != null && entity.getGiftlist().size() > 0) {
                List<EggGameTopPrizeEntity.TopPrizeGift> giftList = entity.getGiftlist();
                int giftSize = giftList.size();
                for (int j = 0; j < giftSize; j++) {
                    EggGameTopPrizeEntity.TopPrizeGift gift = giftList.get(j);
                    if (gift != null) {

                        fullMessage.append(gift.getGiftName() + "*" + gift.getGiftAmount() + "、");
                    }
                }
            }
            // Removes the trailing separator. A record with no gifts has no separator and is
            // skipped entirely.
            int finalIndex = fullMessage.lastIndexOf("、");
            if (finalIndex != -1) {
                fullMessage.replace(finalIndex, finalIndex + 1, "");

            } else {
                continue;
            }

            SpannableStringBuilder sBuilder = new SpannableStringBuilder(fullMessage);
            sBuilder.append("         ");
            // Colors from just after the marker to before the last space, covering the gift list.
            // E.g. nickname "ab" and one gift "Rose*2" gives 12 characters plus 9 spaces, so the
            // span runs from 6 to 20.
            sBuilder.setSpan(new ForegroundColorSpan(mMarqueeColor), markIndex[0] + 2, sBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(sBuilder);
        }
        if (!TextUtils.isEmpty(builder)) {
            mTopBannerLl.setVisibility(View.VISIBLE);

            try {
                // If setting the text throws, the banner is hidden rather than shown half-filled.
                mTopBannerTv.setText(builder);
            } catch (Exception e) {
                mTopBannerLl.setVisibility(View.INVISIBLE);
            }
        } else {
            mTopBannerLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gates the hit buttons for the whole play, from checkHammer until the failure callback or
     * stopAndShowPrizeDialog.
     */
    private boolean mIsPlaying;


    /**
     * 获取游戏进度
     */
    private void getGameProgressRequest() {
        // Called from the Timer thread and from stopAndShowPrizeDialog. The flag is cleared on
        // both success and failure so later polls can proceed.
        if (mIsRequestProgress) {
            return;
        }
        mIsRequestProgress = true;
        GameUtil.getGameProgressReqeust(mContext, mRoomId, mEggGameId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                int value = 0;
                try {
                    // An unparsable reply stays 0, which doGameProgress ignores.
                    value = Integer.parseInt(responseResult.data);
                } catch (NumberFormatException e) {
                    // keep 0 when the progress can't be parsed
                }
                mIsRequestProgress = false;
                doGameProgress(value);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                MusicLogUtils.i("gameProgress-onFailed    " + responseResult.msg);
                mIsRequestProgress = false;
            }
        });
    }

    /**
     * progress
     * <p>
     * 1,一个数值在0，16
     * <p>
     * 2,二个数值在16，73
     * <p>
     * 3,三个数值在73，130
     * <p>
     * 4,四个数值在130，187
     *
     * @param value
     */
    private void doGameProgress(int value) {
        // Maps the server play count onto the 0 to 203 bar, where stage thresholds sit at 16, 73,
        // 130 and 187 and positions are interpolated linearly within each segment. E.g. with
        // thresholds 100, 300, 600 and 1000, a value of 450 gives 73 + 150/300 × 57 = 101 after
        // truncation.
        if (isDestroy) {
            return;
        }
        // Zero also covers failed parses, so the bar keeps its previous state.
        if (value <= 0) {
            return;
        }
        // Once the last threshold is reached there is nothing left to track, so polling stops.
        if (value >= mStageFour) {
            gameTask.cancel();
            gameTimer.cancel();
        }
        // Highlights the thumb whose threshold equals the value exactly; the range branches below
        // highlight the thumbs of all stages passed.
        if (value == mStageOne) {
            mMiddleThumbOne.setSelected(true);
            mMiddleOneTv.setTextColor(mSelectedColor);
        } else if (value == mStageTwo) {
            mMiddleThumbTwo.setSelected(true);
            mMiddleTwoTv.setTextColor(mSelectedColor);
        } else if (value == mStageThree) {
            mMiddleThumbThree.setSelected(true);
            mMiddleThreeTv.setTextColor(mSelectedColor);
        } else if (value == mStageFour) {
            mMiddleThumbFour.setSelected(true);
            mMiddleFourTv.setTextColor(mSelectedColor);
        }
        if (value <= mStageOne) {
            // In the first segment, e.g. value 50 with a first threshold of 100 gives 50/100 × 16
            // = 8.
            int num = (int) ((value * 1f / mStageOne) * finalOne);
            mMiddleSeekBar.setProgress(num);
            // Thumbs at and above the current stage are reset, so a smaller value from the server
            // clears highlights set earlier.
            if (value < mStageOne) {
                resetDefThumbUI(1);
                resetDefThumbUI(2);
                resetDefThumbUI(3);
                resetDefThumbUI(4);
            }
        } else if (value <= mStageTwo) {
            // The segment base equals finalOne; the second and third segments start at finalTwo
            // and finalThree the same way.
            int defProgressOne = 16;
            int num = defProgressOne + (int) (((value - mStageOne) * 1f / (mStageTwo - mStageOne)) * (finalTwo - finalOne));
            mMiddleSeekBar.setProgress(num);
            mMiddleThumbOne.setSelected(true);
            mMiddleOneTv.setTextColor(mSelectedColor);
            if (value < mStageTwo) {
                resetDefThumbUI(2);
                resetDefThumbUI(3);
                resetDefThumbUI(4);
            }

        } else if (value <= mStageThree) {
            int defProgressTwo = 73;
            int num = defProgressTwo + (int) (((value - mStageTwo) * 1f / (mStageThree - mStageTwo)) * (finalThree - finalTwo));
            mMiddleSeekBar.setProgress(num);
            mMiddleThumbOne.setSelected(true);
            mMiddleThumbTwo.setSelected(true);
            mMiddleOneTv.setTextColor(mSelectedColor);
            mMiddleTwoTv.setTextColor(mSelectedColor);
            if (value < mStageThree) {
                resetDefThumbUI(3);
                resetDefThumbUI(4);
            }
        } else {
            int defProgressThree = 130;
            int num = defProgressThree + (int) (((value - mStageThree) * 1f / (mStageFour - mStageThree)) * (finalFour - finalThree));
            mMiddleSeekBar.setProgress(num);
            mMiddleThumbOne.setSelected(true);
            mMiddleThumbTwo.setSelected(true);
            mMiddleThumbThree.setSelected(true);
            mMiddleOneTv.setTextColor(mSelectedColor);
            mMiddleTwoTv.setTextColor(mSelectedColor);
            mMiddleThreeTv.setTextColor(mSelectedColor);
            if (value >= mStageFour) {
                // At or past the last threshold the bar is pushed 10 beyond its stage position,
                // e.g. 187 becomes 197, still within the 203 maximum.
                mMiddleSeekBar.setProgress(num + 10);
                mMiddleThumbFour.setSelected(true);
                mMiddleFourTv.setTextColor(mSelectedColor);
            }else{
                resetDefThumbUI(4);
            }
        }
    }


    private void resetDefThumbUI(int pos) {
        // Positions 1 to 4 return that stage's thumb and label to the unselected look; other
        // values do nothing.
        switch (pos) {
            case 1:
                mMiddleOneTv.setTextColor(mDefTxtColor);
                mMiddleThumbOne.setSelected(false);
                break;
            case 2:
                mMiddleTwoTv.setTextColor(mDefTxtColor);
                mMiddleThumbTwo.setSelected(false);
                break;
            case 3:
                mMiddleThreeTv.setTextColor(mDefTxtColor);
                mMiddleThumbThree.setSelected(false);
                break;
            case 4:
                mMiddleFourTv.setTextColor(mDefTxtColor);
                mMiddleThumbFour.setSelected(false);
                break;
            default:
                break;
        }
    }

    private class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread and only starts the progress request.
            getGameProgressRequest();
        }
    }

    /**
     * Bar positions of the four stage thresholds out of PROGRESS_TOTAL; the space after 187 leaves
     * room for the final +10 step.
     */
    private final int finalOne = 16;
    private final int finalTwo = 73;
    private final int finalThree = 130;
    private final int finalFour = 187;
    private final int PROGRESS_TOTAL = 203;
    private int mMaxProgress;
    /**
     * Play counts of the four stages, set by setSpecialText; a stage stays 0 when fewer awards are
     * sent.
     */
    private int mStageOne;
    private int mStageTwo;
    private int mStageThree;
    private int mStageFour;


    private void initSeekBar() {
        // The bar's maximum is fixed at 203, independent of the stage thresholds.
        mMaxProgress = PROGRESS_TOTAL;
        mMiddleSeekBar.setMax(mMaxProgress);
    }

    private void playSvga() {
        // Decodes the asset on every loop. Loop length is frames / fps × 1000 ms, e.g. 60 frames
        // at 30 fps gives 2000 ms, after which svgaTask decides whether to loop again or finish.
        SvgaUtils.getInstance(mContext).decodeLocal(ASSETSPATH,
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        mSvgaImageView.setVisibility(View.VISIBLE);
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSvgaImageView.setImageDrawable(drawable);
                        mSvgaImageView.startAnimation();
                        int time = (int) (svgaVideoEntity.getFrames() * 1f / svgaVideoEntity.getFPS() * 1000);
                        MusicLogUtils.i("playSvga------ " + time);
                        // Removing before posting keeps at most one pending end-of-loop check.
                        mHandler.removeCallbacks(svgaTask);
                        mHandler.postDelayed(svgaTask, time);
                    }

                    @Override
                    public void onError() {
                        // On a decode error the animation view is hidden and no end-of-loop check
                        // is posted.
                        mSvgaImageView.setVisibility(View.GONE);
                    }
                });

    }

    private void stopSvga() {
        // Stops the animation, clears its frame and hides the view.
        mSvgaImageView.stopAnimation(true);
        mSvgaImageView.setBackground(null);
        mSvgaImageView.setVisibility(View.GONE);
    }

    /**
     * Set when the first wheel icon arrives and wheelTask starts.
     */
    private boolean mIsStartPlay = false;

    /**
     * Each wheel icon stays for 600 ms.
     */
    private final int GAME_WHEEL_DELAY = 600;

    /**
     * Key of the icon shown next; restarts at 0 when the first icon loads.
     */
    private int mDefaultPosition = -1;
    /**
     * Highest key stored in mWheelMap; -1 until the first icon loads.
     */
    private int mLoadIndex = -1;
    /**
     * Keys are the indices "0" to mLoadIndex as strings.
     */
    private HashMap<String, Drawable> mWheelMap = new HashMap<>();
    private Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            // Shows the current icon, reschedules itself, and wraps around after the last key.
            // E.g. with three icons (mLoadIndex 2) the wheel shows 0, 1, 2, 0 and so on. It keeps
            // running until onDestroy removes it.
            Drawable drawable = mWheelMap.get("" + mDefaultPosition);
            if (drawable != null) {
                mCenterIv.setImageDrawable(drawable);
            }
            mHandler.postDelayed(wheelTask, GAME_WHEEL_DELAY);
            mDefaultPosition++;
            if (mDefaultPosition > mLoadIndex) {
                mDefaultPosition = 0;
            }
        }
    };
    private Runnable svgaTask = new Runnable() {
        @Override
        public void run() {
            // Runs at the end of each animation loop. If the play has no answer yet, it counts
            // another loop and replays; otherwise it finishes the play.
            MusicLogUtils.i("svgaTask------ " + mLoaded);
            if (isDestroy) {
                return;
            }
            if (!mLoaded) {
                mPlayingCount++;
                playSvga();
            } else {
                stopAndShowPrizeDialog();
            }

        }
    };

    private void stopAndShowPrizeDialog() {
        // Common end of a play, reached from svgaTask or from doPlayGame. It shows any prize,
        // unlocks the hit buttons, and requests progress at once instead of waiting for the next
        // timer tick.
        stopSvga();
        if (mPrizeResultData != null) {
            showWinPrizesDialog(mPrizeResultData);
        }
        mIsPlaying = false;
        mPlayingCount = 0;
        getGameProgressRequest();
    }
}
