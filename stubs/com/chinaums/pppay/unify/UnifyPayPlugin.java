// Stand-in for the Chinaums unified pay SDK's UnifyPayPlugin: no payment app can be reached here,
// so every request (and any WeChat response handed back) ends as cancelled, never paid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Keeps one shared instance and ignores the context. Both sendPayRequest and the WeChat listener
 * post result code 1000 on the main thread, to whichever listener is set when the post runs.
 */
public class UnifyPayPlugin {

    private static final String CODE_CANCEL = "1000";
    private static final String MSG_CANCEL = "用户取消支付";

    private static UnifyPayPlugin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private final WXPayResultListener wxListener = new WXPayResultListener() {
        @Override
        public void onResponse(Context context, BaseResp resp) {
            report();
        }
    };

    public interface WXPayResultListener {
        void onResponse(Context context, BaseResp resp);
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        report();
    }

    public WXPayResultListener getWXListener() {
        return wxListener;
    }

    private void report() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UnifyPayListener current = listener;
                if (current != null) {
                    current.onResult(CODE_CANCEL, MSG_CANCEL);
                }
            }
        });
    }
}
