/*
 * Wraps the ReYun Tracking SDK behind static calls that share one init flag. initReYun starts the
 * SDK once with the app's channel. After that the event methods forward registration, login,
 * payment, order and exit calls, and the device getters ask the SDK or its CommonUtil. Before
 * init, events are dropped and getters return fixed fallbacks. initRealIP is separate: it fetches
 * IP data over HTTP, stores the reply in RngConstants.realIP, and getIps reads that value back.
 */
package com.meltevia.common_library.util.umengutil;

import android.app.Application;
import android.util.Log;

import com.reyun.tracking.common.CommonUtil;
import com.reyun.tracking.sdk.Tracking;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.RngConstants;

import java.io.IOException;

/**
 * @ Description: 热云接口
 */
public class ReYunUtils {
    /**
     * 日志输出标识
     */
    private static final String TAG = "ReYunUtils";

    /**
     * 热云appid
     */
    private static final String REYUN_KEY = "YOUR_REYUN_APP_KEY";

    /**
     * Becomes true only after Tracking.initWithKeyAndChannelId has been called and is never reset,
     * so every later initReYun call returns early and every other method uses it as its guard.
     */
    private static boolean mIsInit = false;

    /**
     * 初始化热云
     */
    public static void initReYun() {
        if (mIsInit) {
            return;
        }
        final Application mApplication = ContextUtils.getApplication();
        String metaData = UMengUtils.parseChannelMetaData(mApplication);
        // Any packed channel containing "ad-channel", for example "x-ad-channel-2", is sent to the
        // SDK as "_default_"; other channels, including the fallback from parseChannelMetaData,
        // pass through unchanged.
        if (metaData.contains("ad-channel")) {
            metaData = "_default_";
        }
        Log.i(TAG, "initReYun-----  " + metaData);
        Tracking.initWithKeyAndChannelId(mApplication, REYUN_KEY, metaData);
        mIsInit = true;
    }

    public static void initRealIP() {
        try {
            // Does not check the init flag. The reply arrives later in the callback, so
            // RngConstants.realIP is only set once the request succeeds. On failure it keeps
            // whatever value it held before.
            OKHttpHelper.getInstance().getIpJson("http://ip-api.com/json/?fields=520191&lang=zh-CN", new StringCallback() {

                @Override
                public void onSuccess(ResponseResult result) {
                    String jsonIP = result.data;
                    CommLogUtils.i("getIPJson-------  " + jsonIP);
                    // Stores the whole response body, not a parsed field; getIps returns this same
                    // string.
                    RngConstants.realIP = jsonIP;
                }

                @Override
                public void onFailed(ResponseResult result) {

                }

            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 热云注册事件
     */
    public static void reyunRegisterEvent(String userId) {
        if (!mIsInit) {
            return;
        }
        Tracking.setRegisterWithAccountID(userId);
    }

    public static void reyunLoginSuccessEvent(String userId) {
        if (!mIsInit) {
            return;
        }
        Tracking.setLoginSuccessBusiness(userId);
    }

    /**
     * 热云付费事件
     *
     * @param orderId
     * @param paymentType
     * @param currencyType
     * @param currencyAmount
     */
    public static void reyunPaymentEvent(String orderId, String paymentType, String currencyType, float currencyAmount) {
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("reyunPaymentEvent-----" + " " + orderId + "  " + paymentType + "  money: " + currencyAmount);
        Tracking.setPayment(orderId, paymentType, currencyType, currencyAmount);
    }

    /**
     * 热云订单事件
     *
     * @param orderId
     * @param amount
     */
    public static void reyunOrderEvent(String orderId, String amount) {
        if (!mIsInit) {
            return;
        }
        // Stays 0 when amount is null or not a number, and the check below then drops the order.
        // For example, "abc" sends nothing, while "12.5" sends setOrder with CNY and 12.5.
        float moneyValue = 0;
        try {
            moneyValue = Float.parseFloat(amount);
        } catch (Exception e) {
        }

        CommLogUtils.i("reyunOrderEvent----" + orderId + " " + moneyValue);
        if (moneyValue > 0) {
            Tracking.setOrder(orderId, "CNY", moneyValue);
        }
    }

    public static void reyunExitSdk() {
        if (!mIsInit) {
            return;
        }
        Tracking.exitSdk();
    }

    public static String getDeviceId() {
        if (!mIsInit) {
            // The device id, IPv6 and MAC getters return "unknown" until initReYun has run.
            return "unknown";
        }
        return Tracking.getDeviceId();
    }

    public static String getIps() {
        // Not guarded by the init flag; returns whatever initRealIP last stored, or RngConstants'
        // own value if no request has succeeded yet.
        return RngConstants.realIP;

    }

    public static String getIpv6() {
        if (!mIsInit) {
            return "unknown";
        }
        return CommonUtil.getDeviceIpv6();
    }

    public static String getMac() {
        if (!mIsInit) {
            return "unknown";
        }
        return CommonUtil.getMacAddress1();
    }

    public static String getTimeZone() {
        if (!mIsInit) {
            // Before init the time zone falls back to the fixed string "+8" rather than "unknown".
            return "+8";
        }
        return CommonUtil.getTimeZone();
    }

    public static String getLibVersion() {
        return "1.5.9";
    }


}
