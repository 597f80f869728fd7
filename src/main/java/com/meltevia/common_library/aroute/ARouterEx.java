/*
 * Static launch helpers that open the in-app web view route with a URL or start a private chat.
 * Some of them first record user ids in H5InterfaceUserInfoManager and then navigate. Each web
 * view call builds an ARouter postcard and navigates with the given context.
 */
package com.meltevia.common_library.aroute;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.rongyunchatmessage.PrivateChatManager;

public class ARouterEx {

    /**
     * The caller picks the intent flags; FLAG_ACTIVITY_NEW_TASK is needed when the context is not
     * an Activity.
     */
    public static void openWebView(
            int intWithFlags, Context context, String url) {
        ARouter.getInstance()
                .build(JumpProtocol.WEB_VIEW_JUMP_URL.WEBVIEW_JUMP_URL)
                .withString("extra_url", url)
                //增加标志位
                .withFlags(intWithFlags)
                .navigation(context);
    }


    /**
     * 聊天室前设置
     *
     * @param context
     * @param h5Url
     * @param params
     */
    public static void openNewWebViewChatRoomSettingByParams(
            Context context, String h5Url, String params) {
        // Returns without navigating on a null context or on an empty URL or params.
        if (context == null || TextUtils.isEmpty(h5Url) || TextUtils.isEmpty(params)) {
            return;
        }
        // params is parsed as a JSON object such as {"userId":"7","roomId":"42"}, which gives the
        // address h5Url + "?roomId=42".
        JSONObject jsonObject = JSON.parseObject(params);
        //拼串:需要用户ID
        String userId = jsonObject.getString("userId");
        String roomId = jsonObject.getString("roomId");
        // Both ids are required; if either is missing, nothing is stored and no page opens.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
            // The user id is stored before navigation starts, so it is already set when the page
            // is launched.
            H5InterfaceUserInfoManager.getInstance().setH5UserId(userId);
            ARouter.getInstance().build(JumpProtocol
                    .WEB_VIEW_JUMP_URL.WEBVIEW_JUMP_URL)
                    .withString("extra_url",
                            h5Url + "?roomId=" + roomId)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        }
    }

    /**
     * 聊天室中 用户信息卡片上的举报
     *
     * @param context
     */
    public static void openWebViewByUserTipOff(
            Context context, String creatorId, String userId) {
        // Both ids must be non-empty. The creator and target user ids are saved before the report
        // page opens with userId in its query.
        if (!TextUtils.isEmpty(creatorId) && !TextUtils.isEmpty(userId)) {
            H5InterfaceUserInfoManager.getInstance().setUserTipOffInfoCreatorId(creatorId);
            H5InterfaceUserInfoManager.getInstance().
                    setUserTipOffInfoUserId(userId);

            ARouter.getInstance()
                    .build(JumpProtocol.WEB_VIEW_JUMP_URL.WEBVIEW_JUMP_URL)
                    .withString("extra_url",
                            RngConstants.H5UrlConstans.USER_TIP_OFF_URL
                                    + "?userId="
                                    + userId).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        }
    }

    //私聊
    public static void startPrivateChat(
            Context context, String pmID, String pmNN, String pmHead) {
        PrivateChatManager.startPrivateChatMessage(context, pmID, pmNN, pmHead);
    }
}
