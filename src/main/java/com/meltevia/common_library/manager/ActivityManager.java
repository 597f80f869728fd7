/*
 * Base for launchers: subclasses define startActivity, and finishing an activity just calls its
 * finish.
 */
package com.meltevia.common_library.manager;

import android.app.Activity;
import android.content.Context;

public abstract class ActivityManager {
    public abstract void startActivity(Context context);

    public void finishActivity(Activity activity) {
        activity.finish();
    }
}
