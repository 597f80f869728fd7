/*
 * Launches OnePixelActivity and later finishes it through a weak reference that the activity hands
 * over via registerActivityReference. Because the reference is weak, holding the manager does not
 * keep the activity alive.
 */
package com.meltevia.common_library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltevia.common_library.view.activity.OnePixelActivity;

import java.lang.ref.WeakReference;

public class OnePixelActivityManager extends ActivityManager {

    private WeakReference<Activity> mActivity;

    public void registerActivityReference(Activity onePixelActivity) {
        this.mActivity = new WeakReference<>(onePixelActivity);
    }

    @Override
    public void startActivity(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity Context, such as a service, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, OnePixelActivity.class);
        context.startActivity(intent);
    }

    public void finishOnePixelActivity() {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity != null) {
            finishActivity(activity);
        }
        // The reference is cleared either way, so repeat calls, or calls made without
        // registration, do nothing.
        mActivity = null;
    }
}
