/*
 * Initialises the app's shared services when the process starts: the context holder, network
 * receiver, RTC, routing, chat, push, UMeng pre-init and the crash handler. It also clears cached
 * chatroom tables and resets room flags, so each process starts outside any room. A
 * foreground/background listener keeps RngConstants.isFrontApp current and sends
 * "changeNotification" broadcasts with a code. Static helpers report the current process name and
 * whether it is the main process.
 */
package com.meltevia.bbvoice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.bbvoice.util.AppFrontBackHelper;
import com.meltevia.bbvoice.util.CrashHandler;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.BusinessApplication;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.LeakCanaryUtils;
import com.meltevia.common_library.util.MyActivityManager;
import com.meltevia.common_library.util.NetworkUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.floatwindow.FloatActionController;

import java.util.List;

/**
 * 全局Application实例
 */
public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    private boolean isMainActivityIsCreated;
    private boolean isAppInForeground;
    private Intent nextOnForegroundIntent;

    /**
     * 最后显示的应用Activity名称
     */
    private String lastVisibleActivityName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialised early so later calls to ContextUtils.getContext(), such as those in
        // MainActivity, have a context.
        ContextUtils.init(this);
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance());
        NetworkUtil.getInstance(this).registerNetReceiver();
        MultiDex.install(this);
        initLeakCanary();
        initAgora();
        ARouter.init(this);
        // Resets the in-chatroom status to 0 on every process start.
        SystemConfigManager.setIsInChatroomStatu(0);
        initChatRoom();
        preInitUMeng();
        BusinessApplication.init(getApplicationContext());
        BusinessApplication.initJpush(getApplicationContext());
        ChatMessageBusinessApplication.init(getApplicationContext());
        CrashHandler.getInstance().init(this);
        // Coming to the front sets the flag and broadcasts code 2004. Going to the back clears the
        // flag and stops the float service, and broadcasts code 2003 only when a room is
        // minimised.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                RngConstants.isFrontApp = true;
                Intent intent = new Intent("changeNotification");
                intent.putExtra("code", 2004);
                sendBroadcast(intent);
                //app 切到前台
            }

            @Override
            public void onBack() {
                RngConstants.isFrontApp = false;
                //app 切到后台
                FloatActionController.getInstance().stopMonkServer(getApplicationContext());
                if (UserInfoManager.isMinimizeRoom()) {
                    Intent intent = new Intent("changeNotification");
                    intent.putExtra("code", 2003);
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Deletes all rows of both cached room tables, if they exist, and marks the user as out of any
     * room.
     */
    private void initChatRoom() {
        QkDb qkDb = QkDb.create(getApplicationContext(), "bbvoice_db", true);
        boolean hasExist = qkDb.checkTableIsExist(RoomInfoTable.class);
        if (hasExist) {
            qkDb.deleteAll(RoomInfoTable.class);
        }
        hasExist = qkDb.checkTableIsExist(PublicMessageTable.class);
        if (hasExist) {
            qkDb.deleteAll(PublicMessageTable.class);
        }
        UserInfoManager.setMinimizeRoom(false);
        UserInfoManager.setLeaveRoom(true);

    }

    private void initAgora() {
        AgoraApplication.getInstance(getApplicationContext());

    }

    private void preInitUMeng() {
        Log.i("UMengUtils", "preInitUMeng---");
        UMengUtils.preInitUMeng(getApplicationContext());
    }

    private void initLeakCanary() {
        LeakCanaryUtils.init();
    }

    /**
     * Returns true for the main process and whenever the process cannot be identified: a null
     * name, the "1" fallback, or an exception. For example, a process named
     * "com.meltevia.bbvoice:push" in package "com.meltevia.bbvoice" returns false.
     */
    public static synchronized boolean checkProcess(Context context) {
        try {
            String packageName = context.getPackageName();//获取包名
            String processName = getCurProcessName(context);//获取当前进程名字
            if (packageName == null || processName == null || "1".equals(processName)) {
                return true;//进程为空 默认为主进程
            }
            return packageName.equals(processName);//判断两个进程名字是否相等
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Scans the running processes for this pid and keeps "1" when none matches or the list is null
     * or empty.
     */
    public static String getCurProcessName(Context context) {
        String processName = "1";
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if (runningAppProcessInfoList != null && runningAppProcessInfoList.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (pid == processInfo.pid) {
                    processName = processInfo.processName;
                }
            }
        }
        return processName;
    }
}
