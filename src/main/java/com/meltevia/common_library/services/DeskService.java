/*
 * Shows or updates an ongoing "BB语音" notification in response to "changeNotification" broadcasts
 * whose int extra "code" picks the text. The receiver is registered in onCreate and unregistered
 * in onDestroy. The first handled code promotes the service to foreground and keeps the builder.
 * Later codes only reuse the builder to repost under NOTICE_ID. Starting the service does not post
 * anything by itself.
 */
package com.meltevia.common_library.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.meltevia.common_library.R;

public class DeskService extends Service {
    private static final String TAG = "DaemonService";
    /**
     * The value 100 matches the ids in LocalService and CancelNoticeService, so their
     * notifications replace or cancel each other.
     */
    public static final int NOTICE_ID = 100;
    /**
     * Stays null until the first code 2002 or 2003 on SDK 18 or later. Its being non-null marks
     * that startForeground has already run.
     */
    private NotificationCompat.Builder notificationBuilder;

    private BroadcastReceiver changeNotificationReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches no branch, so the broadcast is ignored.
            int code = intent.getIntExtra("code",-1);
            changeNotification(code);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeNotification");
        //注册广播.一个动态注册的广播接收器
        registerReceiver(changeNotificationReceiver, filter);
    }

    /**
     * Handles only 2002 ("正在直播") and 2003 (the come-back prompt); other codes do nothing. For
     * example, 2002 followed by 2003 makes the first call start foreground and the second only
     * swap the text via notify.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void changeNotification(int code) {
        if(code == 2002){
            if (notificationBuilder != null) {
                notificationBuilder.setContentText("正在直播");
                Notification build = notificationBuilder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(NOTICE_ID, build);// id 要保证唯一性
            }else{
                // Below O no channel is needed; NotificationCompat ignores the channel id there.
                if(Build.VERSION.SDK_INT >= 18){
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id must match the builder's "bbvoice" for the notification
                        // to show on O and later.
                        NotificationChannel channel = new NotificationChannel("bbvoice",
                                "KeepAppAlive",
                                NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"bbvoice");
                    //定义通知属性
                    notificationBuilder
                            .setOngoing(true)// 设置为一个正在进行的通知.他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                            .setSmallIcon(R.drawable.rc_search_icon) //设置通知图标
                            .setContentTitle("BB语音")//设置通知标题
                            .setContentText("正在直播");//设置通知内容
                    //创建通知
                    Notification notification = notificationBuilder.build();
                    startForeground(NOTICE_ID,notification);//id 要保证唯一性
                }else{
                    //发送不会有通知信息的通知
                    Notification mNotification = new Notification();
                    // On SDK below 18 the builder stays null, so each later code repeats this bare
                    // startForeground.
                    mNotification.flags = Notification.FLAG_ONGOING_EVENT;
                    startForeground(NOTICE_ID, mNotification);
                }
            }

        }else if(code == 2003){
            if (notificationBuilder != null) {
                notificationBuilder.setContentText("快回BB语音继续体验精彩内容吧");
                Notification build = notificationBuilder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(NOTICE_ID, build);// id 要保证唯一性
            }else{
                if(Build.VERSION.SDK_INT >= 18){
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("bbvoice",
                                "KeepAppAlive",
                                NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"bbvoice");
                    //定义通知属性
                    notificationBuilder
                            .setOngoing(true)// 设置为一个正在进行的通知.他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                            .setSmallIcon(R.drawable.rc_search_icon) //设置通知图标
                            .setContentTitle("BB语音")//设置通知标题
                            .setContentText("快回BB语音继续体验精彩内容吧");//设置通知内容
                    //创建通知
                    Notification notification = notificationBuilder.build();
                    startForeground(NOTICE_ID,notification);//id 要保证唯一性
                }else{
                    //发送不会有通知信息的通知
                    Notification mNotification = new Notification();
                    mNotification.flags = Notification.FLAG_ONGOING_EVENT;
                    startForeground(NOTICE_ID, mNotification);
                }
            }

        }

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; foreground state
     * comes only from the broadcasts.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(changeNotificationReceiver);
        if (Build.VERSION.SDK_INT >= 18) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancel(NOTICE_ID);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
