/*
 * Tracks the activity in front through the lifecycle callbacks: a resume stores a weak reference
 * to that activity and its destruction clears it, so getCurrentActivity gives the latest resumed
 * activity that is still alive, or null.
 */
package com.meltevia.common_library.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front: registered with the application at start-up, it keeps the last
 * resumed activity.
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final MyActivityManager INSTANCE = new MyActivityManager();

    /**
     * Weak so this singleton never keeps a finished activity in memory; empty, so null is
     * returned, until the first resume.
     */
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check, so destroying some other background activity leaves the one in front in
        // place.
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
