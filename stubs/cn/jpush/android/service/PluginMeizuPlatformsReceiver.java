// Stand-in for JPush's Meizu (Flyme) plugin: the app hands it every Flyme push callback; with no
// JPush service here it only logs them.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Each callback writes one debug line under its tag with the action, push id, message or flag it
 * got, and a null intent or register status is logged as null; onUpdateNotificationBuilder does
 * nothing, so the builder is left unchanged.
 */
public class PluginMeizuPlatformsReceiver {

    private static final String TAG = "PluginMeizuPlatforms";

    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + (intent == null ? null : intent.getAction()));
    }

    public void onRegister(Context context, String pushId) {
        Log.d(TAG, "onRegister " + pushId);
    }

    public void onMessage(Context context, String message) {
        Log.d(TAG, "onMessage " + message);
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        Log.d(TAG, "onNotificationArrived " + mzPushMessage);
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.d(TAG, "onNotificationClicked " + mzPushMessage);
    }

    public void onUnRegister(Context context, boolean success) {
        Log.d(TAG, "onUnRegister " + success);
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.d(TAG, "onPushStatus");
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.d(TAG, "onRegisterStatus " + (registerStatus == null ? null : registerStatus.getPushId()));
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.d(TAG, "onUnRegisterStatus");
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.d(TAG, "onSubTagsStatus");
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.d(TAG, "onSubAliasStatus");
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }
}
