/*
 * Receives RongIM connection status changes, logs each one and records it in
 * RongyunConnectionManager. Being kicked offline because the account logged in on another device
 * triggers a forced logout: the voice room is left, listeners are told to exit the room, the
 * stored user, IM and H5 data are cleared and committed, and the current activity is sent to the
 * home screen.
 */
package com.meltevia.common_library.util.rongyunchatmessage;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.MyActivityManager;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.UserInfoManager;

import io.rong.imlib.RongIMClient;

import org.simple.eventbus.EventBus;

public class RongyunConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                CommLogUtils.e("XXX", "融云连接监听 CONNECTED 连接成功");
                break;
            case DISCONNECTED://断开连接。
                CommLogUtils.e("XXX", "融云连接监听 DISCONNECTED 断开连接");
                break;
            case CONNECTING://连接中。
                CommLogUtils.e("XXX", "融云连接监听 CONNECTING 连接中。");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                CommLogUtils.e("XXX", "融云连接监听 NETWORK_UNAVAILABLE 网络不可用。");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                CommLogUtils.e("XXX", "融云连接监听 KICKED_OFFLINE_BY_OTHER_CLIENT 用户账户在其他设备登录，本机会被踢掉线。");

                // Leaving the voice room is best effort; any exception is ignored so the logout
                // steps below still run.
                try {
                    //离开语聊房间
                    AgoraApplication.getInstance(ContextUtils.getContext()).rtcEngine().leaveChannel();
                } catch (Exception e) {
                }

                //通知退出房间
                String userId = UserInfoManager.getKeyUserId();
                // The user id is read before clearUserInfo runs, so the exit event carries the id
                // of the user being logged out.
                EventStatusChangeEntity eventBusEntityExitRoomTag = new EventStatusChangeEntity();
                eventBusEntityExitRoomTag.userCardDialogUserId = userId;
                EventBus.getDefault().post(eventBusEntityExitRoomTag, "exit_room_tag");

                //清除本地用户信息后回到首页
                UserInfoManager.clearUserInfo();
                ChatMessageBusinessApplication.logoutClearRongyunData();
                H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
                // The preferences are committed only after all three clears have run.
                SPUtils.getDefault(ContextUtils.getContext()).commit();
                Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                // With no current activity, the method returns here, so the kicked status is not
                // stored by the line after the switch.
                if (null == activity) return;

                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home screen; the
                // extras name the page to show and why the user was sent back.
                ARouter.getInstance().build("/user/homegroup")
                        .withString("extra_page_name", "NewHomeFocusFragment")
                        .withString("KICKED_OFFLINE_BY_OTHER_CLIENT", "KICKED_OFFLINE_BY_OTHER_CLIENT")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(activity);
                break;
            default:
                break;
        }
        // Stored for every other status, and for the kicked status only when an activity was
        // found.
        RongyunConnectionManager.getInstance().setConnectionStatus(connectionStatus);
    }
}
