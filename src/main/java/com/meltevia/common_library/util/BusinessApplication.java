/*
 * Start-up helpers that bring up third-party SDKs and keep the application context. init stores
 * the context, sets a StrictMode VM policy and starts the CLLC SDK. It starts the one-key login
 * SDK only when checkProcess, using getCurProcessName, reports the main process.
 * shanyanGetPhoneInfo saves the prefetch result code to SPUtils, where isAllowEnterOneKeyLogin
 * later reads it, and may post an EventBus event. getPackageNamne reads the stored context, so
 * init must run first.
 */
package com.meltevia.common_library.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.InitStateListener;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description: 应用启动时的SDK初始化等工具方法
 */
public class BusinessApplication {

    /**
     * Set by init and read by getPackageNamne; it is null until init runs, so an earlier
     * getPackageNamne call throws NullPointerException.
     */
    private static Context mApplicationContext;

    /**
     * Meant to be called with the application context at start-up. The one-key login debug flag is
     * set before that SDK's init call, so the flag is in place when init runs.
     */
    public static void init(Context app) {
        mApplicationContext = app;

        /* ******* StrictMode ******** */
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //创蓝SDK初始化
        CLLCSDKManager.getInstance().init(app, "YOUR_CLLC_APP_ID","YOUR_CLLC_APP_KEY", new InitStateListener() {
            @Override
            public void getInitStatus(int code, String result) {
            }
        });


        //闪验的接口
        if (!UMengUtils.isOpenUmengCrash(app)) {
            //测试环境
            OneKeyLoginManager.getInstance().setDebug(true);
        } else {
            //正式环境
            OneKeyLoginManager.getInstance().setDebug(false);
        }
        // checkProcess also returns true when the process name can't be found, so in that case the
        // one-key login SDK is initialized as well.
        boolean isMainProcess = checkProcess(app);
        if (isMainProcess) {
            OneKeyLoginManager.getInstance().init(app, "YOUR_SHANYAN_APP_ID", new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                }
            });
        }

    }

    /**
     * 判断进程
     */
    public static String getCurProcessName(Context context) {
        // Scans the running processes for the entry whose pid matches this process. If the list is
        // null or empty, or no entry matches, the sentinel "1" is returned, which checkProcess
        // treats as the main process; if several entries matched, the last one would win.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String isMyPid = "1";
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (pid == appProcess.pid) {
                    isMyPid = appProcess.processName;
                }
            }
        }
        return isMyPid;
    }

    /**
     * Returns false only when both names are known and differ, e.g. process "pkg:remote" against
     * package "pkg". A null name, the "1" sentinel or any exception all count as the main process
     * and return true.
     */
    public static synchronized boolean checkProcess(Context mContext) {

        try {
            String appPackageName = mContext.getPackageName();
            String processName = BusinessApplication.getCurProcessName(mContext);

            if (appPackageName == null || processName == null || "1".equals(processName)) {
                return true;
            } else if (appPackageName.equals(processName)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Posts {"userId": userId} as JSON to the user-info endpoint and, on success, refreshes
     * RongIM's cached UserInfo for that user.
     */
    private static void findUserById(Context context, String userId) {

        //参数
        JSONObject requestObj = new JSONObject();
        requestObj.put("userId", userId);
        String postStringParams = requestObj.toJSONString();

        String url = Protocol.USER_API_URL.GET_USER_BASEINFO_BY_ID_URL;
        OKHttpHelper.getInstance().postJson(context, url, postStringParams, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONObject jsonObject = JSON.parseObject(result.data);
                String userId = jsonObject.getString("userId");
                String nickname = jsonObject.getString("nickname");
                String headImageIcon = jsonObject.getString("headImageIcon");

                // The cache is updated only when userId, nickname and headImageIcon are all
                // non-empty; a partial response and onFailed both leave it unchanged.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(headImageIcon)) {
                    UserInfo user = new UserInfo(userId, nickname, Uri.parse(headImageIcon));
                    RongIM.getInstance().refreshUserInfoCache(user);
                }
            }

            @Override
            public void onFailed(ResponseResult result) {

            }
        });
    }

    /**
     * Debug mode is set before JPushInterface.init so it applies from the start; the channel comes
     * from UMengUtils.parseChannelMetaData and is set after init.
     */
    public static void initJpush(Context context) {
        if (!UMengUtils.isOpenUmengCrash(context)) {
            //测试环境
            JPushInterface.setDebugMode(true);
        } else {
            //正式环境
            JPushInterface.setDebugMode(false);
        }
        JPushInterface.init(context);
        JPushInterface.setChannel(context, UMengUtils.parseChannelMetaData(context));
    }

    /**
     * type chooses the event: 1 posts an EventStatusChangeEntity with isSuccess true on
     * get_shanyan_phone_info_tag, 0 posts one with isSuccess false, and any other value
     * (getShanyanGetPhoneInfoStatus passes 2) posts nothing. isSuccess follows type, not the
     * returned code; the code itself is always stored first.
     */
    public static void shanyanGetPhoneInfo(int type) {
        //闪验获取网关的信息
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                CommLogUtils.e("XXX", "获得shanyanGetPhoneInfo 预取号code=" + code + "result=" + result);
                // This key must match the one isAllowEnterOneKeyLogin reads.
                String SHANYAN_GET_PHONE_STATUS_CODE = "SHANYAN_GET_PHONE_STATUS_CODE";
                SPUtils.getDefault(ContextUtils.getContext()).putInt(SHANYAN_GET_PHONE_STATUS_CODE, code);
                // The code is stored and committed before the event is posted, so a listener
                // reacting to the event can read it.
                SPUtils.getDefault(ContextUtils.getContext()).commit();
                if (1 == type) {
                    EventStatusChangeEntity entity = new EventStatusChangeEntity();
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity, "get_shanyan_phone_info_tag");
                } else if (type == 0) {
                    EventStatusChangeEntity entity = new EventStatusChangeEntity();
                    entity.isSuccess = false;
                    EventBus.getDefault().post(entity, "get_shanyan_phone_info_tag");
                }
            }
        });
    }

    /**
     * 非正式用户请求一键登录
     */
    public static void getShanyanGetPhoneInfoStatus() {
        // Only users with no stored user id get the prefetch; type 2 stores the result code
        // without posting an event.
        String keyUserId = UserInfoManager.getKeyUserId();
        boolean isEmpty = TextUtils.isEmpty(keyUserId);
        if (!isEmpty) {
            return;
        }
        CommLogUtils.e("XXX", "非正式用户请求 预拉取接口");
        shanyanGetPhoneInfo(2);
    }

    /**
     * True only when the code last saved by shanyanGetPhoneInfo equals 1022; any other stored code
     * gives false.
     */
    public static boolean isAllowEnterOneKeyLogin() {
        SPUtils spUtils = SPUtils.getDefault(ContextUtils.getContext());
        int shanyanGetPhoneStateCode = spUtils.getInt("SHANYAN_GET_PHONE_STATUS_CODE");
        if (1022 == shanyanGetPhoneStateCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests one permission through AndPermission, then prefetches phone info whether it is
     * granted or denied. Both callbacks ignore the result, so unlike shanyanGetPhoneInfo nothing
     * is stored or posted.
     */
    private static void requestPermissionAndGetPhoneInfo(String permission, Context context) {
        AndPermission.with(context)
                .permission(permission)
                .onGranted(new Action() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onAction(List<String> permissions) {
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int code, String result) {

                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int code, String result) {

                            }
                        });
                    }
                })
                .start();
    }

    /**
     * 获取包名
     */
    public static String getPackageNamne() {
        return mApplicationContext.getPackageName();
    }

    /**
     * Return the process name of the given pid
     *
     * @param pid process id
     * @return process name, or null on error
     */
    public static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline. trim also strips NUL bytes at either end,
        // because it removes every character up to U+0020. Any error, such as a pid with no such
        // file, logs the trace and returns null; the reader is closed in finally either way.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private static void initBugly(Context context) {
    }
}
