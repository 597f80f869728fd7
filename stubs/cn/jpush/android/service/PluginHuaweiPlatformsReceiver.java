// Stand-in for JPush's Huawei plugin: the app hands it every HMS callback; with no JPush service
// here it only logs them.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class PluginHuaweiPlatformsReceiver {

    private static final String TAG = "PluginHuaweiPlatforms";

    public void onToken(Context context, String token, Bundle extras) {
        Log.d(TAG, "onToken " + token);
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Log.d(TAG, "onEvent " + event);
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.d(TAG, "onPushMsg " + (msg == null ? 0 : msg.length) + " bytes");
        return false;
    }

    public void onPushState(Context context, boolean state) {
        Log.d(TAG, "onPushState " + state);
    }
}
