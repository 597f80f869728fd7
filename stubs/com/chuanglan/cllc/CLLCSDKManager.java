// Stand-in for the Chuanglan liveness (face) SDK's CLLCSDKManager: init succeeds, and detection runs
// on plain placeholder frames as the SDK does with a face before the camera: each motion of the
// parameter's list is asked for in turn (one a second), then all done, then the verification of the
// name and id card number answers a match. With the system property bbvoice.cameraFace=false no face
// is seen, and detection times out after the parameter's time, as the SDK reports it.
package com.chuanglan.cllc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chuanglan.cllc.listener.InitStateListener;
import com.chuanglan.cllc.listener.LivenessListener;
import com.chuanglan.cllc.modle.CLLCImageResult;
import com.chuanglan.cllc.modle.CLLCParameter;

public class CLLCSDKManager {

    private static final int CODE_SUCCESS = 1000;
    /** Reported through onLivenessDetect once every motion is done. */
    private static final int TYPE_ALL_DONE = 4;
    private static final long MOTION_MILLIS = 1000;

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
        final CLLCParameter asked = parameter;
        if (listener == null || asked == null) {
            return;
        }
        if ("false".equals(System.getProperty("bbvoice.cameraFace"))) {
            mainHandler.postDelayed(new Step(listener) {
                @Override
                void run(LivenessListener current) {
                    current.detectTimeout();
                }
            }, asked.getTime() * 1000L);
            return;
        }
        final int[] motions = asked.getMotionList();
        for (int i = 0; i < motions.length; i++) {
            final int index = i;
            mainHandler.postDelayed(new Step(listener) {
                @Override
                void run(LivenessListener current) {
                    current.onLivenessDetect(motions[index], index, new CLLCImageResult[0]);
                }
            }, i * MOTION_MILLIS);
        }
        mainHandler.postDelayed(new Step(listener) {
            @Override
            void run(LivenessListener current) {
                CLLCImageResult[] frames = new CLLCImageResult[motions.length];
                for (int i = 0; i < frames.length; i++) {
                    frames[i] = new CLLCImageResult();
                }
                current.onLivenessDetect(TYPE_ALL_DONE, motions.length, frames);
                current.startVerify();
                current.verifyResult(CODE_SUCCESS, verification(asked));
            }
        }, motions.length * MOTION_MILLIS);
    }

    /** The verification answer: the live face matches the photo of the id card given with a name. */
    private static String verification(CLLCParameter asked) {
        boolean valid = !TextUtils.isEmpty(asked.getName()) && !TextUtils.isEmpty(asked.getCardNo());
        return "{\"code\":\"200000\",\"data\":{\"status\":\"OK\",\"confidence\":0.92,\"identity\":{\"validity\":" + valid
                + ",\"reason\":\"" + (valid ? "" : "Invalid idcard number") + "\"}}}";
    }

    /** One step of a detection, dropped once another listener (a later detection) has taken over. */
    private abstract class Step implements Runnable {
        private final LivenessListener listener;

        Step(LivenessListener listener) {
            this.listener = listener;
        }

        abstract void run(LivenessListener current);

        @Override
        public void run() {
            if (livenessListener == listener) {
                run(listener);
            }
        }
    }
}
