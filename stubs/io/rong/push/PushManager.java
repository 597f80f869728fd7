// Stand-in for the RongCloud push relay's PushManager: logs vendor push tokens and relays vendor
// notifications to the app's PushMessageReceiver as io.rong.push.intent.* broadcasts.
package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

public class PushManager {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Logs the vendor token and reports the registration to the app's receiver (result code 0). */
    public void onReceiveToken(Context context, PushType pushType, String token) {
        // This stub only logs the token and broadcasts a fixed result code of 0; the SDK's
        // PushManager also passes the token on to the RongCloud push service.
        RLog.d(TAG, "token of " + pushType + ": " + token);
        Intent intent = new Intent(ACTION_THIRD_PARTY_PUSH_STATE);
        intent.putExtra(EXTRA_PUSH_TYPE, pushType.name());
        intent.putExtra(EXTRA_ACTION, "getToken");
        intent.putExtra(EXTRA_RESULT_CODE, 0L);
        send(context, intent);
    }

    /** A raw vendor payload that is a notification is relayed as an arrival. */
    public void onPushRawData(Context context, PushType pushType, String data) {
        PushNotificationMessage message = PushUtils.transformToPushMessage(data);
        if (message != null) {
            onNotificationMessageArrived(context, pushType, message);
        }
    }

    public void onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        send(context, notificationIntent(ACTION_MESSAGE_ARRIVED, pushType, message));
    }

    public void onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        send(context, notificationIntent(ACTION_MESSAGE_CLICKED, pushType, message));
    }

    private Intent notificationIntent(String action, PushType pushType, PushNotificationMessage message) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PUSH_TYPE, pushType.name());
        intent.putExtra(EXTRA_MESSAGE, message.toString());
        return intent;
    }

    private void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
