// Stand-in for the RongCloud push relay's PushUtils: turns a vendor payload into a notification
// message when it is a JSON object, else null.
package io.rong.push.core;

import android.text.TextUtils;

import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

    public static PushNotificationMessage transformToPushMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
        return new PushNotificationMessage(content);
    }
}
