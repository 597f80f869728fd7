/*
 * Promotes itself to a foreground service with a bare ongoing notification under id 100, the same
 * id DeskService and LocalService use. One second later, on a separate thread, it drops
 * foreground, cancels id 100 and stops itself.
 */
package com.meltevia.common_library.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.meltevia.common_library.R;

/**
 * @Description 取消通知的服务类
 */
public class CancelNoticeService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On SDK 18 and below nothing is posted, and the call falls through to the default return.
        if(Build.VERSION.SDK_INT > 18){
            // On O and later the "bbvoice" channel is used but not created here; LocalService and
            // DeskService create it.
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(this, "bbvoice")
                    : new Notification.Builder(this);

            //设置通知的图标
            builder.setSmallIcon(R.drawable.rc_back_icon);


            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            startForeground(100, notification);

            // Sleeping here keeps the one-second wait off the main thread, which runs
            // onStartCommand.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    stopForeground(true);
                    NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Cancelling id 100 also removes a notification another service posted with
                    // that id.
                    mManager.cancel(100);
                    stopSelf();

                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
