/*
 * Handles JPush callbacks for this app, and only the notification-open callback does real work. It
 * reads an optional "url" from the notification extras JSON, then takes one of three paths. If
 * HomeGroupActivity roots a task and AppLaunchAliveUtils reports state 1 or 2, it routes through
 * ARouter to "/user/push_router_jump", adding FLAG_ACTIVITY_NEW_TASK when RngConstants.isFrontApp
 * is false. For any other state it does nothing. When the home activity is not a task root, it
 * starts the package's launch intent in a cleared task carrying the url. Tag, alias and
 * mobile-number results defer to the base class; the remaining callbacks are empty.
 */
package com.meltevia.common_library.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.util.AppLaunchAliveUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

public class MyJpushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "XXpushMessageReceiver";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // url starts as "", so every path below sees a non-null value, even when parsing throws.
        String url = "";
        try {
            String title = message.notificationTitle;
            String content = message.notificationContent;
            String contenString = message.notificationExtras;
            if (!TextUtils.isEmpty(contenString)) {
                JSONObject jsonObject = JSON.parseObject(contenString);
                url = jsonObject.getString("url");
                // Example: extras {"id":1} have no url, so getString returns null and url is reset
                // to "".
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
            }

        } catch (Throwable e) {
        }
        // The checks use the context from ContextUtils, while navigation and the launch use the
        // callback's context.
        if (AppLaunchAliveUtils.isLaunchedActivity(ContextUtils.getContext(), HomeGroupActivity.class)) {//主页已启动
            int isAppalive = AppLaunchAliveUtils.isAppAlive(ContextUtils.getContext(), ContextUtils.getContext().getPackageName());
            // Only states 1 and 2 navigate; any other value drops the tap without any action.
            if (1 == isAppalive || 2 == isAppalive) {
                if (RngConstants.isFrontApp) {//当前在前台
                    ARouter.getInstance().build("/user/push_router_jump")
                            .withString("mGotToRouterString", url)
                            .navigation(context);
                } else {//当前应用但在后台
                    ARouter.getInstance().build("/user/push_router_jump")
                            .withString("mGotToRouterString", url)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);

                }

            }
        } else {//主页未启动，打开启动页
            // NEW_TASK with CLEAR_TASK replaces any existing task with a fresh launcher activity.
            // The intent carries the action RngPushManager and, only when url is non-empty, the
            // mGotToRouterString extra.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(ContextUtils.getContext().getPackageName());
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launch.setAction("RngPushManager");
            if (!TextUtils.isEmpty(url)) {
                launch.putExtra("mGotToRouterString", url);
            }
            context.startActivity(launch);
        }
    }

    /**
     * 通知栏按钮被点击
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {
        } else if (nActionExtra.equals("my_extra3")) {
        }
    }

    /**
     * This and the next two result callbacks only call the base implementation.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //打标签结果

        super.onTagOperatorResult(context, jPushMessage);
    }


    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //查询标签结果
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //别名操作结果
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        //手机号操作结果
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * The overrides from here on have empty bodies and do not call the base class.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    @Override
    public void onRegister(Context context, String registrationId) {
    }

    @Override
    public void onConnected(Context context, boolean connected) {
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
