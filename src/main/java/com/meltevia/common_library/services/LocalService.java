/*
 * Keeps a bound link to RemoteService and reacts to "changeNotification" broadcasts while that
 * link is up. When RemoteService connects it adds the home key listener and registers the
 * receiver. When it disconnects it removes both, restarts and rebinds RemoteService, and clears
 * the notification. Code 2003 raises the come-back foreground notification. Code 2004 tears it
 * down, deletes the channel and sends an online-state request. Binders receive MyBinder, which
 * reports "LocalService" as its process name.
 */
package com.meltevia.common_library.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.meltevia.common_library.IMyAidlInterface;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.AppHeartUtil;
import com.meltevia.common_library.util.CommLogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 本地进程
 */
public class LocalService extends Service {

    private static final String TAG = "LocalService";
    public static final int NOTICE_ID = 100;

    /**
     * Built once in onCreate and handed to every client in onBind.
     */
    private MyBinder myBinder;
    /**
     * Used only by startTimer and initializeTimerTask.
     */
    Timer timer;
    TimerTask timerTask;
    private PendingIntent pintent;

    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        if(null == myBinder)
            myBinder = new MyBinder();

        // Must exist before onStartCommand binds with it; onCreate always runs first.
        connection = new MyServiceConnection();

    }

    MyServiceConnection connection;

    /**
     * Registered in onServiceConnected and unregistered in onServiceDisconnected, so broadcasts
     * are handled only while RemoteService is connected.
     */
    private BroadcastReceiver changeNotificationReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code",-1);
            changeNotification(code);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void changeNotification(int code) {
        // The first 2003 starts foreground and stores the builder; later 2003s only repost new
        // text under NOTICE_ID.
        if(code == 2003){
            if (notificationBuilder != null) {
                notificationBuilder.setContentText("快回BB语音继续体验精彩内容吧");
                Notification build = notificationBuilder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(NOTICE_ID, build);// id 要保证唯一性

            } else {
                // API 26 is O, the first level with notification channels. IMPORTANCE_MIN keeps
                // the notification low-key.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel("bbvoice",
                            "KeepAppAlive",
                            NotificationManager.IMPORTANCE_MIN);

                    mNotificationManager.createNotificationChannel(channel);

                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "bbvoice");
                    //定义通知属性
                    notificationBuilder
                            .setOngoing(true)// 设置为一个正在进行的通知.他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                            .setSmallIcon(R.drawable.app_logo) //设置通知图标
                            .setContentTitle("BB语音")//设置通知标题
                            .setContentText("快回BB语音继续体验精彩内容吧");//设置通知内容
                    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                    notificationBuilder.setChannelId("bbvoice");
                    //创建通知
                    Notification notification = notificationBuilder.build();
                    startForeground(NOTICE_ID, notification);
                } else {
                    // Below O, NotificationCompat ignores setChannelId, so no channel is required.
                    Notification notification = new NotificationCompat.Builder(getApplicationContext())
                            .setContentTitle("BB语音")
                            .setContentText("快回BB语音继续体验精彩内容吧")
                            .setSmallIcon(R.drawable.app_logo)// 设置小图标
                            .setOngoing(true)
                            .setChannelId("bbvoice")
                            .build();

                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                    startForeground(NOTICE_ID, notification);
                }
            }

        }else if(code == 2004){
            if (notificationBuilder != null) {
                // Clearing the builder makes the next 2003 rebuild the channel and call
                // startForeground again. The channel is deleted below, so the old builder would
                // post to a missing channel.
                notificationBuilder = null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // 渠道创建后无法修改，修改只能通过卸载重安装
                stopForeground(true);
                mNotificationManager.deleteNotificationChannel("bbvoice");
                mNotificationManager.cancel(NOTICE_ID);

            }else{
                stopForeground(true);
            }

            AppHeartUtil.sendOnlineStateRequest(true);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binds again on every start command. BIND_IMPORTANT raises RemoteService's priority to
        // that of this service.
        bindService(new Intent(LocalService.this,RemoteService.class),
                connection, Context.BIND_IMPORTANT);

        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * The AIDL stub that RemoteService receives when it binds here.
     */
    class MyBinder extends IMyAidlInterface.Stub {

        @Override
        public String getProcessName() throws RemoteException {
            return "LocalService";
        }
    }

    class MyServiceConnection implements ServiceConnection {

        // 重连
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs on every successful connection, so each registration here has to be undone in
            // onServiceDisconnected.
            AppHeartUtil.getInstance().addHomeKeyListener();
            CommLogUtils.d(TAG,"LocalService 服务连接成功");

            IntentFilter filter = new IntentFilter();
            filter.addAction("changeNotification");
            //注册广播.一个动态注册的广播接收器
            registerReceiver(changeNotificationReceiver, filter);
        }


        // 断开连接
        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppHeartUtil.getInstance().removeHomeKeyListener();
            unregisterReceiver(changeNotificationReceiver);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, a background app must use startForegroundService, which obliges
                // RemoteService to call startForeground shortly after it starts.
                startForegroundService(new Intent(LocalService.this,RemoteService.class));
                // Rebinding with the same connection makes onServiceConnected run again once
                // RemoteService is back, and that re-registers the receiver.
                bindService(new Intent(LocalService.this,RemoteService.class),
                        connection, Context.BIND_IMPORTANT);

            }else{
                startService(new Intent(LocalService.this,RemoteService.class));
                bindService(new Intent(LocalService.this,RemoteService.class),
                        connection, Context.BIND_IMPORTANT);

            }

            //取消前台服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later only the notification is cancelled here, while foreground state
                // itself is kept.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.cancel(NOTICE_ID);
            }else{
                stopForeground(true);
            }
        }
    }

    /**
     * The first tick runs after 1000 ms, then one runs every 1000 ms, each logging and
     * incrementing counter. initializeTimerTask must run before schedule, which needs a non-null
     * task.
     */
    public void startTimer(){
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask,1000,1000);
    }

    public void initializeTimerTask(){
        timerTask = new TimerTask() {
            @Override
            public void run() {
                CommLogUtils.d(TAG, "count: " + (counter++));
            }
        };
    }

    private int counter = 0;

    long oldTime=0;

}
