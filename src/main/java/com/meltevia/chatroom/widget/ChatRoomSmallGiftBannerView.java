/*
 * Shows one animated chat-room gift banner that slides in after all of its images have loaded,
 * stays for a set time, and slides out again. initData resets the view, picks a background by gift
 * count and starts async loads of the background, sender head, gift icon, SVGA animation and up to
 * nine recipient heads. Each load callback goes through syncDeal, which adds a weight to
 * mBgHeadLoadCount; realShow runs the entrance only once that sum equals BG_HEAD_AMOUNT and the
 * SVGA outcome is known. mHandler runs the group-index pop, the timed exit and the banner release
 * through ThreadPoolUtil. doubleHit extends a banner that is already showing by chaining count-up
 * animations and re-arming the exit.
 */
package com.meltevia.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.SimpleGiftBannerEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.util.task.GiftGroupEntity;
import com.meltevia.chatroom.util.task.ThreadPoolUtil;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天室小礼物横幅
 */
public class ChatRoomSmallGiftBannerView extends RelativeLayout {
    /**
     * Held weakly so the view does not keep the Context alive; initData stops early and releases
     * the banner when it has been cleared.
     */
    private WeakReference<Context> mWeakReference;
    private View view;
    @BindView(R.id.chatroom_gift_small_bg_iv)
    ImageView mBgIv;
    @BindView(R.id.chatroom_gift_small_createUser_name_tv)
    TextView mCreateUserNameTv;
    @BindView(R.id.chatroom_gift_small_createUser_icon_iv)
    ImageView mCreatUserIconIv;
    @BindView(R.id.chatroom_gift_small_user_name_tv)
    TextView mTargetUserNameTv;

    @BindView(R.id.chatroom_gift_small_send_user_one_rl)
    RelativeLayout mOneRl;
    @BindView(R.id.chatroom_gift_small_send_user_one_iv)
    ImageView mSendUserOneIv;
    @BindView(R.id.chatroom_gift_small_send_user_two_rl)
    RelativeLayout mTwoRl;
    @BindView(R.id.chatroom_gift_small_send_user_two_iv)
    ImageView mSendUserTwoIv;

    @BindView(R.id.chatroom_gift_small_send_user_three_rl)
    RelativeLayout mThreeRl;
    @BindView(R.id.chatroom_gift_small_send_user_three_iv)
    ImageView mSendUserThreeIv;
    @BindView(R.id.chatroom_gift_small_send_user_four_rl)
    RelativeLayout mFourRl;
    @BindView(R.id.chatroom_gift_small_send_user_four_iv)
    ImageView mSendUserFourIv;

    @BindView(R.id.chatroom_gift_small_send_user_five_rl)
    RelativeLayout mFiveRl;
    @BindView(R.id.chatroom_gift_small_send_user_five_iv)
    ImageView mSendUserFiveIv;
    @BindView(R.id.chatroom_gift_small_send_user_six_rl)
    RelativeLayout mSixRl;
    @BindView(R.id.chatroom_gift_small_send_user_six_iv)
    ImageView mSendUserSixIv;

    @BindView(R.id.chatroom_gift_small_send_user_seven_rl)
    RelativeLayout mSevenRl;
    @BindView(R.id.chatroom_gift_small_send_user_seven_iv)
    ImageView mSendUserSevenIv;
    @BindView(R.id.chatroom_gift_small_send_user_eight_rl)
    RelativeLayout mEightRl;
    @BindView(R.id.chatroom_gift_small_send_user_eight_iv)
    ImageView mSendUserEightIv;

    @BindView(R.id.chatroom_gift_small_send_user_nine_rl)
    RelativeLayout mNineRl;
    @BindView(R.id.chatroom_gift_small_send_user_nine_iv)
    ImageView mSendUserNineIv;

    @BindView(R.id.chatroom_gift_small_x_tv)  //礼物x
    TextView mGiftXTv;

    @BindView(R.id.chatroom_gift_small_amount_tv) //礼物数量
    TextView mGiftAmountTv;

    @BindView(R.id.chatroom_gift_small_svga_iv)
    SVGAImageView mSvgaImageView;

    @BindView(R.id.chatroom_gift_small_one_rl)
    RelativeLayout mRightTopRl;
    @BindView(R.id.chatroom_gift_small_group_rl)
    RelativeLayout mGroupRl;
    @BindView(R.id.chatroom_gift_small_group_top_amount_tv)
    TextView mGroupAmountTv;
    @BindView(R.id.chatroom_gift_small_group_bottom_index_tv)
    TextView mGroupIndexTv;
    /**
     * Pending combo hits not yet animated; doubleHit adds one and each combo animation uses one up
     * when it starts.
     */
    private int hitCount = 0;
    /**
     * True while the banner is resting with an exit message queued; doubleHit only starts a new
     * combo chain in this state, so hits during a running chain just queue up.
     */
    private boolean isKeeping;
    /**
     * Milliseconds left before the exit message; reset to the full keep time on each hit and
     * reduced by 300 for each chained combo round.
     */
    private int millDuration;
    private int mBgResId;
    private int mErrorHeadResId;
    private int mErrorGiftResId;
    /**
     * Banner keep time in seconds, also passed to ThreadPoolUtil.removeBanner on exit.
     */
    private double mKeepDuration;
    private int mScreenWidth;
    private int mGiftWidth;
    private int mGiftHeight;
    /**
     * Slide distance for entering and leaving: about 77% of the screen width plus a third of the
     * gift width, so the banner starts fully off-screen to the left.
     */
    private int mWindowWidth;
    private Drawable mGiftIconDrawable;
    /**
     * Runs on the main thread. Message 1 only pops the group index. Message 0 slides the banner
     * out and then releases it. Any other code, such as the 500 sent when the Context is gone,
     * skips the slide but still releases the banner and clears the double-hit flag for this banner
     * slot.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startGroupIndexAnim(mGroupIndexTv);
                return;
            }
            if (msg.what == 0) {
                MusicUtils.startSmallGiftAnim(view, 300, 0, -mWindowWidth);
            }
            ThreadPoolUtil.getInstance().removeBanner(mBannerType, mKeepDuration);
            if (mBannerType == 0) {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE = false;
            } else {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE = false;
            }
        }
    };
    private int mBannerType;
    private UserInfoEntity mCreateUser;
    private SimpleGiftBannerEntity mGiftEntity;
    private List<UserInfoEntity> mTargetUserList;

    private String mTargetUser;
    private int mGiftAmount;
    /**
     * Sum of load weights seen so far: background 60, sender head 6, each recipient head 6, gift
     * icon and SVGA 0.
     */
    private int mBgHeadLoadCount;
    /**
     * Target sum for mBgHeadLoadCount: 66 for background plus sender, plus 6 per recipient when
     * there are several; for 3 recipients that is 66 + 18 = 84.
     */
    private int BG_HEAD_AMOUNT;
    private int mLoadSvga = 0; // 0初始;1成功;2失败
    /**
     * Guards realShow so the entrance, timers and flags run once per initData even though several
     * callbacks may complete after the target is reached.
     */
    private boolean mShown;

    public ChatRoomSmallGiftBannerView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomSmallGiftBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomSmallGiftBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.chatroom_gift_small_layout;
    }

    /**
     * Inflates the layout into this view, binds the fields and works out sizes. Example for
     * mWindowWidth: with a 1080 px screen and a 55dp gift at 165 px, 165 / 3 is 55 by integer
     * division, and 0.76875 * 1080 + 55 = 885.25, stored as 885.
     */
    private void init(Context context) {
        mWeakReference = new WeakReference<>(context);
        view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(view);
        ButterKnife.bind(this, view);
        mGiftWidth = AbScreenUtils.dp2px(context, 55);
        mGiftHeight = AbScreenUtils.dp2px(context, 46);
        mScreenWidth = AbScreenUtils.getScreenWidth(mWeakReference.get());
        mWindowWidth = (int) (0.76875 * mScreenWidth + mGiftWidth / 3);
        mBgResId = R.drawable.chatroom_smallgift_bg;
    }

    /**
     * Must be called before the banner appears, and again for each reuse, because it resets every
     * load counter and flag that realShow checks. The banner duration string is parsed as a
     * double, so a value that is not a number throws here.
     */
    public void initData(int bannerType, @NonNull UserInfoEntity createUser,
                         @NonNull String targetUser, @NonNull SimpleGiftBannerEntity giftEntity,
                         int giftAmount, List<UserInfoEntity> targetUserList,
                         GiftGroupEntity groupEntity) {
        mBannerType = bannerType;
        mCreateUser = createUser;
        mTargetUser = targetUser;
        mGiftEntity = giftEntity;
        mGiftAmount = giftAmount;
        mTargetUserList = targetUserList;
        mKeepDuration = Double.valueOf(mGiftEntity.getBannerDuration());
        millDuration = (int) (mKeepDuration * 1000);
        MusicLogUtils.e("initData：mKeepDuration------  " + mKeepDuration + "   ====== " + (groupEntity != null ? groupEntity.groupIndex : null));
        mErrorHeadResId = R.drawable.chatroom_gift_topbar_error;
        mErrorGiftResId = R.drawable.shape_bg_ffcd79_one_corner;

        // The plain count badge is used for a single gift, no group data, or a group index below
        // 2; otherwise the group panel shows both values, so amount 10 with group index 3 displays
        // "x10" and "x3".
        if (mGiftAmount == 1 || (groupEntity == null || groupEntity.groupIndex < 2)) {
            mRightTopRl.setVisibility(View.VISIBLE);
            mGroupRl.setVisibility(GONE);
            mGiftAmountTv.setText(String.valueOf(mGiftAmount));
        } else {
            mRightTopRl.setVisibility(View.GONE);
            mGroupRl.setVisibility(VISIBLE);
            mGroupAmountTv.setText("x" + mGiftAmount);
            mGroupIndexTv.setText("x" + groupEntity.groupIndex);
        }

        mCreateUserNameTv.setText(mCreateUser.getNickname());
        mTargetUserNameTv.setText(mTargetUser);

        // Reset before any load starts so callbacks left over from the previous run are counted
        // against fresh state.
        mBgHeadLoadCount = 0;
        mGiftIconDrawable = null;
        mLoadSvga = 0;
        mShown = false;
        mSvgaImageView.setImageDrawable(null);
        initTargetView();

        BG_HEAD_AMOUNT = 11 * 6;
        // With zero or one recipient the name text is shown and no recipient heads load; with
        // several, each head adds 6 to the target and the name text is hidden.
        if (mTargetUserList == null || mTargetUserList.size() <= 1) {
            mTargetUserNameTv.setVisibility(View.VISIBLE);
        } else {//一起赠送
            BG_HEAD_AMOUNT += (6 * mTargetUserList.size());
            mTargetUserNameTv.setVisibility(View.GONE);
        }

        if (mWeakReference == null || mWeakReference.get() == null) {
            mHandler.sendEmptyMessage(500);
            return;
        }

        SimpleGiftBannerEntity.Banner selectBanner = null;
        List<SimpleGiftBannerEntity.Banner> banners = mGiftEntity.getBanner();
        // After sorting, the loop keeps the last banner whose gift-count threshold is met, so with
        // thresholds 1, 10, 66 in that order and 20 gifts the banner for 10 is chosen.
        if (banners != null && banners.size() > 0) {
            Collections.sort(banners);
            int bannerSize = banners.size();
            for (int i = 0; i < bannerSize; i++) {
                SimpleGiftBannerEntity.Banner bannerItem = banners.get(i);
                if (mGiftAmount >= bannerItem.getGiftCount()) {
                    selectBanner = bannerItem;
                }
            }
        }

        if (selectBanner != null) {
            // The background's weight of 60 is added only after the load finishes or fails, so the
            // banner cannot appear until the background image is in place.
            MusicUtils.loadRectBitmap(mWeakReference.get(), selectBanner.getBackgroundImage(),
                    mBgResId, 246, 38, new SimpleTarget<BitmapDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                            mBgIv.setBackground(resource);
                            syncDeal(60);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            mBgIv.setBackground(errorDrawable);
                            syncDeal(60);
                        }
                    });
        } else {
            // With no matching banner the local background is set right away and its 60 is added
            // directly. No realShow call is needed here because the later callbacks will check the
            // total.
            mBgHeadLoadCount += 60;
            mBgIv.setBackgroundResource(mBgResId);
        }
        loadImg(mWeakReference.get());
        loadTargetUserListImg(mWeakReference.get());
    }

    /**
     * Adds one to the count shown by a banner that is already visible. If it is resting, the
     * queued exit is cancelled and a combo chain starts; otherwise the hit only waits in hitCount
     * for the running chain. Each hit restores the full keep time.
     */
    public void doubleHit(int giftAmount) {
        if (isKeeping) {
            isKeeping = false;
            startComboAnim(mGiftAmountTv);
            mHandler.removeMessages(0);
        }
        hitCount++;
        millDuration = (int) (mKeepDuration * 1000);
    }

    /**
     * Each run takes one pending hit when it starts and adds one to the shown amount. When it
     * ends, it chains again while hits remain, taking 300 ms off the remaining time. Once none
     * remain, the banner goes back to resting and the exit is queued with the time that is left.
     */
    public void startComboAnim(final TextView giftNumView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftNumView, "scaleX", 1.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftNumView, "scaleY", 1.8f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animatorX, animatorY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                hitCount--;
                mGiftAmount++;
                giftNumView.setText(mGiftAmount + "");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (hitCount > 0) {//继续动画
                    startComboAnim(giftNumView);
                    millDuration -= 300;
                } else {
                    isKeeping = true;
                    mHandler.sendEmptyMessageDelayed(0, millDuration);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    /**
     * 套数出现动画
     */
    private void startGroupIndexAnim(final TextView indexTv) {
        // Short pop on the group index, sent by realShow 300 ms after the slide-in starts so it
        // plays once the banner has arrived.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(indexTv, "scaleX", 1.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(indexTv, "scaleY", 1.8f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * Starts three loads: the sender head adds 6 to the count; the gift icon and SVGA add 0 and
     * only record their result and recheck the total. A synchronous exception from the SVGA
     * decoder counts as an SVGA failure so realShow can still fall back to the static icon.
     */
    private void loadImg(Context context) {
        //头像
        MusicUtils.loadCircleHeadBitmap(context, mCreateUser.getHeadImageIcon(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mCreatUserIconIv.setBackground(resource);
                syncDeal(6);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mCreatUserIconIv.setBackgroundResource(mErrorHeadResId);
                syncDeal(6);
            }
        });
        //礼物
        MusicUtils.loadRectFitCenterBitmap(context, mGiftEntity.getIconUrl(), mErrorGiftResId,
                mGiftWidth, mGiftHeight, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mGiftIconDrawable = resource;
                        syncDeal(0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        mGiftIconDrawable = errorDrawable;
                        syncDeal(0);
                    }
                });
        //svga
        try {
            SvgaUtils.getInstance(context).decodeFromUrl(mGiftEntity.getGifUrl(), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    mLoadSvga = 2;
                    syncDeal(0);
                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaItem) {
                    mLoadSvga = 1;
                    SVGADrawable drawable = new SVGADrawable(svgaItem);
                    mSvgaImageView.setImageDrawable(drawable);
                    syncDeal(0);
                }
            });
        } catch (Exception e) {
            mLoadSvga = 2;
            syncDeal(0);
        }
    }

    private void loadTargetUserListImg(Context context) {
        // A target of 66 or less means only one or zero recipients, so there are no recipient
        // heads to load.
        if (BG_HEAD_AMOUNT <= 11 * 6) {
            return;
        }

        int size = mTargetUserList.size();
        for (int i = 0; i < size; i++) {
            UserInfoEntity userItem = mTargetUserList.get(i);
            // Recipients beyond the ninth get no image view, so no load starts for them.
            ImageView targetUserIv = getTargetUserView(i);
            if (targetUserIv != null) {
                MusicUtils.loadCircleHeadBitmap(context, userItem.getHeadImageIcon(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        targetUserIv.setBackground(resource);
                        syncDeal(6);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        targetUserIv.setBackgroundResource(mErrorHeadResId);
                        syncDeal(6);
                    }
                });
            }
        }
    }


    /**
     * 获取被赠送人ImageView
     */
    private ImageView getTargetUserView(int position) {
        // Maps a recipient index 0 to 8 onto its avatar slot and makes that slot's container
        // visible; any other index returns null and changes nothing.
        ImageView userIv = null;
        RelativeLayout rl = null;
        switch (position) {
            case 0:
                userIv = mSendUserOneIv;
                rl = mOneRl;
                break;
            case 1:
                userIv = mSendUserTwoIv;
                rl = mTwoRl;
                break;
            case 2:
                userIv = mSendUserThreeIv;
                rl = mThreeRl;
                break;
            case 3:
                userIv = mSendUserFourIv;
                rl = mFourRl;
                break;
            case 4:
                userIv = mSendUserFiveIv;
                rl = mFiveRl;
                break;
            case 5:
                userIv = mSendUserSixIv;
                rl = mSixRl;
                break;
            case 6:
                userIv = mSendUserSevenIv;
                rl = mSevenRl;
                break;
            case 7:
                userIv = mSendUserEightIv;
                rl = mEightRl;
                break;
            case 8:
                userIv = mSendUserNineIv;
                rl = mNineRl;
                break;
        }
        if (rl != null) {
            rl.setVisibility(VISIBLE);
        }
        return userIv;
    }

    /**
     * Hides all nine recipient slots so a reused banner does not show heads from an earlier gift;
     * getTargetUserView shows again only the slots it fills.
     */
    private void initTargetView() {
        mOneRl.setVisibility(GONE);
        mTwoRl.setVisibility(GONE);
        mThreeRl.setVisibility(GONE);
        mFourRl.setVisibility(GONE);
        mFiveRl.setVisibility(GONE);
        mSixRl.setVisibility(GONE);
        mSevenRl.setVisibility(GONE);
        mEightRl.setVisibility(GONE);
        mNineRl.setVisibility(GONE);
    }

    /**
     * Synchronized so that counts added from different load callbacks are not lost, and each call
     * checks right away whether everything needed has arrived.
     */
    private synchronized void syncDeal(int count) {
        mBgHeadLoadCount += count;
        realShow();
    }

    private void realShow() {
        // Waits until every weighted image has reported, the SVGA result is known, and, when the
        // SVGA failed, the fallback gift icon has arrived too.
        if (mShown || mBgHeadLoadCount != BG_HEAD_AMOUNT || mLoadSvga == 0 || (mLoadSvga == 2 && mGiftIconDrawable == null)) {
            return;
        }
        mShown = true;

        // Shows the static gift icon when the SVGA failed, otherwise plays the SVGA that
        // onComplete already set.
        if (mLoadSvga == 2) {//本地礼物图标
            mSvgaImageView.setImageDrawable(mGiftIconDrawable);
        } else if (mLoadSvga == 1) {//礼物SVGA动画资源
            mSvgaImageView.startAnimation();
        }
        setVisibility(View.VISIBLE);
        MusicUtils.startSmallGiftAnim(view, 300, -mWindowWidth, 0);
        // 如果显示套数，在移动结束后调用执行缩放套数anim
        if (mGroupRl.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessageDelayed(1, 300);
        }
        isKeeping = true;
        // Starts the rest period; the exit happens after millDuration unless doubleHit cancels it
        // first.
        mHandler.sendEmptyMessageDelayed(0, millDuration);

        // 如果被连击的礼物（礼物数量为1），需要保存一个标志gift_doublehit
        if (mBannerType == 0) {
            if (mGiftAmount == 1) {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE = true;
            } else {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE = false;
            }
        } else {
            if (mGiftAmount == 1) {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE = true;
            } else {
                Constants.GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE = false;
            }
        }
    }

}
