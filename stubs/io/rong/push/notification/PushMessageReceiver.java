// Stand-in for the RongCloud push relay's PushMessageReceiver: a BroadcastReceiver that hands the
// PushManager's io.rong.push.intent.* broadcasts to the app's overrides.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(PushManager.EXTRA_PUSH_TYPE);
        if (type == null) {
            return;
        }
        PushType pushType = PushType.valueOf(type);
        String action = intent.getAction();
        if (PushManager.ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(pushType, intent.getStringExtra(PushManager.EXTRA_ACTION),
                    intent.getLongExtra(PushManager.EXTRA_RESULT_CODE, 0L));
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra(PushManager.EXTRA_MESSAGE));
        // There is no default notification handling here: an unhandled (false) result does nothing more.
        if (PushManager.ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (PushManager.ACTION_MESSAGE_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        RLog.d("PushMessageReceiver", pushType + " " + action + " result " + resultCode);
    }
}
