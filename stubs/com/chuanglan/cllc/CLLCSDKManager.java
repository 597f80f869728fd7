// Stand-in for the Chuanglan liveness (face) SDK's CLLCSDKManager: init succeeds, but no camera
// frames ever arrive here, so detection ends with the SDK's "no image data" error.
package com.chuanglan.cllc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.cllc.listener.InitStateListener;
import com.chuanglan.cllc.listener.LivenessListener;
import com.chuanglan.cllc.modle.CLLCImageResult;
import com.chuanglan.cllc.modle.CLLCParameter;

public class CLLCSDKManager {

    private static final int CODE_SUCCESS = 1000;
    // Reported through onLivenessDetect: type -1000 carries the error code, 1002 = no image data.
    private static final int TYPE_ERROR = -1000;
    private static final int ERROR_NO_IMAGE_DATA = 1002;

    private static CLLCSDKManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CLLCParameter parameter;
    private LivenessListener livenessListener;

    public static synchronized CLLCSDKManager getInstance() {
        if (instance == null) {
            instance = new CLLCSDKManager();
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey, final InitStateListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_SUCCESS, "init success");
            }
        });
    }

    public void setCLLCParameter(CLLCParameter parameter) {
        this.parameter = parameter;
    }

    public void setLivenessListener(final LivenessListener listener, Object extra) {
        livenessListener = listener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (livenessListener == listener) {
                    listener.onLivenessDetect(TYPE_ERROR, ERROR_NO_IMAGE_DATA, new CLLCImageResult[0]);
                }
            }
        });
    }
}
