/*
 * Shows a tip after fans have been notified, choosing the title by the result code and counting
 * down the time left before the next notification is allowed. init() inflates the layout,
 * stretches the window to screen width, binds the views with ButterKnife, sets the texts and
 * starts a one-second countdown. The OK button cancels that countdown before dismissing.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;

public class NotifyFansTipDialog extends Dialog {

    private Context mContext;
    private int code;
    /**
     * Combined with resultTimes, gives the countdown length in milliseconds as timer -
     * resultTimes.
     */
    private long timer;
    long resultTimes;


    @BindView(R.id.notify_fans_dialog_title_tv)
    TextView titleTv;
    @BindView(R.id.notify_fans_dialog_msg_tv)
    TextView msgTv;
    @BindView(R.id.notify_fans_dialog_timer_tv)
    TextView timerTv;
    @BindView(R.id.notify_fans_dialog_ok_tv)
    TextView okTv;


    private NotifyFansCountDownTimer notifyFansCountDownTimer;

    public NotifyFansTipDialog(@NonNull Context context, int code, long timer, long time) {
        super(context);
        init(context, code, timer, time);
    }

    private void init(Context context, int code, long timer, long time) {
        mContext = context;
        this.code = code;
        this.timer = timer;
        this.resultTimes = time;
        Window dialogWindow = getWindow();
        View inflate = View.inflate(mContext, R.layout.notify_fans_tip_dialog, null);
        setContentView(inflate);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        // Back key and outside taps cannot dismiss it, so the OK button is the only way out in
        // this class.
        setCancelable(false);
        // Binding has to follow setContentView and come before the setText calls below, which use
        // the bound fields.
        ButterKnife.bind(this, inflate);
        // Code 200 picks the success title; any other code gets the already-notified title, with
        // the same message in both.
        if (code == 200) {
            titleTv.setText("通知粉丝成功!");
            msgTv.setText("每2个小时可以通知一次粉丝来收听直播");
        } else {
            titleTv.setText("已通知粉丝");
            msgTv.setText("每2个小时可以通知一次粉丝来收听直播");
        }
        // Example: timer = 7200000 and time = 1800000 count down 5400000 ms, ticking each second;
        // a zero or negative difference makes CountDownTimer call onFinish at once, leaving the
        // timer text as the layout sets it.
        notifyFansCountDownTimer = new NotifyFansCountDownTimer(timer - resultTimes, 1000);
        notifyFansCountDownTimer.start();
    }

    @OnClick(R.id.notify_fans_dialog_ok_tv)
    public void sure() {
        // Cancelling first stops further onTick calls from writing into the dismissed dialog's
        // text view.
        notifyFansCountDownTimer.cancel();
        this.dismiss();
    }

    class NotifyFansCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public NotifyFansCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, with hours taken modulo a day and no zero padding: 3725000
            // ms gives time 3725, hour 1, minute 2, second 5, shown as "1:2:5s".
            long time = millisUntilFinished / 1000;

            long day = time / (60 * 60 * 24);
            long hour = (time % (60 * 60 * 24)) / (60 * 60);
            long minute = (time % (60 * 60)) / 60;
            long second = time % 60;
            timerTv.setText(hour + ":" + minute + ":" + Math.abs(second) + "s");
        }

        @Override
        public void onFinish() {

        }
    }
}
