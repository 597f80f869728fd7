// Stand-in for the JPush SDK's JPushInterface: no push service here; init gives this install a
// registration id, generated once and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static String channel;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            // JPush registration ids are short hex strings; 19 characters like the real ones.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    public static void setChannel(Context context, String channel) {
        JPushInterface.channel = channel;
        if (debugMode) {
            Log.d(TAG, "setChannel " + channel);
        }
    }

    /**
     * Empty until init has run once on this install, as with the real SDK before registration.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        if (debugMode) {
            Log.d(TAG, "reportNotificationOpened " + msgId + " from " + whichPushSdk);
        }
    }
}
