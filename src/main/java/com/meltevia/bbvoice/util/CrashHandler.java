/*
 * Installs itself as the default handler for uncaught exceptions in the process. Each crash
 * becomes a report of the user, device, time and stack trace, which is written as JSON to a file
 * on external storage before the process is ended. init must run before any crash, because it
 * stores the context used to build the log directory and keeps the previous handler. That previous
 * handler is reached only for a null throwable.
 */
package com.meltevia.bbvoice.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meltevia.bbvoice.MyApplication;
import com.meltevia.bbvoice.util.bean.CrashBean;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    public static final String TAG = "CrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //程序的Context对象
    private Context mContext;
    private Map<String, String> infos = new HashMap<String, String>();

    //用于格式化日期,作为日志文件名的一部分
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private DateFormat spd = new SimpleDateFormat(("yyyyMMdd HH:mm:ss"));

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public void init(Context ctx) {
        mContext = ctx;
        // Captures the previous default handler before replacing it, so uncaughtException can
        // still delegate to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        Log.e(TAG, "error : "+"==============" + e.getMessage(), e);

        // handleException returns false only for a null throwable. Any real crash therefore takes
        // the else branch: it is saved, and the process is killed after a 3.5 second pause instead
        // of being passed on.
        if (!handleException(e) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, e);
        } else {
            try {
                Thread.sleep(3500);
            } catch (InterruptedException e1) {
                Log.e(TAG, "error : "+ "==="+e1.getMessage(),e1);
            }

            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(1);
        }
    }


    private boolean handleException(Throwable ex) {

        if (ex == null) {
            return false;
        }

        CrashBean crashBean =initCrashInfo(ex);
        // The formatted time has one-second resolution, so the millisecond suffix keeps two
        // crashes within the same second from sharing a file name.
        String logName = "crash-"+formatter.format(new Date())+"-"+System.currentTimeMillis()+".txt";
        saveCrashInfo(JSON.toJSONString(crashBean), logName);

        return true;
    }


    private boolean isPhone() {
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Any phone type other than none counts as a device with telephony.
        return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }


    private String getDevicesCode() {
        MyApplication myApplication = MyApplication.getInstance();
        String deviceCode = "";
        TelephonyManager tm = (TelephonyManager) myApplication.getSystemService(Context.TELEPHONY_SERVICE);

        // On the early ANDROID_ID return below, the value is passed back as is. Only the
        // getDeviceId branch and the non-phone branch reach the null check at the end.
        if (isPhone()) {
            // 部分平板没有手机功能，所以需要判断是否真的是android手机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(MyApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有读取手机状态权限时无法获得IMEI,改用ANDROID_ID
                return Settings.Secure.getString(myApplication.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                deviceCode = tm.getDeviceId();
            }
        } else {
            // android设备
            String android_id = Settings.Secure.getString(myApplication.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            deviceCode = android_id;
        }
        // A null identifier is stored as an empty string in the report.
        deviceCode = (deviceCode == null) ? "" : deviceCode;
        return deviceCode;
    }

    /**
     * 收集设备参数信息
     *
     * @param ex
     */
    public CrashBean initCrashInfo(Throwable ex) {
        CrashBean crashBean = new CrashBean();
        // The user id is set only when the union id is non-empty, and the user name only when it
        // is itself non-empty. Otherwise those fields stay unset.
        if (!TextUtils.isEmpty(UserInfoManager.getUnionId())) {
            crashBean.setUserId(UserInfoManager.getKeyUserId());
        }
        if (!TextUtils.isEmpty(UserInfoManager.getUserName())) {
            crashBean.setUserName(UserInfoManager.getUserName());
        }
        long timestamp = System.currentTimeMillis();
        String time = spd.format(timestamp);
        crashBean.setErrorTime(time);

        // The exception message serves as the error type, so it is null for an exception thrown
        // without a message.
        crashBean.setErrorType(ex.getMessage());
        Log.i(TAG, "==========final========" + crashBean.getErrorType());

        //使用Printwriter读取runtime的stack trace
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        //Printwriter嵌套Throwable.cause为null则结束
        Throwable cause = ex.getCause();
        // Appends each cause's trace after the top-level trace, following getCause until it
        // returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the writer before the buffer is read.
        printWriter.close();
        String stackTrace = result.toString();

        crashBean.setErrorContent(stackTrace);
        crashBean.setDeviceNumber(getDevicesCode());

        // 手机品牌

        crashBean.setMobileBrand(android.os.Build.BRAND);
        crashBean.setModel(android.os.Build.MODEL);
        crashBean.setUnitType("android");
        crashBean.setAppVersion(Utils.getAppVersionName(MyApplication.getInstance()));
        crashBean.setSystemVersion(android.os.Build.VERSION.RELEASE);

        return crashBean;
    }

    /**
     * 将异常信息日志保存到SDCARD
     *
     * @param ex
     * @param logName
     */
    private void saveCrashInfo(String ex, String logName) {
        // When external storage is not mounted, nothing is written and the crash leaves only the
        // log entry above.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d("TestFile",
                    "SD card is not avaiable/writeable right now.");
            return;
        }

        try {
            saveLog(ex, logName);
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file..." + "===" + e.getMessage(), e);
        }
    }


    private void saveLog(String json, String fileName) throws IOException {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/"
                    + mContext.getPackageName()
                    + "/crashlog";
            File root = new File(rootPath);
            // 如果存在同名文件也不允许删除和覆盖
            if (!root.exists() || root.isDirectory()) {
                root.mkdirs();
            }

            String filePath = rootPath + "/" + fileName;
            // Creates or truncates the target file; the finally block closes the stream even when
            // the write fails.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(json.getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        }

    }

}
