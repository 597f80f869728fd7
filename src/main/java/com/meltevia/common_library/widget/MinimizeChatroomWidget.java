/*
 * Floating window view shown through WindowManager that can be dragged around the screen and
 * tapped to enter a chat room. onTouchEvent moves the window by rewriting the LayoutParams given
 * through setParams. A short release with little movement counts as a tap, which calls the
 * listener and then checkIsChangeRoom. fresh supplies the room id and cover picture that the tap
 * uses, and the static helpers check whether the app process runs and bring its task to the front.
 */
package com.meltevia.common_library.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.SystemConfigManager;

import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 全局的浮动小窗口
 */
public class MinimizeChatroomWidget extends FrameLayout {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;
    private float mTouchStartX;
    private float mTouchStartY;
    private int lastX, lastY;
    private ViewGroup parent;
    RotateImageView roomConverPicIv;
    private MinimizeChatroomWidget.OnClickListener onClickListener;
    private String roomId;
    /**
     * Last chat room status read from SystemConfigManager; checkIsChangeRoom navigates only when
     * it is 0.
     */
    int chatRoomStatu;
    private int parentHeight;
    private int parentWidth;
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private long startTime;
    private long endTime;
    private boolean isclick;
    RequestOptions options;


    public MinimizeChatroomWidget(Context context) {
        super(context);
        init(context);
    }

    public MinimizeChatroomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MinimizeChatroomWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.minimize_chatroom_widget, MinimizeChatroomWidget.this);
        roomConverPicIv = (RotateImageView) this.findViewById(R.id.minimize_chatroom_conver_iv);

    }

    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen positions used to place the window; getX and getY below are
        // relative to this view and record where inside it the finger landed.
        int rx = (int) event.getRawX();
        int ry = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startTime = System.currentTimeMillis();
                isclick = false;
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // Both axes must move more than 3 pixels to count as a drag; a move of 10 px
                // across and 2 px down leaves the window in place.
                if (Math.abs(mTouchStartX - x) > 3F && Math.abs(mTouchStartY - y) > 3F) {
                    // Subtracting the grab offset keeps the touched spot under the finger: grabbed
                    // at (20, 30) with the finger at raw (300, 500), the window goes to (280,
                    // 470). setParams must have been called before the first drag.
                    mWmParams.x = (int) (rx - mTouchStartX);
                    mWmParams.y = (int) (ry - mTouchStartY);
                    mWindowManager.updateViewLayout(MinimizeChatroomWidget.this, mWmParams);
                    // Returning here skips the tap check below, so a drag move never triggers the
                    // listener.
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                endTime = System.currentTimeMillis();
                float x = event.getX();
                float y = event.getY();
                // A release counts as a drag if both axes moved over 3 pixels or the press lasted
                // over 250 ms, and the window is then placed at the final position; only a quick,
                // still release becomes a tap.
                if ((Math.abs(mTouchStartX - x) > 3F && Math.abs(mTouchStartY - y) > 3F) || (endTime - startTime) > 250) {
                    mWmParams.x = (int) (rx - mTouchStartX);
                    mWmParams.y = (int) (ry - mTouchStartY);
                    mWindowManager.updateViewLayout(MinimizeChatroomWidget.this, mWmParams);
                    isclick = false;
                } else {
                    isclick = true;
                }
                break;
            }
            default:
                break;
        }

        // isclick is cleared on ACTION_DOWN and decided on ACTION_UP.
        if (isclick) {
            if (onClickListener != null) {
                onClickListener.onClick();
            }
            checkIsChangeRoom();
        }

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * 判断App是否存活
     */
    public static boolean isAppAlive() {
        /*
         * 获取本应用的包名
         */
        String packageName = ContextUtils.getContext().getPackageName();
        /*
         * 获取ActivityManager
         */
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        /*
         * 获取正在运行的进程
         */
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // Compares each running process name with the package name; the log line records the
        // answer.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).processName.equals(packageName)) {
                Log.e("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.e("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    public static void moveToFront() {
        try {
            ActivityManager am = (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Checks up to 100 tasks and brings to the front the first one whose top activity
            // belongs to this package; any error is printed and ignored, leaving the app where it
            // was.
            Iterator<ActivityManager.RunningTaskInfo> iterator = am.getRunningTasks(100).iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo info = iterator.next();
                if (info.topActivity.getPackageName().equals(ContextUtils.getContext().getPackageName())) {
                    am.moveTaskToFront(info.id, 0);
                    return;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 跳转房间
     */
    private void checkIsChangeRoom() {
        // Does nothing until fresh has set a room id.
        if (!TextUtils.isEmpty(roomId)) {
            chatRoomStatu = SystemConfigManager.getIsInChatRoomStatu();
            if (chatRoomStatu == 0) {
                // The status is set to 1 before navigating, so further taps read 1 and do not open
                // the room again while it stays set.
                SystemConfigManager.setIsInChatroomStatu(1);
                //关掉其他可能存在的房间
                EventBus.getDefault().post(0, "finish_chat_room_tag");
                // 跳转，并携带参数
                ARouter.getInstance().build("/modulechatroom/chatroom").withString("room_id", roomId).navigation(mContext);
            }
        }
    }


    @SuppressLint("NewApi")
    private void moveHide(int rawX) {
        // Snaps to the nearer side by comparing raw x with half of parentWidth: with parentWidth
        // 1080, width 120 and x 700, the view slides by 260 and ends at 960; on the left half x
        // animates to 0.
        if (rawX >= parentWidth / 2) {
            //靠右吸附
            this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(MinimizeChatroomWidget.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void fresh(String picUrl, String roomId) {

        // Empty arguments keep the previous room id or picture, so either one can be updated
        // alone.
        if (!TextUtils.isEmpty(roomId)) {
            this.roomId = roomId;
        }
        if (!TextUtils.isEmpty(picUrl)) {
            roomConverPicIv.setImage(picUrl);
        }
    }

}
