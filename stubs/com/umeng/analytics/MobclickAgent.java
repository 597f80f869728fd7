// Stand-in for Umeng Analytics' MobclickAgent: page and event statistics are only logged, never
// sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "reportError " + error);
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }

    // The app passes both Map<String, String> and Map<String, Object>.
    public static void onEvent(Context context, String eventId, Map<String, ?> attributes) {
        Log.d(TAG, "onEvent " + eventId + " " + attributes);
    }
}
