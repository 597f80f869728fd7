// Stand-in for the JPush SDK's JPushMessageReceiver: turns the JPush broadcasts (notification
// opened/received, registration, connection) into the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Maps four JPush broadcast actions to overridable callbacks, filling a NotificationMessage from
 * the intent's title, alert and extra strings; in this stub onReceive reaches no other callback,
 * so overrides of the dismiss, multi-action, tag, alias, mobile-number and command results never
 * run.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            onNotifyMessageOpened(context, toNotificationMessage(extras));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            onNotifyMessageArrived(context, toNotificationMessage(extras));
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            onRegister(context, extras == null ? null : extras.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            onConnected(context, intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
        }
    }

    private static NotificationMessage toNotificationMessage(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        if (extras != null) {
            message.notificationTitle = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            message.notificationContent = extras.getString("cn.jpush.android.ALERT");
            message.notificationExtras = extras.getString("cn.jpush.android.EXTRA");
        }
        return message;
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
