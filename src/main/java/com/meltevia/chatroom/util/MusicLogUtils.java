/*
 * Wraps android.util.Log so that messages are written only while the static isDebug flag is true.
 * The one-argument overloads log under the fixed tag "MusicLogUtils", and the others take the
 * caller's tag and, optionally, a Throwable.
 */
package com.meltevia.chatroom.util;

import android.util.Log;

public class MusicLogUtils {
    private static final String TAG = "MusicLogUtils";

    /**
     * Public and mutable; it is false by default, so nothing is logged until some code sets it,
     * and the setting is shared by every caller.
     */
    public static boolean isDebug = false;

    /**
     * Throwing here blocks instantiation even by reflection, since all members are static.
     */
    private MusicLogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    /**
     * Same check as the one-argument form, but under the caller's tag.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Passes the Throwable to Log so that its stack trace is printed with the message.
     */
    public static void i(String tag, String msg, Throwable e) {
        if (isDebug) {
            Log.i(tag, msg, e);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (isDebug) {
            Log.d(tag, msg, e);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isDebug) {
            Log.e(tag, msg, e);
        }
    }

    public static void v(String tag, String msg, Throwable e) {
        if (isDebug) {
            Log.v(tag, msg, e);
        }
    }

}
