package com.meltevia.common_library.widget.floatwindow.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks the "draw over other apps" permission needed by the minimised chat-room float window, and
 * asks for it once per app run by opening the system settings page.
 */
public class FloatPermissionManager {

    private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();

    private boolean mAsked = false;

    public static FloatPermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the float window may be shown. Otherwise opens the overlay-permission settings
     * for this app (only the first time it is refused) and returns false.
     */
    public boolean applyFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)) {
            return true;
        }
        if (!mAsked) {
            mAsked = true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
