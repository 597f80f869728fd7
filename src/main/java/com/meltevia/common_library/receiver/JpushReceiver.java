/*
 * Dispatches JPush broadcast intents by their action string. When a notification is opened, its
 * EXTRA JSON is read for a "url" field, and that value is routed to "/user/push_router_jump"
 * through ARouter. When a connection comes up and both a registration ID and a stored user ID
 * exist, it starts SaveRegistrationIdThread, which posts the pair as JSON and sets the
 * RegistrationIDManager flag on success. The other actions only read values. The remaining helpers
 * inspect running tasks or dump a Bundle.
 */
package com.meltevia.common_library.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RegistrationIDManager;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "XXJpushReceiver";
    private static int count = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from any branch is caught and dropped here, so the broadcast always
        // returns normally.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String sRegId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//消息收到

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//通知显示到通知栏
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//通知被点击
                try {

                    String title = null, content = null, url = null;
                    String message = null;
                    // getExtras() can return null; content then stays null, the emptiness check
                    // below fails, and no navigation happens.
                    if (bundle != null) {
                        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                        message = bundle.getString("cn.jpush.android.ALERT");
                        content = bundle.getString("cn.jpush.android.EXTRA");
                    }
                    // Example: EXTRA {"url":"/a/b"} gives url "/a/b". Valid JSON without a url key
                    // gives "" from optString. Invalid JSON leaves url null, because the parse
                    // error is dropped.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            url = jsonObject.optString("url");

                        } catch (Exception ex) {
                        }
                        // Runs whenever EXTRA is non-empty, even after a failed parse, so the
                        // route can receive null or an empty string.
                        launchAppGoTo(context, url);
                    }
                } catch (Exception e) {
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {//富媒体通知回调

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {//连接状态
                // A missing CONNECTION_CHANGE extra counts as disconnected, so nothing is
                // uploaded.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                final String sRegId = JPushInterface.getRegistrationID(context);
                if (connected && !TextUtils.isEmpty(sRegId)) {
                    // The upload needs a logged-in user: an empty user ID skips it, even when
                    // connected with a registration ID.
                    String mUserId = UserInfoManager.getKeyUserId();
                    if (!TextUtils.isEmpty(mUserId)) {
                        // Each qualifying CONNECTION broadcast starts a new thread, so repeated
                        // connect events can post the same pair more than once.
                        saveRegistrationIdThread = new SaveRegistrationIdThread(context, mUserId, sRegId);
                        saveRegistrationIdThread.start();
                    }

                }
            }

        } catch (Exception e) {
        }
    }

    private SaveRegistrationIdThread saveRegistrationIdThread;

    /**
     * Non-static inner class, so each thread also keeps a reference to the receiver instance that
     * created it.
     */
    private class SaveRegistrationIdThread extends Thread {

        Context mContext;
        String userId;
        String registrationID;

        public SaveRegistrationIdThread(Context context, String userId, String registrationID) {
            this.mContext = context;
            this.userId = userId;
            this.registrationID = registrationID;
        }

        @Override
        public void run() {
            if (mContext != null) {
                String url = Protocol.USER_API_URL.SAVE_REGISTRATIONID_URL;
                // Fully qualified because the simple name JSONObject already refers to
                // org.json.JSONObject in this file.
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("userId", userId);
                params.put("registrationId", registrationID);
                // Produces a JSON object with the keys userId and registrationId, e.g. user u1 and
                // ID r1 give {"userId":"u1","registrationId":"r1"}.
                String json = params.toJSONString();
                OKHttpHelper.getInstance().postJson(mContext, url, json, new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // Only a success response marks the registration ID as saved. onFailed
                        // leaves the flag as it was, and the next connected broadcast posts again.
                        RegistrationIDManager.getInstance().setSaveRegistrationID(true);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                    }
                });
            }

        }
    }

    /**
     * Passes url as the string extra mGotToRouterString. FLAG_ACTIVITY_NEW_TASK is required
     * because the receiver's context is not an Activity.
     */
    private void launchAppGoTo(Context context, String url) {
        ARouter.getInstance().build("/user/push_router_jump")
                .withString("mGotToRouterString", url)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);

    }

    /**
     * getRunningTasks(1) asks only for the most recent task. Returns null when the list is null or
     * empty.
     */
    public static String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager)
                (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断指定activity是否为正在运行任务的根activity
     *
     * @param context
     * @param cls
     * @return
     */
    public boolean isLaunchedActivity(@NonNull Context context, Class<?> cls) {
        // resolveActivity returns null when no activity matches cls, and the method then returns
        // false without querying tasks.
        final ComponentName componentName = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (null != componentName) {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to the 10 most recent tasks and matches only baseActivity, so cls counts
            // only as a task's root, not as an activity higher in its stack.
            final List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            for (final ActivityManager.RunningTaskInfo taskInfo : taskList) {
                if (taskInfo.baseActivity.equals(componentName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA logs a note and adds no line for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Example: EXTRA {"url":"x"} appends "\nkey:cn.jpush.android.EXTRA, value:
                        // [url - x]", with one such line per JSON key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure logs and drops only the EXTRA lines; the loop goes on with
                    // the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
