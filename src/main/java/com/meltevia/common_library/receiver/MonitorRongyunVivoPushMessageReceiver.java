/*
 * Receives Vivo push callbacks. Notification clicks go only to JPush's Vivo plugin, while a new
 * registration ID goes to the plugin and then to Rong's PushManager as the VIVO token.
 */
package com.meltevia.common_library.receiver;

import android.content.Context;

import cn.jpush.android.service.PluginVivoMessageReceiver;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.PushMessageReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

//Vivo 推送回调，转发给极光插件和融云
public class MonitorRongyunVivoPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MonitorRongyunVivoPushMessageReceiver";

    /**
     * Single plugin instance shared by both callbacks.
     */
    final PluginVivoMessageReceiver receiver = new PluginVivoMessageReceiver();

    /**
     * 通知被点击时调用
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        RLog.v(TAG, "onNotificationMessageClicked is called. " + message.getContent());
        receiver.onNotificationMessageClicked(context, message);
    }

    /**
     * 拉取到设备对应的 RegID 后回调，并将该 RegID 交给融云
     * @param context
     * @param regID 注册RegID
     */
    @Override
    public void onReceiveRegId(Context context, String regID) {
        RLog.d(TAG, " Vivo onReceiveRegId:" + regID);
        // The plugin receives the ID before Rong does.
        receiver.onReceiveRegId(context, regID);

        // 下面为融云 PushManager 调用代码
        PushManager.getInstance().onReceiveToken(context, PushType.VIVO, regID);
    }
}
