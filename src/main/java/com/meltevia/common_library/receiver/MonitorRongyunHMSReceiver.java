/*
 * Receives Huawei HMS push callbacks and hands every one to JPush's Huawei plugin receiver first.
 * Tokens and raw messages are then also passed to Rong's PushManager as HUAWEI.
 */
package com.meltevia.common_library.receiver;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.service.PluginHuaweiPlatformsReceiver;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

public class MonitorRongyunHMSReceiver extends PushReceiver {

    private final String TAG = "MonitorRongyunHMSReceiver";
    //华为推送回调先交给极光的华为插件处理，再转发给融云

    final PluginHuaweiPlatformsReceiver receiver = new PluginHuaweiPlatformsReceiver();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        receiver.onToken(context, token, extras);

        // The same HMS token is registered with both SDKs, the plugin first.
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        receiver.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        RLog.d(TAG, "onPushMsg");
        receiver.onPushMsg(context, msg, bundle);
        try {
            // Message bytes are decoded as UTF-8 for Rong. A decoding or forwarding error is only
            // printed, after the plugin has already had the message.
            String jsonStr = new String(msg, "UTF-8");
            PushManager.getInstance().onPushRawData(context, PushType.HUAWEI, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whatever happened above.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean state) {
        RLog.e(TAG, "The current push status： " + (state ? "Connected" : "Disconnected"));
        receiver.onPushState(context, state);
    }
}
