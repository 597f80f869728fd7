/*
 * Handles a tap on a push notification and routes the app to the link the notification carries. It
 * reads the notification JSON from the intent's data URI or, failing that, from the
 * "JMessageExtra" extra, and takes the target link from the "url" field of its nested extras
 * object. If the home screen has been launched, it forwards the link to the
 * "/user/push_router_jump" route; otherwise it relaunches the app's launcher activity with the
 * link attached. Finally it reports the click to JPush with the message id and the source
 * platform. Malformed JSON ends the flow silently, before any routing or reporting.
 */
package com.meltevia.common_library.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.AppLaunchAliveUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:openClick
 */
public class OpenClickActivity extends Activity {

    private static final String TAG = "XXOpenClickActivity";

    private Context mContext;

    /**
     * Keys read from the notification JSON; optString/optInt return "" or 0 when a key is absent,
     * so missing fields never throw.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_click_activity);
        mContext = this;
        handleOpenClick();
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        // The data URI takes priority; the "JMessageExtra" extra is read only when the URI is
        // absent or its text is empty.
        String data = null;

        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        // 接收到的内容
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        // Returns with nothing to parse, so there is no routing, no finish and no click report.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jSONObject = new JSONObject(data);
            String msgId = jSONObject.optString(KEY_MSGID);
            // A missing "rom_type" reads as 0, which getPushSDKName maps to "jpush".
            byte pushFrom = (byte) jSONObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jSONObject.optString(KEY_TITLE);
            String content = jSONObject.optString(KEY_CONTENT);
            String extras = jSONObject.optString(KEY_EXTRAS);
            String dialogText = "msgId:" + String.valueOf(msgId) + "\n"
                    + "title:" + String.valueOf(title) + "\n"
                    + "content:" + String.valueOf(content) + "\n"
                    + "extras:" + String.valueOf(extras) + "\n"
                    + "platform:" + getPushSDKName(pushFrom);

            // Stays "" when extras is empty or has no "url" key, so the link may be empty on
            // either branch below.
            String mGotToRouterString = "";
            // 从extras中取出跳转的url
            if (!TextUtils.isEmpty(extras)) {
                // An extras string that is not a JSON object throws JSONException here, which
                // skips both the routing and the JPush report.
                JSONObject extraJs = new JSONObject(extras);
                mGotToRouterString = extraJs.optString("url");
            }

            // 首页已启动过则直接路由跳转，否则先启动应用
            if (AppLaunchAliveUtils.isLaunchedActivity(this,HomeGroupActivity.class)) {
                //跳转
                int appAlive = AppLaunchAliveUtils.isAppAlive(ContextUtils.getContext(), "com.meltevia.bbvoice");
                // Navigation and finish happen only for results 1 or 2; any other value goes
                // straight on to the click report.
                if (1 == appAlive || 2 == appAlive) {

                    if (RngConstants.isFrontApp) {
                        ARouter.getInstance().build("/user/push_router_jump")
                                .withString("mGotToRouterString",mGotToRouterString)
                                .navigation(this);
                    } else {
                        // When isFrontApp is false, this call is the same navigation with
                        // FLAG_ACTIVITY_NEW_TASK added.
                        ARouter.getInstance().build("/user/push_router_jump")
                                .withString("mGotToRouterString",mGotToRouterString)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this);
                    }

                    finish();

                }

            } else {
                //不存在的话，我们就直接启动它
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(ContextUtils.getContext().getPackageName());
                // NEW_TASK with CLEAR_TASK discards the existing task, so the launcher activity
                // starts as the only activity in a fresh task.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动
                launchIntent.setAction("RngPushManager");

                // The link extra is attached only when non-empty, so the launched activity sees no
                // "mGotToRouterString" for a link-less push.
                if (!TextUtils.isEmpty(mGotToRouterString)) {
                    launchIntent.putExtra("mGotToRouterString", mGotToRouterString);
                }
                startActivity(launchIntent);
            }

            //上报通知被点击(用于第三方平台)
            JPushInterface.reportNotificationOpened(this, msgId, pushFrom);

        } catch (JSONException e) {
        }
    }



    /**
     * Maps the platform code to a display name, e.g. 2 → "huawei", 8 → "fcm"; unlisted codes such
     * as 6 or 7 fall back to "jpush".
     */
    private String getPushSDKName(byte which) {
        String whichPushSDK;
        switch (which) {
            case 0:
                whichPushSDK = "jpush";
                break;
            case 1:
                whichPushSDK = "xiaomi";
                break;
            case 2:
                whichPushSDK = "huawei";
                break;
            case 3:
                whichPushSDK = "meizu";
                break;
            case 4:
                whichPushSDK = "oppo";
                break;
            case 5:
                whichPushSDK = "vivo";
                break;
            case 8:
                whichPushSDK = "fcm";
                break;
            default:
                whichPushSDK = "jpush";
                break;
        }
        return whichPushSDK;
    }

}
