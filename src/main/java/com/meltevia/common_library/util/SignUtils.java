/*
 * Passes a web-view request body and a context to ComonUtils.jsonprocess and returns the resulting
 * string. If a JS-bridge callback is supplied, it receives the same string first. The static
 * method runs without the lazily created singleton.
 */
package com.meltevia.common_library.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.teldatia.sslib.ComonUtils;

public class SignUtils {

    private static SignUtils mInstance;

    private static final byte[] LOCKER = new byte[0];

    public static SignUtils getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new SignUtils();
                }
            }
        }
        return mInstance;
    }

    public static String signWebRequestParams(String webViewBodyParam, Context context, CallBackFunction function) {
        String jsonStr = ComonUtils.getInstance().jsonprocess(webViewBodyParam, context);
        if (null != function) {
            function.onCallBack(jsonStr);
        }
        return jsonStr;
    }

}
