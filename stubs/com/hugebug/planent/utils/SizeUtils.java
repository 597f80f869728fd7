// Stand-in for the hugebug planet library's SizeUtils: dp to pixel conversion.
package com.hugebug.planent.utils;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
