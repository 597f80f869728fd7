package com.meltevia.common_library.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

/**
 * Keeps the backend told whether the logged-in user is online: the online state on login, logout
 * and the app's return, a heartbeat when the network comes back in the background, and the Home
 * key watched while the room services run.
 */
public class AppHeartUtil {

    private static final AppHeartUtil INSTANCE = new AppHeartUtil();

    private HomeKeyListener mHomeKeyListener;

    public static AppHeartUtil getInstance() {
        return INSTANCE;
    }

    /** Reports the user online (true) or offline (false); nothing without a logged-in user. */
    public static void sendOnlineStateRequest(boolean online) {
        JSONObject body = userBody();
        if (body != null) {
            body.put("onlineState", online ? 1 : 0);
            post("/user/setOnlineState", body);
        }
    }

    /** A heartbeat for the logged-in user. */
    public static void switchRequest() {
        JSONObject body = userBody();
        if (body != null) {
            post("/user/heartbeat", body);
        }
    }

    public void addHomeKeyListener() {
        if (mHomeKeyListener == null) {
            mHomeKeyListener = new HomeKeyListener(ContextUtils.getContext());
        }
        mHomeKeyListener.startWatch();
    }

    public void removeHomeKeyListener() {
        if (mHomeKeyListener != null) {
            mHomeKeyListener.stopWatch();
        }
    }

    private static JSONObject userBody() {
        String userId = UserInfoManager.getKeyUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        return body;
    }

    private static void post(String path, JSONObject body) {
        OKHttpHelper.getInstance().postJson(ContextUtils.getContext(), Protocol.getApiBaseUrl() + path, body.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        CommLogUtils.i("AppHeartUtil", path + " failed: " + result.msg);
                    }
                });
    }
}
