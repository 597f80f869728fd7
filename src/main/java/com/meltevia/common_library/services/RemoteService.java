package com.meltevia.common_library.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltevia.common_library.IMyAidlInterface;
import com.meltevia.common_library.util.CommLogUtils;

/**
 * The remote half of the keep-alive pair with LocalService: it binds to LocalService and, when
 * that connection drops, starts and binds it again. LocalService does the same for this one.
 */
public class RemoteService extends Service {

    private static final String TAG = "RemoteService";

    private MyBinder myBinder;
    private MyServiceConnection connection;

    @Override
    public void onCreate() {
        super.onCreate();
        myBinder = new MyBinder();
        connection = new MyServiceConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(RemoteService.this, LocalService.class), connection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        try {
            unbindService(connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
        super.onDestroy();
    }

    /**
     * Returns a fixed name over AIDL so the peer can tell which side it is bound to.
     */
    class MyBinder extends IMyAidlInterface.Stub {

        @Override
        public String getProcessName() throws RemoteException {
            return "RemoteService";
        }
    }

    class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CommLogUtils.d(TAG, "RemoteService 服务连接成功");
        }

        // 断开连接：重新启动并绑定本地服务
        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(RemoteService.this, LocalService.class));
            bindService(new Intent(RemoteService.this, LocalService.class), connection, Context.BIND_IMPORTANT);
        }
    }
}
