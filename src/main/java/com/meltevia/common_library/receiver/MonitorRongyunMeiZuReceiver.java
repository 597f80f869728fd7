/*
 * Receives Meizu Flyme push callbacks and forwards each one to JPush's Meizu plugin receiver held
 * in the receiver field. For notification arrival and click, the message's self-defined content is
 * also converted into a Rong push message and passed to Rong's PushManager as MEIZU. The
 * registration push ID becomes the Rong token. All other callbacks go only to the plugin.
 */
package com.meltevia.common_library.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

public class MonitorRongyunMeiZuReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MonitorRongyunMeiZuReceiver";
    /**
     * One plugin instance per receiver object, shared by every callback below.
     */
    final PluginMeizuPlatformsReceiver receiver = new PluginMeizuPlatformsReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive is not called, so the raw intent is handed only to the plugin.
        receiver.onReceive(context, intent);
    }

    @Override
    public void onRegister(Context context, String pushid) {
        RLog.d(TAG, "onRegister");
        receiver.onRegister(context, pushid);
    }

    @Override
    public void onMessage(Context context, String s) {
        receiver.onMessage(context, s);
    }

    //通知在通知栏展现
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        RLog.d(TAG, "onNotificationArrived message: " + mzPushMessage.toString());
        receiver.onNotificationArrived(context, mzPushMessage);

        // 下面为融云 PushManager 调用代码
        PushNotificationMessage pushNotificationMessage =
                PushUtils.transformToPushMessage(mzPushMessage.getSelfDefineContentString());
        // When the self-defined content does not convert to a Rong message, Rong is not told; the
        // plugin has already been notified above.
        if(pushNotificationMessage != null) {
            PushManager.getInstance().onNotificationMessageArrived(context, PushType.MEIZU, pushNotificationMessage);
        }
    }


    //通知栏的推送消息被点击
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        RLog.d(TAG, "onNotificationClicked message: " + mzPushMessage.toString());
        receiver.onNotificationClicked(context, mzPushMessage);

        // 下面为融云 PushManager 调用代码
        PushNotificationMessage pushNotificationMessage =
                PushUtils.transformToPushMessage(mzPushMessage.getSelfDefineContentString());
        // Same rule as for arrival: a null conversion means only the plugin sees the click.
        if(pushNotificationMessage != null) {
            PushManager.getInstance().onNotificationMessageClicked(context, PushType.MEIZU, pushNotificationMessage);
        }
    }

    //取消注册的结果
    @Override
    public void onUnRegister(Context context, boolean b) {
        // Unregister, switch, tag, alias and notification-builder results from here down go only
        // to the plugin; Rong's PushManager is not involved.
        receiver.onUnRegister(context, b);
    }

    //开关推送的结果
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        receiver.onPushStatus(context, pushSwitchStatus);
    }

    //Flyme 推送获取到用于推送识别的 registerId, 可直接设置为融云需要的 token
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        receiver.onRegisterStatus(context, registerStatus);
        // The plugin sees the status before Rong receives the push ID as its token; the ID is
        // passed exactly as getPushId returns it.
        PushManager.getInstance().onReceiveToken(context, PushType.MEIZU, registerStatus.getPushId());
    }

    //Flyme 取消注册的结果
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        receiver.onUnRegisterStatus(context, unRegisterStatus);
    }

    //Flyme 设置/添加/更新/删除标签的结果
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        receiver.onSubTagsStatus(context, subTagsStatus);
    }

    //Flyme 设置/删除别名的结果
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        receiver.onSubAliasStatus(context, subAliasStatus);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        receiver.onUpdateNotificationBuilder(pushNotificationBuilder);
    }
}
