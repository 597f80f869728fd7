package com.meltevia.common_library.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device id for when push gives none: the system's ANDROID_ID, or a random one where the system
 * has none (the caller stores it).
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
    }
}
