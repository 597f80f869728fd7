/*
 * A started service that, on each start command, schedules one call to
 * MatchNetWorkUtil.getUserShare 59 seconds later. The call passes the key user id from
 * UserInfoManager and the userId intent extra, and only the result message is logged. All start
 * commands share one Timer, so several starts queue several delayed calls on its single background
 * thread. onDestroy cancels the timer, which drops any calls that have not yet run. Binding is not
 * supported: onBind returns null.
 */
package com.meltevia.common_library.view.match.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.match.MatchNetWorkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GetTodayNewsService extends Service {
    private Timer timer;
    public static final String TO_USER_ID = "toUserId";
    public static final String USER_ID = "userId";
    private String userId;
    private String toUserId;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves userId null, and it is passed on to the request as is.
        userId=intent!=null?intent.getStringExtra(USER_ID):null;
        toUserId= UserInfoManager.getKeyUserId();
        Log.d("huge--->touserId:",toUserId+"--"+userId);
        if(timer==null){
            timer=new Timer();
        }
        Log.d("huge--->on:","oncreater");
        // A schedule call with only a delay runs the task once, 59 * 1000 = 59000 ms after this
        // call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MatchNetWorkUtil.getUserShare(GetTodayNewsService.this, toUserId, userId, new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        Log.d("huge---",result.msg);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        Log.d("huge---",result.msg);
                    }
                });
            }
        },59*1000);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("huge---","onDestroy getTodayNewsService");
        // cancel discards tasks still queued; setting the field to null lets a later start create
        // a fresh timer.
        timer.cancel();
        timer=null;


    }
}
