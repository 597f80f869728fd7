/*
 * Static logging wrappers over android.util.Log that write only while the shared isDebug flag is
 * true. The one-argument forms log under the fixed tag "CommLogUtils". The others take a caller
 * tag and, optionally, a Throwable.
 */
package com.meltevia.common_library.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommLogUtils {

    /**
     * Starts false, so every method stays silent until some caller sets it true; it is a plain
     * static field with no synchronization.
     */
    public static boolean isDebug;
    private static final String TAG = "CommLogUtils";

    /**
     * Throws on construction, even through reflection, so the class is used only through its
     * static methods.
     */
    private CommLogUtils() {
        /* Protect from instantiations */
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

    public static void i(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.i(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.v(tag, msg, tr);
        }
    }

    //获取异常的堆栈信息
    private static String getErrorInfo(Throwable throwable) {
        // Returns the full stack trace as text, or an empty string for null. Closing the
        // PrintWriter flushes it into the StringWriter before that is read.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.close();
        return writer.toString();
    }

    public static void saveGiftLog(String str, Throwable tr) {
    }
}
