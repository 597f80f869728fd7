// Stand-in for the Chuanglan liveness SDK's LivenessListener: detection progress, errors and the
// verification result.
package com.chuanglan.cllc.listener;

import com.chuanglan.cllc.modle.CLLCImageResult;

public interface LivenessListener {

    void onLivenessDetect(int animationType, int animationIndex, CLLCImageResult[] imageResults);

    void startVerify();

    void verifyResult(int errorCode, String resultJson);

    void detectTimeout();

    void detectInterrupt(int reason);

    void onError(int code, String msg);
}
