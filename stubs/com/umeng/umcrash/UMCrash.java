// Stand-in for Umeng's UMCrash crash reporter: records nothing here.
package com.umeng.umcrash;

import android.content.Context;

public class UMCrash {

    public static void setDebug(boolean debug) {
    }

    public static void init(Context context, String appKey, String channel) {
    }
}
