// Stand-in for the Chuanglan one-key login SDK's OneKeyLoginManager: the device's SIM number is the
// setting bbvoice.simPhone; without it (no SIM card or carrier) pre-fetch and the auth page answer failure.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final int CODE_INIT_SUCCESS = 1022;
    private static final int CODE_PREFETCH_SUCCESS = 1022;
    private static final int CODE_AUTH_SUCCESS = 1000;
    // The carrier gateway is what answers a number pre-fetch; with no SIM card or mobile data the
    // real SDK answers a failure code, never 1022 (pre-fetch ok) or 1000 (auth page opened). The
    // app then keeps one-key login off and falls back to SMS login.
    private static final int CODE_NO_CARRIER = 1023;
    private static final String MSG_NO_CARRIER = "no SIM card or mobile data network on this device";

    private static OneKeyLoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private ShanYanUIConfig authThemeConfig;
    private OnClickPrivacyListener privacyListener;
    private Runnable pendingAuthAnswer;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, final InitListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (simPhone() == null) {
                    listener.getPhoneInfoStatus(CODE_NO_CARRIER, MSG_NO_CARRIER);
                } else {
                    listener.getPhoneInfoStatus(CODE_PREFETCH_SUCCESS, "prefetch success");
                }
            }
        });
    }

    /** The number of the device's SIM card, or null where there is none. */
    private static String simPhone() {
        String phone = System.getProperty("bbvoice.simPhone");
        return phone == null || phone.isEmpty() ? null : phone;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    /**
     * Without a SIM the auth page cannot open and only the open listener hears back. With one, the
     * page opens and the user's confirmation answers the login listener with the carrier's token
     * for the number ("onekey:" + number, which the app's backend exchanges for the login).
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
        if (openListener == null) {
            return;
        }
        pendingAuthAnswer = new Runnable() {
            @Override
            public void run() {
                String phone = simPhone();
                if (phone == null) {
                    openListener.getOpenLoginAuthStatus(CODE_NO_CARRIER, MSG_NO_CARRIER);
                    return;
                }
                openListener.getOpenLoginAuthStatus(CODE_AUTH_SUCCESS, "auth page opened");
                if (loginListener != null) {
                    loginListener.getOneKeyLoginStatus(CODE_AUTH_SUCCESS, "{\"token\":\"onekey:" + phone + "\"}");
                }
            }
        };
        mainHandler.post(pendingAuthAnswer);
    }

    public void setOnClickPrivacyListener(OnClickPrivacyListener listener) {
        privacyListener = listener;
    }

    public void unregisterOnClickPrivacyListener() {
        privacyListener = null;
    }

    /** Drops the auth page listeners, including an answer not yet delivered. */
    public void removeAllListener() {
        privacyListener = null;
        if (pendingAuthAnswer != null) {
            mainHandler.removeCallbacks(pendingAuthAnswer);
            pendingAuthAnswer = null;
        }
    }
}
