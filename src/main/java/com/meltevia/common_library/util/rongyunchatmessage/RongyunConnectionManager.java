/*
 * Keeps the state of the connection to the RongIM server in a lazily created singleton.
 * initRongyunConnectCheckUserId uses the stored token if there is one, otherwise posts the user id
 * to the server to get a token and stores it; connectRongYun then connects with it.
 * RequestLoadingDataStatus records progress as -1 idle, 0 connecting, 1 token fetch failed and 2
 * connect finished, and PrivateChatManager reads it to decide whether to start again. The listener
 * class stores the latest connection status here.
 */
package com.meltevia.common_library.util.rongyunchatmessage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.UserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.simple.eventbus.EventBus;

public class RongyunConnectionManager {
    /**
     * Decides whether a fetched token is stored and user info synced after connecting; it starts
     * true and, unlike the parameter of the same name, no method of this class changes it.
     */
    private boolean isRegisterUser = true;
    private static volatile RongyunConnectionManager mRongyunConnectionManager;
    private boolean isRequestLoadingData = false;
    private int RequestLoadingDataStatus = -1 ;
    private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public static RongyunConnectionManager getInstance() {
        if (mRongyunConnectionManager == null) {
            // Double-checked creation; the volatile field keeps other threads from seeing a
            // half-built instance.
            synchronized (OKHttpHelper.class) {
                if (mRongyunConnectionManager == null) {
                    mRongyunConnectionManager = new RongyunConnectionManager();
                }
            }
        }
        return mRongyunConnectionManager;
    }

    public boolean getIsRequestLoadingConnectRongyun() {
        return isRequestLoadingData;
    }

    /**
     * Resets only the attempt state to idle; the connection itself is closed by
     * disconnectRongyunConnection.
     */
    public void logoutclearData(){
        isRequestLoadingData = false;
        RequestLoadingDataStatus = -1;
    }

    public int getRequestLoadingDataStatus() {
        return RequestLoadingDataStatus;
    }

    public void initRongyunConnectCheckUserId(Context context, boolean isRegisterUser) {
        isRequestLoadingData = true;
        // The state is set before any check, so from here PrivateChatManager sees status 0 and
        // does not start another attempt.
        RequestLoadingDataStatus = 0;
        // The parameter only controls re-registering the unread-count observer.
        if(isRegisterUser)
        ChatMessageBusinessApplication.reRegisterUnReadMessageCountChangedObserver();
        String userId = UserInfoManager.getKeyUserId();
        if (!TextUtils.isEmpty(userId)) {
            H5InterfaceUserInfoManager.getInstance().setH5UserId(userId);
            String token = RongyunUserInfoManager.getKeyRngToken();
            // A stored token skips the server request; a token the server rejects is cleared, so
            // the next attempt fetches a new one.
            if (!TextUtils.isEmpty(token)) {
                connectRongYun(token);
            } else if (!TextUtils.isEmpty(userId)) {
                sendLoadRongTokenRequest(context, userId);
            }
        }
    }

    /**
     *加载融云token。
     * @param context
     * @param userId
     */
    private void sendLoadRongTokenRequest(Context context, String userId) {
        JSONObject param = new JSONObject();
        if (!TextUtils.isEmpty(userId)) {
            param.put("userId", userId);
        }
        String baseUrl = Protocol.getApiBaseUrl();
        String loadRongTokenUrl = baseUrl + "/user/getRongCloudToken";
        OKHttpHelper.getInstance().postForm(context, loadRongTokenUrl, param.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doLoadRongTokenResponse(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                isRequestLoadingData = false;
                // Status 1 lets the next chat request start over from the token fetch.
                RequestLoadingDataStatus = 1;
            }
        });
    }

    private void doLoadRongTokenResponse(ResponseResult result) {
        // result.data is parsed as a JSON object and its token field read; an empty or missing
        // token ends the attempt with status 1.
        JSONObject jsonResult = JSONObject.parseObject(result.data);
        String token = jsonResult.getString("token");
        /**
         * 登录融云 token
         * 使用该token 登录进入融云系统
         */
        if (!TextUtils.isEmpty(token)) {
            if(isRegisterUser){
                // Storing before connecting means a retry after a failed connect reuses this token
                // unless it was rejected.
                RongyunUserInfoManager.setKeyRngToken(token);
            }
            connectRongYun(token);
        } else {
            isRequestLoadingData = false;
            RequestLoadingDataStatus = 1;
        }
    }

    private void connectRongYun(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // The rejected token is cleared so the next attempt asks the server for a new one.
                RongyunUserInfoManager.setKeyRngToken("");
                isRequestLoadingData = false;
                RequestLoadingDataStatus = 2;
            }

            @Override
            public void onSuccess(String userId) {
                if(isRegisterUser){
                    // The id is stored and synced only when the IM user id equals the logged-in
                    // user id.
                    if (!TextUtils.isEmpty(userId) && userId.equals(UserInfoManager.getKeyUserId())) {
                        RongyunUserInfoManager.setSyncRongyunUserInfoByUserid(userId);
                    }
                }
                isRequestLoadingData = false;
                RequestLoadingDataStatus = 2;
                EventStatusChangeEntity eventBusEntity = new EventStatusChangeEntity();
                // Subscribers to this tag learn that the connection succeeded; the other outcomes
                // post nothing.
                EventBus.getDefault().post(eventBusEntity, "rongyun_connected_login_activity_u_can_finish_tag");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors leave the stored token in place, so a retry connects with it again.
                isRequestLoadingData = false;
                RequestLoadingDataStatus = 2;
            }
        });
    }

    public boolean isRequestLoadingData() {
        return isRequestLoadingData;
    }

    public void setRequestLoadingData(boolean requestLoadingData) {
        isRequestLoadingData = requestLoadingData;
    }

    public void disconnectRongyunConnection(){
        // Removes the unread observer before logging out; nothing happens when no IM instance
        // exists, and the attempt state is left as it is.
        if (RongIM.getInstance() != null) {
            ChatMessageBusinessApplication.removeUnReadMessageCountChangedObserver();
            RongIM.getInstance().logout();
        }
    }
}
