// Stand-in for JPush's Vivo plugin: the app hands it every Vivo push callback; with no JPush
// service here it only logs them.
package cn.jpush.android.service;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;

public class PluginVivoMessageReceiver {

    private static final String TAG = "PluginVivoMessage";

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Log.d(TAG, "onNotificationMessageClicked " + (message == null ? null : message.getContent()));
    }

    public void onReceiveRegId(Context context, String regId) {
        Log.d(TAG, "onReceiveRegId " + regId);
    }
}
