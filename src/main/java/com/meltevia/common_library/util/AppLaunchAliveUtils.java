package com.meltevia.common_library.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Whether the app is running, and whether an activity is the root of one of its tasks.
 */
public class AppLaunchAliveUtils {

    /**
     * True when the activity is the base activity of one of the 10 most recent tasks.
     */
    public static boolean isLaunchedActivity(Context context, Class<?> cls) {
        ComponentName component = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (component == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if (component.equals(task.baseActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1 when the package's task is in front, 2 when it runs in the back, 0 when it does not run.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (int i = 0; i < tasks.size(); i++) {
            ComponentName top = tasks.get(i).topActivity;
            if (top != null && packageName.equals(top.getPackageName())) {
                return i == 0 ? 1 : 2;
            }
        }
        return 0;
    }
}
