/*
 * Opens a one-to-one chat screen for a target user, or sends the user to the login route when the
 * current user id is empty or, after trimming, not 9 characters long. Calls within one second of
 * the last accepted call are dropped. When the stored IM user id is empty or the IM is not online,
 * the call at most starts a connection through RongyunConnectionManager and does not open the
 * chat; only a call made once the connection is up opens it.
 */
package com.meltevia.common_library.util.rongyunchatmessage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;

import io.rong.imkit.RongIM;

/**
 * 作用：聊天管理
 */
public class PrivateChatManager {

    /**
     * Time of the last accepted call; it starts at 0, so the first call always passes the
     * one-second check.
     */
    private static long justClickTime;
    private static Context chatManagerContext;
    private static String chatManagerUserId;
    private static String chatManagerTargetUserId;
    private static String chatManagerTitle;

    public static void startPrivateChatMessage(Context context, String userId, String targetUserId, String title) {
        if (System.currentTimeMillis() - justClickTime < 1000) {
            return;
        }

        justClickTime = System.currentTimeMillis();

        // Only the application context is kept in the static field, so no activity is held by it.
        chatManagerContext = context == null ? null : context.getApplicationContext();
        chatManagerUserId = userId;
        chatManagerTargetUserId = targetUserId;
        chatManagerTitle = title;

        if (TextUtils.isEmpty(chatManagerUserId)) {
            //无效的userId
            ARouter.getInstance().build("/user/login").navigation(context);
        }else if (9 == chatManagerUserId.trim().toString().length()) {
            // Both must hold: the stored IM user id, written only after a connect whose id matches
            // the logged-in user, and the online flag.
            if (!TextUtils.isEmpty(RongyunUserInfoManager.getKeyRongyunUserid()) && ChatMessageBusinessApplication.isRongyunImkitOnline()) {
                //融云已连接，直接开始对话即可
                StartChat(context,chatManagerUserId,chatManagerTargetUserId,chatManagerTitle);
            }else{
                // Status -1 (never tried, or reset at logout) and 1 (token request failed or
                // returned no token) both start a new connect attempt.
                if (-1 == RongyunConnectionManager.getInstance().getRequestLoadingDataStatus() || 1 == RongyunConnectionManager.getInstance().getRequestLoadingDataStatus()){
                    RongyunConnectionManager.getInstance().initRongyunConnectCheckUserId(ContextUtils.getContext(),true);
                }else if (RongyunConnectionManager.getInstance().getRequestLoadingDataStatus() == 0){
                    //正在连接中，不做处理
                }else if (2 == RongyunConnectionManager.getInstance().getRequestLoadingDataStatus()){
                    // Status 2 is set after any connect outcome, including errors; the IM is not
                    // online here, so a new connect is started.
                    RongyunConnectionManager.getInstance().initRongyunConnectCheckUserId(ContextUtils.getContext(),true);
                }
            }
        }else{
            //无效的userId
            ARouter.getInstance().build("/user/login").navigation(context);
        }
    }

    private static void StartChat(Context context, String chatManagerUserId, String chatManagerTargetUserId, String chatManagerTitle) {
        // An empty target id does nothing and shows no message.
        if (!TextUtils.isEmpty(chatManagerTargetUserId)) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(context, chatManagerTargetUserId, chatManagerTitle);
            } else {
                AbScreenUtils.showToast(context,"连接IM服务器异常");
            }
        }
    }

}
