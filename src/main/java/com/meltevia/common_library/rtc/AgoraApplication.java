/*
 * Holds one process-wide RtcEngine, created once under a double-checked lock with the app id from
 * VoiceBuildConfig and live-broadcasting channel profile 1. Event callbacks reach the single
 * AgoraEventHandler, which callers join or leave through registerEventHandler and
 * removeEventHandler.
 */
package com.meltevia.common_library.rtc;

import android.content.Context;

import com.meltevia.common_library.network.VoiceBuildConfig;

import io.agora.rtc.RtcEngine;

public class AgoraApplication {

    private static volatile AgoraApplication instance;

    //rtc
    private RtcEngine mRtcEngine;
    /**
     * Created with the instance and passed to RtcEngine.create, so handlers added later still get
     * engine events.
     */
    private AgoraEventHandler mHandler = new AgoraEventHandler();

    private AgoraApplication(Context context){
        try{
            mRtcEngine=RtcEngine.create(context,VoiceBuildConfig.getInstance().getConnect().getAgoraAppid(),mHandler);
            mRtcEngine.setChannelProfile(1);

        }catch(Exception e){
            // If creation throws, mRtcEngine stays null and rtcEngine() returns null, so callers
            // must check it.
            e.printStackTrace();
        }
    }

    //dcl
    public static AgoraApplication getInstance(Context context){
        // The context is used only by the call that builds the instance; later calls ignore their
        // argument.
        if(instance==null){
            synchronized (AgoraApplication.class){
                if(instance==null)
                    instance=new AgoraApplication(context);
            }
        }
        return instance;
    }

    public RtcEngine rtcEngine(){
        return mRtcEngine;
    }

    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }
}
