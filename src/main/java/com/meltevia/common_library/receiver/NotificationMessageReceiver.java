/*
 * Intercepts Rong notification clicks. When HomeGroupActivity is not a task root, it starts the
 * app's launch intent in a cleared task and reports the click as handled. Otherwise it returns
 * false, so Rong runs its default action. Arrivals always fall through to the default.
 */
package com.meltevia.common_library.receiver;

import android.content.Context;
import android.content.Intent;

import com.meltevia.common_library.util.AppLaunchAliveUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationMessageReceiver extends PushMessageReceiver {

    /**
     * Overwritten on every click and used only for that click's launch intent.
     */
    private Context myContext;

    /**
     * 通知被点击后的回调
     * @param context
     * @param pushType 推送服务类型
     * @param pushNotificationMessage 消息体
     * @return Boolean true 表示已处理，false 表示未处理，将执行默认操作
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        this.myContext=context;
        if(AppLaunchAliveUtils.isLaunchedActivity(ContextUtils.getContext(), HomeGroupActivity.class)){//主页已启动
            // The alive check uses a fixed package-name string rather than the context's own
            // package.
            int  isAppalive =  AppLaunchAliveUtils.isAppAlive(ContextUtils.getContext(),
                    "com.meltevia.bbvoice");
            if (1 == isAppalive || 2 == isAppalive) {
                return false;
            }
        }else{//主页未启动，打开启动页
            Intent launch = myContext.getPackageManager().getLaunchIntentForPackage(ContextUtils.getContext().getPackageName());
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launch.setAction("RngPushManager");
            // The route extra is always an empty string here, so the launched app gets no
            // destination from the message.
            launch.putExtra("mGotToRouterString","");
            myContext.startActivity(launch);
            return true;
        }
        // Also reached when the home activity is a task root but the state is neither 1 nor 2,
        // giving the same default handling as states 1 and 2.
        return false;
    }

    /**
     * 通知到达后的回调
     * @param context
     * @param pushType 推送服务类型
     * @param pushNotificationMessage 推送消息对象
     * @return Boolean true 表示已处理，false 表示未处理，将执行默认操作
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }


    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }
}
