package com.meltevia.common_library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Screen sizes and dp conversion.
 */
public class AbScreenUtils {

    /**
     * dp to pixels, the fraction cut off.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dp to pixels, rounded.
     */
    public static int newDp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen width in dp when inDp is true, else in pixels.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        int width = getScreenWidth(context);
        return inDp ? (int) (width / context.getResources().getDisplayMetrics().density) : width;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
