/*
 * Drives the views of a red packet dialog. It shows the sender's avatar, name and a message, and
 * keeps the open button disabled behind a countdown until the remaining time runs out. The
 * constructor binds the views, setData fills them and may start the countdown, and the close and
 * open taps forward to the listener given to setOnRedPacketDialogClickListener. An open tap starts
 * the button spinning, and the spin lasts until stopAnim cancels it, which the close tap does; a
 * tap during a spin is ignored.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.RedPacketInfoEntity;

public class OpenRedPacketViewHolder {
    @BindView(R2.id.red_packet_dialog_iv_close)
    ImageView mIvClose;
    @BindView(R2.id.red_packet_dialog_iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.red_packet_dialog_tv_name)
    TextView mTvName;
    @BindView(R2.id.red_packet_dialog_tv_msg)
    TextView mTvMsg;
    @BindView(R2.id.red_packet_dialog_tv_timer_count)
    TextView mTvTimerCount;
    @BindView(R2.id.red_packet_dialog_iv_open)
    ImageView mIvOpen;

    private Context mContext;
    /**
     * Created only when setData gets a positive remaining time; stays null otherwise.
     */
    private CountDownTimer mTimer;
    /**
     * Non-null while the button spins, and cleared only after a cancel, so it gates new open taps.
     */
    private ObjectAnimator mIvOpenobjectAnimator;
    private OnRedPacketDialogClickListener mListener;

    @OnClick(R2.id.red_packet_dialog_iv_close)
    public void redPacketDialogIvClose() {
        // Cancelling the timer keeps its callbacks from changing the views after close.
        stopAnim();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mListener != null) {
            mListener.onCloseClick();
        }
    }

    @OnClick(R2.id.red_packet_dialog_iv_open)
    public void redPacketDialogIvOpen() {
        // Ignores taps while a spin is running, so the listener hears only one open per spin.
        if (mIvOpenobjectAnimator != null) {
            return;
        }
        startAnim();
        if (mListener != null) {
            mListener.onOpenClick();
        }
    }

    public OpenRedPacketViewHolder(Context context, View rootView) {
        mContext = context;
        ButterKnife.bind(this, rootView);
    }

    public void setData(RedPacketInfoEntity entity, int restMilliTime, String msg) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().circleCrop();
        Glide.with(mContext).load(entity.getRedPacketUserHeadImageIcon()).apply(options).into(mIvAvatar);

        mTvName.setText(entity.getRedPacketUserNickName());

        mTvMsg.setText(msg);

        // The value is treated as seconds: displayCountTimer multiplies it by 1000, so 90 gives a
        // 90000 ms countdown with the button disabled until it ends.
        if (restMilliTime > 0) {
            mIvOpen.setBackgroundResource(R.drawable.red_packet_icon_disable_open);
            mIvOpen.setEnabled(false);
            mTvTimerCount.setVisibility(View.VISIBLE);
            displayCountTimer(restMilliTime);
        } else {
            mIvOpen.setBackgroundResource(R.drawable.red_packet_icon_open1);
            mIvOpen.setEnabled(true);
            mTvTimerCount.setVisibility(View.GONE);
            mTvTimerCount.setText("");
        }
    }

    /**
     * Takes whole seconds and formats them as mm:ss; 90 gives minute 1 and s 30, so "01:30".
     * Minutes of 100 or more print all their digits.
     */
    private String getMillisUntilFinished(long millisUntilFinished) {
        int totalTime = (int) millisUntilFinished;
        int minute = totalTime / 60;
        int s = totalTime % 60;
        String minuteStr = minute + "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        String sStr = s + "";
        if (s < 10) {
            sStr = "0" + s;
        }
        return minuteStr + ":"  + sStr;
    }

    private void displayCountTimer(final int milliTime) {
        mTimer = new CountDownTimer(milliTime * 1000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates the remaining milliseconds to seconds; 89600 ms shows "01:29".
                mTvTimerCount.setText(getMillisUntilFinished(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mIvOpen.setBackgroundResource(R.drawable.red_packet_icon_open1);
                mIvOpen.setEnabled(true);
                mTvTimerCount.setVisibility(View.GONE);
            }
        };
        mTimer.start();
    }

    public void startRotateAnim(View view, long duration) {
        // With a single value the animator turns from the current rotationY to 360; repeating
        // forever means onAnimationEnd arrives only when the animation is stopped.
        mIvOpenobjectAnimator = ObjectAnimator.ofFloat(view, "rotationY", 360);
        mIvOpenobjectAnimator.setDuration(duration);
        mIvOpenobjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mIvOpenobjectAnimator.start();
        mIvOpenobjectAnimator.addListener(new CancelAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mIvOpenobjectAnimator == null) {
                    return;
                }
                // A cancel resets both rotations so the button rests flat, and clears the field so
                // the next open tap can start a new spin.
                if (isCanceled()) {
                    mIvOpen.setRotation(0);
                    mIvOpen.setRotationY(0);
                    mIvOpenobjectAnimator = null;
                    return;
                }
            }
        });
    }

    /**
     * Records whether the animation was cancelled, since Android calls onAnimationEnd after
     * onAnimationCancel too, and the end handler must tell the two apart.
     */
    public abstract class CancelAnimatorListenerAdapter extends AnimatorListenerAdapter {
        private boolean mCanceled = false;
        public CancelAnimatorListenerAdapter() {
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            mCanceled = true;
        }
        public boolean isCanceled() {
            return mCanceled;
        }
    }

    public void startAnim() {
        // Swaps in the rotating-state image, then spins a full turn every 3 seconds.
        mIvOpen.setBackgroundResource(R.drawable.red_packet_icon_open_rotate);
        startRotateAnim(mIvOpen, 3000);
    }

    public void stopAnim() {
        if (mIvOpenobjectAnimator != null) {
            mIvOpenobjectAnimator.cancel();
        }
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        mListener = listener;
    }

}
