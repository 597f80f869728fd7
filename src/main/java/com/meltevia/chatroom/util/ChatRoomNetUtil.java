/*
 * Sends a room status change as JSON through the shared OkHttp helper, with the result passed to
 * the given callback.
 */
package com.meltevia.chatroom.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;

/**
 * 聊天室网络请求工具类
 */

public class ChatRoomNetUtil {


    /**
     * 改变房间状态
     *
     * @param context
     * @param data
     * @param callback
     */
    public static void sendUpdateRoomStatuRequest(Context context, JSONObject data, StringCallback callback) {
        // data must be non-null, since it is serialized before the request is made.
        OKHttpHelper.getInstance().postJson(context, Protocol.ROOM_API_URL.UPDATE_ROOM_STATU_API_URL, data.toJSONString(), callback);
    }
}
