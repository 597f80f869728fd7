package com.meltevia.common_library.util;

import android.app.Application;
import android.content.Context;

/**
 * The application, set by the Application at start-up, for code that has no context of its own.
 */
public class ContextUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
