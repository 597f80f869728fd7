/*
 * Persists a few app-wide settings in the default SPUtils store and clears WebView cookies, caches
 * and files. Each getter reads one key with a fixed default. Each setter skips null or empty
 * input, so the previous value survives, and commits after writing. clearCache is separate from
 * the settings and wipes web data through CookieManager, a throwaway WebView and a recursive file
 * sweep.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.io.File;

public class SystemConfigManager {
    private static final String KEY_TOURIST_MODE = "tourist_mode";
    private static final String IS_IN_CHATROOM = "is_in_chatroom";
    private static final String KEY_GOLD_TO_LOVEVALUE = "gold_to_lovevalue";
    // 免费礼物次数
    private static final String KEY_FREE_GIFT_AMOUNT = "free_gift_amount";
    // 赠送免费礼物间隔
    private static final String KEY_FREE_GIFT_DURATION = "free_gift_duration";
    // h5 version
    private static final String KEY_H5_VERSION = "h5_version";
    // 首页tab
    private static final String KEY_HOME_TAB = "home_tab";

    /**
     * 游客模式切换标记
     *
     * @return
     */
    public static String getTouristMode() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_TOURIST_MODE, "0");
    }

    public static void setTouristMode(String tourist_mode) {
        if (!TextUtils.isEmpty(tourist_mode)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_TOURIST_MODE, tourist_mode);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }
    }

    /**
     * 页面（房间），开播间
     *
     * @param homeStatu 0：未开房间，1：开播间了
     */
    public static void setIsInChatroomStatu(int homeStatu) {
        // Stores any int without checking. Per the doc, 0 means no room open and 1 means a live
        // room; 0 is also what the getter returns when nothing is stored.
        SPUtils.getDefault(ContextUtils.getContext()).putInt(IS_IN_CHATROOM, homeStatu);
        SPUtils.getDefault(ContextUtils.getContext()).commit();
    }

    public static int getIsInChatRoomStatu() {
        return SPUtils.getDefault(ContextUtils.getContext()).getInt(IS_IN_CHATROOM, 0);
    }

    public static String getGoldToLovevalue() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_GOLD_TO_LOVEVALUE, "10");
    }

    public static void setGoldToLovevalue(String value) {
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_GOLD_TO_LOVEVALUE, value);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }
    }

    public static String getFreeGiftAmount() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_FREE_GIFT_AMOUNT, "0");
    }

    public static String getFreeGiftDuration() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_FREE_GIFT_DURATION, "0");
    }

    /**
     * Each value is written only when non-empty, so one can be updated alone. The commit runs even
     * when neither was written.
     */
    public static void setFreeGiftConfig(String mAmount, String mDuration) {
        if (!TextUtils.isEmpty(mAmount)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_FREE_GIFT_AMOUNT, mAmount);
        }
        if (!TextUtils.isEmpty(mDuration)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_FREE_GIFT_DURATION, mDuration);
        }
        SPUtils.getDefault(ContextUtils.getContext()).commit();
    }

    public static String getH5Version() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_H5_VERSION, "");
    }

    public static void setH5Version(String version) {
        if (!TextUtils.isEmpty(version)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_H5_VERSION, version);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }
    }

    public static String getHomeTab() {
        // The default is the comma-separated string "1,0,2", returned until setHomeTab stores
        // another value.
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_HOME_TAB, "1,0,2");
    }

    public static void setHomeTab(String  homeTab) {
        if (!TextUtils.isEmpty(homeTab)) {
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_HOME_TAB, homeTab);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }
    }

    /**
     * 清理本地缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        try {
            // API 21 and later clear cookies through CookieManager and flush the removal. Older
            // devices need CookieSyncManager created before sync can push it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // A temporary WebView is created only to clear its history, form data and cache, then
            // destroyed right after.
            WebView webView = new WebView(context);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.destroy();
            // getCacheDir's parent is the app data directory, so a cache dir of
            // /data/data/pkg/cache makes this /data/data/pkg/app_webview. Passing the current time
            // makes every file modified before this call a candidate for deletion.
            File dataDir = new File(context.getCacheDir().getParent() + "/app_webview");
            clearCacheFolder(dataDir, System.currentTimeMillis());
        } catch (Exception e) {
            // Any failure is only printed, so clearing is best effort and steps already done are
            // not undone.
            e.printStackTrace();
        }
    }

    /**
     * Works depth-first: a subdirectory's contents are removed before the directory itself is
     * tried, because File.delete fails on a non-empty directory. The long argument is a
     * millisecond cutoff compared with lastModified, and the result counts deletions at every
     * level.
     */
    private static int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // listFiles returns null on an I/O error. The exception this causes is caught
                // below, and the count so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

}
