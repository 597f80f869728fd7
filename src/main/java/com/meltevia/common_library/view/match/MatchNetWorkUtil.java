/*
 * Builds the JSON bodies for the match feature's server calls and posts them through the shared
 * OKHttpHelper, each to its own Protocol.MATCH_URL endpoint. Every method is static and returns
 * nothing; results come back only through the given StringCallback. HeartMatchActivity uses the
 * avatar, match and count calls.
 */
package com.meltevia.common_library.view.match;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class MatchNetWorkUtil {

    //得到玩家头像以及参数
    public static void getUserHeadImageIcon(Context context, String userId, String sex, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        // A null sex, as HeartMatchActivity passes for its all filter, is put into the body as
        // given.
        jsonObject.put("sex", sex);
        OKHttpHelper.getInstance().postJson(context, Protocol.MATCH_URL.GET_USER_HEAD_IMAGE_ICON, jsonObject.toJSONString(), callback);
    }

    //获取匹配到的玩家
    public static void getMatchUser(Context context, String userId, String sex, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("sex", sex);
        OKHttpHelper.getInstance().postJson(context, Protocol.MATCH_URL.GET_MATCHING_USER, jsonObject.toJSONString(), callback);
    }

    /**
     * Takes toUserId before userId. Each id goes into the body under its own key, so swapped
     * arguments swap the two users.
     */
    public static void getUserShare(Context context, String toUserId, String userId, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("toUserId", toUserId);
        OKHttpHelper.getInstance().postJson(context, Protocol.MATCH_URL.GET_USER_SHARE, jsonObject.toJSONString(), callback);
    }


    /**
     * Same parameter order and body shape as getUserShare, sent to the room info endpoint.
     */
    public static void getRoomInfo(Context context, String toUserId, String userId, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("toUserId", toUserId);
        OKHttpHelper.getInstance().postJson(context, Protocol.MATCH_URL.GET_ROOM_INFO, jsonObject.toJSONString(), callback);
    }

    //获取用户匹配信息
    public static void getUserMatchCount(Context context, String userId, StringCallback callback) {
        // Only the user id is sent; HeartMatchActivity reads surplusNum from the reply.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        OKHttpHelper.getInstance().postJson(context, Protocol.MATCH_URL.GET_USER_MATCH_COUNT, jsonObject.toJSONString(), callback);
    }
}
