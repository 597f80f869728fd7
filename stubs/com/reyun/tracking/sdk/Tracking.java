// Stand-in for the Reyun tracking SDK: events are only logged, never sent; the device id is the
// ANDROID_ID of the application given at init.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    private static Application application;

    /**
     * appKey is unused and nothing is started here, whereas the Reyun SDK uses the key to identify
     * the app to its tracking service.
     */
    public static void initWithKeyAndChannelId(Application app, String appKey, String channelId) {
        application = app;
        Log.d(TAG, "init, channel " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyAmount + " " + currencyType);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        Log.d(TAG, "order " + transactionId + " " + currencyAmount + " " + currencyType);
    }

    public static void exitSdk() {
        application = null;
    }

    public static String getDeviceId() {
        if (application == null) {
            return "unknown";
        }
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
