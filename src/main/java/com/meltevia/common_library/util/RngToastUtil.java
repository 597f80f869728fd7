/*
 * Shows centered custom toasts from one inflated layout, either as one line or as a top and bottom
 * line, and drops a request whose text matches the toast still shown. The public static entry
 * points resolve text and context through ContextUtils and funnel into the private instance
 * toastShow on the singleton. The last toast and its texts live in static fields. A main-looper
 * Handler clears them once the display time has passed, and cancleToast clears them at once.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevia.common_library.R;

public class RngToastUtil {
    private static final String TAG = "RngToast";

    private static volatile RngToastUtil instance;
    private static String mTopStr;// 顶行内容
    private static String mBottomStr;// 底行内容
    /**
     * Kept after showing so a later call can cancel it or skip a duplicate. It stays non-null
     * after being cancelled.
     */
    private static Toast mToastInstance; // toast实例

    private RngToastUtil() {
    }

    /**
     * Runs when the delayed message from toastShow arrives. It cancels the toast and forgets its
     * text, so the same text can be shown again afterwards.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // toast消失后，清除缓存内容
            if (null != mToastInstance) {
                mToastInstance.cancel();// 不取消的话，只是隐藏
            }
            mTopStr = null;
            mBottomStr = null;
        }
    };

    public static RngToastUtil getInstance() {
        if (instance == null) {
            synchronized (RngToastUtil.class) {
                if (instance == null) {
                    instance = new RngToastUtil();
                }
            }
        }
        return instance;
    }

    private void toastShow(Context ctx, @NonNull CharSequence txt, CharSequence bottomTxt, int duration, int showType) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        if (null == mToastInstance) { // 初始化Toast
            mToastInstance = new Toast(ctx);
        } else { // 判断Toast内容是否一样，一样则不刷新，取消重置操作
            boolean isSame = false;
            if (!TextUtils.isEmpty(mTopStr)) {
                // String.equals only matches another String, so a CharSequence such as spanned
                // text with the same characters never counts as a duplicate. The bottom line is
                // compared only when one was recorded.
                isSame = mTopStr.equals(txt);
                if (isSame && !TextUtils.isEmpty(mBottomStr)) {
                    isSame = mBottomStr.equals(bottomTxt);
                }
            }
            if (isSame) {
                return;
            }
            // 如果Toast内容不一样，则重置toast
            mToastInstance.cancel();
            mToastInstance = null;
            mToastInstance = new Toast(ctx);
        }
        View rootView = View.inflate(ctx.getApplicationContext(),
                R.layout.toast_layout, null);

        LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.toast_ll);
        LinearLayout manageLayout = (LinearLayout) rootView.findViewById(R.id.toast_mng_ll);
        int showDelyed = 0;
        // showType 0 fills the single-line view. Any other value fills the two-line view and needs
        // a non-null bottom text for toString.
        if (0 == showType) { // 单行显示
            manageLayout.setVisibility(View.GONE);
            toastLayout.setVisibility(View.VISIBLE);
            TextView toastTv = (TextView) rootView.findViewById(R.id.toast_hint_tv);
            toastTv.setText(txt);
            mTopStr = txt.toString();
        } else { // 上下两行显示
            manageLayout.setVisibility(View.VISIBLE);
            toastLayout.setVisibility(View.GONE);
            TextView toastTopTv = (TextView) rootView.findViewById(R.id.toast_topline_tv);
            toastTopTv.setText(txt);
            TextView toastBottomTv = (TextView) rootView.findViewById(R.id.toast_bottomline_tv);
            toastBottomTv.setText(bottomTxt);
            mBottomStr = bottomTxt.toString();

        }

        mToastInstance.setDuration(duration);
        mToastInstance.setView(rootView);
        mToastInstance.setGravity(Gravity.CENTER, 0, 0);// 在手机中间显示Toast
        mToastInstance.show();
        if (duration == Toast.LENGTH_SHORT) {
            showDelyed = 2000;
        } else {
            showDelyed = 3500;
        }
        // 显示时长结束后移除Toast，同时清除缓存内容
        removeCallback();
        // Pending clears were removed just before, so only the newest toast's timer runs and an
        // older timer cannot wipe the text of a toast shown after it.
        mHandler.sendEmptyMessageDelayed(0, showDelyed);
    }

    /**
     * @param ctx 显示网络未连接toast
     */
    public static void networkError(Context ctx) {
        toastShow(ctx, "网络未连接", Toast.LENGTH_SHORT);
    }

    public static void toastShow(Context ctx, @StringRes int msgRes, @StringRes int subMsgRes, int duration, int showType) {
        // Resource id 0 or -1 is treated as no message, and nothing is shown. A subMsgRes of 0
        // means there is no bottom line.
        if (0 == msgRes || -1 == msgRes) {
            return;
        }
        if (0 == subMsgRes) {
            getInstance().toastShow(ContextUtils.getContext(), ContextUtils.getContext().getResources().getString(msgRes), null, duration, showType);
        } else {
            getInstance().toastShow(ContextUtils.getContext(), ContextUtils.getContext().getResources().getString(msgRes),
                    ContextUtils.getContext().getResources().getString(subMsgRes), duration, showType);
        }
    }

    public static void toastShow(Context ctx, @StringRes int msgRes, int duration) {
        if (0 == msgRes || -1 == msgRes) {
            return;
        }
        getInstance().toastShow(ContextUtils.getContext(), ContextUtils.getContext().getResources().getString(msgRes),
                null, duration, 0);
    }

    public static void toastShow(Context ctx, @NonNull CharSequence msg, int duration) {
        getInstance().toastShow(ContextUtils.getContext(), msg, null, duration, 0);
    }

    public static void toastShow(Context ctx, @NonNull CharSequence msg) {
        getInstance().toastShow(ContextUtils.getContext(), msg, null, Toast.LENGTH_SHORT, 0);
    }

    public static void toastShow(@NonNull CharSequence msg) {
        getInstance().toastShow(ContextUtils.getContext(), msg, null, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 移除Handler中待处理的消息
     */
    private void removeCallback() {
        if (null != mHandler) {
            // Passing null removes every pending message and callback on this handler, which here
            // is the scheduled clear.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 取消Toast的显示
     */
    public static void cancleToast() {
        if (null != mToastInstance) {
            mToastInstance.cancel();
        }
        // Besides hiding the toast, it drops the scheduled clear and the stored texts, so the next
        // call recreates the toast instead of skipping it as a duplicate.
        getInstance().removeCallback();
        mTopStr = null;
        mBottomStr = null;
    }



}
