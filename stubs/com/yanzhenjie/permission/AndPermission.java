// Stand-in for AndPermission (com.yanzhenjie.permission): with(context).permission(...).onGranted/
// onDenied.start() answers from the current granted state and asks for missing ones from an Activity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private static final int REQUEST_CODE = 43;

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    /** One permission request being set up. */
    public static final class Request {
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private Action granted;
        private Action denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.denied = denied;
            return this;
        }

        /**
         * Calls onGranted with all permissions when every one is granted now; otherwise asks the
         * system for the missing ones (when the context is an Activity) and calls onDenied with them.
         */
        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(new ArrayList<>(permissions));
                }
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
            }
            if (denied != null) {
                denied.onAction(missing);
            }
        }
    }
}
