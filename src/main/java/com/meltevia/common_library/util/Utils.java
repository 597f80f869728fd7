/*
 * Static helpers for Android apps: closing resources, reading an installed package's label and
 * version through PackageManager, measuring the screen, turning a Uri into a file path, and
 * reading device, SIM and mobile-data state. The methods are independent except in two places. The
 * screen-size getters share cached static fields that are filled on first use. The operator lookup
 * calls hasSim before it reads the operator code. Most methods catch failures and return a
 * fallback value ("", null, -1, false or 0) instead of throwing.
 */
package com.meltevia.common_library.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class Utils {
    public static final String CONTENT_SCHEME = "content";
    public static final String FILE_SCHEME = "file";
    private static float mPhoneDPI = -1;// 手机的分辨率
    /**
     * Zero means not measured yet; once a getter stores a nonzero size, later calls return it
     * without measuring again, whatever context they pass.
     */
    private static int mHeightPixels;
    private static int mWidthPixels;

    public Utils() {
    }

    /**
     * Accepts any objects and closes only the non-null ones that implement Closeable, skipping the
     * rest. An IOException from one close is printed and the loop goes on, so the remaining items
     * are still closed. A null varargs array returns at once.
     */
    public static void closeIO(Object... closeables) {
        if (closeables == null) {
            return;
        }
        for (Object closeable : closeables) {
            if (closeable != null && (closeable instanceof Closeable)) {
                try {
                    ((Closeable) closeable).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isSDCardEnable() {
        try {
            // "mounted" is the text of Environment.MEDIA_MOUNTED; any other state, or an exception
            // while reading it, gives false.
            return "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            Log.e("XXX", e.toString());
        }

        return false;
    }

    public static String getAppName(Context context) {
        return getAppName(context, context.getPackageName());
    }

    /**
     * Three outcomes: "" for a null, empty or whitespace-only id; null if getPackageInfo returns
     * null; "" if the lookup throws, for example when the package is not installed. Otherwise it
     * returns the application's loaded label as a String.
     */
    public static String getAppName(Context context, String applicationId) {
        String programeName = "";

        if ((applicationId == null) || (applicationId.trim().length() == 0) ||
                TextUtils.isEmpty(applicationId)) {
            return programeName;
        }

        try {
            PackageManager pckMan = context.getPackageManager();
            PackageInfo i = pckMan.getPackageInfo(applicationId, 0);

            if (i == null) {
                return null;
            }

            programeName = i.applicationInfo.loadLabel(pckMan).toString();
            return programeName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return programeName;
    }

    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context, String applicationId) {
        // Unlike getAppName, only null or empty is rejected here, so an id of spaces still goes to
        // the package lookup; a failed lookup is printed and "" comes back.
        if (TextUtils.isEmpty(applicationId)) {
            return "";
        }

        String appVersion = "";

        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(applicationId, 0);

            if (i == null) {
                return "";
            }

            appVersion = i.versionName;
            return appVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    public static int getAppVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * -1 is the one sentinel for a blank id, a null PackageInfo or a thrown lookup, so callers
     * cannot tell these cases apart.
     */
    public static int getAppVersionCode(Context context, String applicationId) {
        if ((applicationId == null) || (applicationId.trim().length() == 0) ||
                TextUtils.isEmpty(applicationId)) {
            return -1;
        }

        int vision = -1;

        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(applicationId, 0);

            if (i == null) {
                return -1;
            }

            vision = i.versionCode;
            return vision;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vision;
    }

    // 判断手机中是否安装有接收特定Intent的组件
    public static boolean isIntentExists(Activity context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();

        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can launch; a match without that category still yields
        // false.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        // Measures only while the cache is 0. If context is null and nothing is cached, 0 is
        // returned. If the WindowManager path throws, the size falls back to the resources'
        // display metrics.
        if (mWidthPixels == 0 && context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();

                wm.getDefaultDisplay().getMetrics(dm);

                mWidthPixels = dm.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();

                mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
            }
        }

        return mWidthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (mHeightPixels == 0 && context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();

                // When the default display is null nothing is stored, the cache stays 0 and the
                // next call measures again.
                if(wm.getDefaultDisplay()!=null){

                    wm.getDefaultDisplay().getMetrics(dm);

                    mHeightPixels = dm.heightPixels;
                }
            } catch (Exception e) {
                e.printStackTrace();

                mHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
            }
        }

        return mHeightPixels;
    }

    public static String getPathFromUri(Activity ac, Uri uri) {
        String scheme = uri.getScheme();
        String path = "";

        if (FILE_SCHEME.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        } else if (CONTENT_SCHEME.equalsIgnoreCase(scheme)) {
            return queryPathFromContentUri(ac, uri);
        }

        return path;
    }

    /**
     * Projects only the MediaStore DATA column and reads it from the first row. Null comes back
     * when there is no cursor or no row, or when anything throws, including a missing column from
     * getColumnIndexOrThrow. The finally block closes the cursor on every path, with close errors
     * only logged.
     */
    public static String queryPathFromContentUri(Activity ac, Uri uri) {
        Cursor cursor = null;
        String path = null;

        try {
            String[] projection = {MediaStore.Images.Media.DATA};

            cursor = ac.getContentResolver().query(uri, projection, null, null, null);

            if ((cursor != null) && cursor.moveToFirst()) {
                path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            Log.e("XXX", e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("XXX", e.toString());
                }
            }
        }

        return path;
    }

    /**
     * 判断目录是否存在，不存在则判断是否创建成功
     * <p/>
     * <p>使用了{@link File#mkdirs()}</p>
     *
     * @param file 文件
     *
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    public static boolean createOrExistsDir(final File file) {


        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }


    /**
     * 获取手机系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;

    }

    /**
     * 获取手机的型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;

    }

    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;

    }


    /**
     * 获取当前SIM卡的运营商类型
     *
     * @return 运营商类型，无SIM卡时返回空字符串
     */
    public static String getCellularOperatorType(Context context) {
        // Without a ready SIM this returns "" before TelephonyManager is asked for the operator
        // code.
        if (!hasSim(context)) return "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();

        String result;
        // Matches the exact code string from getSimOperator against fixed groups; for example
        // "46003" falls into the third group and yields "CTCC", while any code not listed yields
        // "other".
        switch (simOperator) {
            //中国移动
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                result = "CMCC";
                break;
            case "46001":
            case "46006":
            case "46009":
                result = "CUCC";
                break;
            case "46003":
            case "46005":
            case "46011":
                result = "CTCC";
                break;
            //中国铁通
            case "46020":
                result = "ChinaTietong";
                break;
            default:
                result = "other";
                break;
        }
        return result;
    }


    /**
     * 获取移动数据开启状态
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            // The method is found by name through reflection and made accessible before it is
            // invoked on the connectivity service. Any Throwable on the way, such as the method
            // not existing, gives false. So false can mean either that mobile data is off or that
            // the state could not be read.
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);

            @SuppressLint("MissingPermission") boolean b = (boolean) getMobileDataEnabledMethod.invoke((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE));
            return b;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 判断Sim卡是否存在
     *
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // Only SIM_STATE_READY counts as present; the listed states, and any other state such as
        // one that is not ready yet, give false.
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                return true;
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            default:
                return false;
        }
    }

    public static boolean isActivityDestroyed(Context activity) {
        // Any context that is not an Activity, including null or an application context, is
        // treated as destroyed.
        return !(activity instanceof Activity) || ((Activity) activity).isDestroyed();

    }

    public static String getCacheOrSdPath() {
        String path = "";
        try {
            // From API 23 the app's external cache directory is used; below that, the fixed
            // MusicConstants.CACHE_PATH. If getExternalCacheDir returns null, as it can when
            // external storage is unavailable, the exception is printed and "" is returned.
            if (Build.VERSION.SDK_INT >= 23) {
                path = ContextUtils.getContext().getExternalCacheDir().getAbsolutePath();
            } else {
                path = MusicConstants.CACHE_PATH;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;

    }


}
