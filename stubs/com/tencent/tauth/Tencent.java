// Stand-in for the QQ SDK's Tencent: a share with a link is handed to the QQ app when the device has it
// (package com.tencent.mobileqq) and reported complete to the IUiListener; without the app or a link it
// ends as a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** The last share handed to the QQ app: its parameters (title, summary, imageUrl, targetUrl, cflag). */
    public static Bundle lastShare;

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        boolean handedOn = false;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            handedOn = params.getString("targetUrl") != null && !params.getString("targetUrl").isEmpty();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            handedOn = false;
        }
        if (handedOn) {
            lastShare = new Bundle(params);
        }
        final boolean shared = handedOn;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shared) {
                    listener.onComplete(new org.json.JSONObject());
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
