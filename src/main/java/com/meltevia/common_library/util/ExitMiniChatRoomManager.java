/*
 * Tears down a minimized voice room for a user. It runs only when the minimize flag is set and the
 * saved room data is non-empty. It then looks up the user's room in the local database, leaves the
 * Agora channel, reports leaveChannel to the server and quits the Rong chat room. After that it
 * deletes the cached room and message rows, releases music playback and resets the minimize state.
 * The server and Rong calls are asynchronous with empty callbacks, so their outcome is ignored and
 * local cleanup runs without waiting for them; a changeNotification broadcast with code 2004 is
 * sent last.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退出小窗时处理该用户所在的房间
 */
public class ExitMiniChatRoomManager {

    /**
     * 退出小窗页面查询该用户是否还在房间，在则退出房间并清理数据
     */
    public static void exitMinChatRoomQueryUserIsChangeRoom(Context context, String userId){
        String roomData = UserInfoManager.getMinimizeRoomData();
        // If either check fails, nothing is touched, including the minimize flags.
        if(UserInfoManager.isMinimizeRoom() && !TextUtils.isEmpty(roomData)){
            QkDb dbUtils = QkDb.create(ContextUtils.getContext(), "bbvoice_db", true);
            Map<String, String> whereMap = new HashMap<>();
            whereMap.put("userId", userId);
            RtcEngine engine = AgoraApplication.getInstance(ContextUtils.getContext()).rtcEngine();

            List<RoomInfoTable> roomInfoTables = dbUtils.findAllByWhere(RoomInfoTable.class,whereMap);
            // Only the first matching row is used; with no row, the flags stay set and no
            // broadcast is sent.
            if(roomInfoTables != null && roomInfoTables.size() > 0){
                String roomId = roomInfoTables.get(0).getRoomId();
                // The channel is left before the server request is sent, so local audio stops even
                // if that request later fails.
                engine.leaveChannel();

                exitRoom(roomId, userId);
                exitRongRoom(roomId);
                clearRoomInfoFromDb(roomInfoTables.get(0).getRoomId(), roomInfoTables.get(0).getUserId(), dbUtils);
                PlayMusicUtils.releaseResource(ContextUtils.getContext(), engine);
                // These three resets clear the same state the check at the top reads.
                UserInfoManager.setMinimizeRoom(false);
                UserInfoManager.setLeaveRoom(true);
                UserInfoManager.setMinimizeRoomData("");

                Intent broadcastIntent = new Intent("changeNotification");
                broadcastIntent.putExtra("code", 2004);
                context.sendBroadcast(broadcastIntent);
            }

        }
    }

    /**
     * Room rows are deleted by both userId and roomId, but public messages by chatRoomId alone, so
     * every cached message for that room is removed whoever sent it.
     */
    private static void clearRoomInfoFromDb(String roomId, String userId, QkDb dbUtils) {
        Map<String, String> whereMap = new HashMap<>();
        whereMap.put("userId", userId);
        whereMap.put("roomId", roomId);
        dbUtils.deletByWhere(whereMap, RoomInfoTable.class);

        Map<String, String> whereMapPublicMessage = new HashMap<>();
        whereMapPublicMessage.put("chatRoomId", roomId);
        dbUtils.deletByWhere(whereMapPublicMessage, PublicMessageTable.class);
    }

    /**
     * 融云注销聊天室
     */
    private static void exitRongRoom(String roomId) {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private static void sendUpdateRoomStatuRequest(JSONObject jobj, final StringCallback callback) {
        // Posts the JSON body to the API base URL plus /room/setRoomStatus and hands the result to
        // the callback.
        String url = Protocol.getApiBaseUrl() + "/room/setRoomStatus";
        OKHttpHelper httpHelper = OKHttpHelper.getInstance();
        httpHelper.postJson(ContextUtils.getContext(), url, jobj.toJSONString(), callback);
    }

    private static void exitRoom(String roomId, String userId){
        JSONObject root = new JSONObject();
        root.put("roomId", roomId);
        root.put("userId", userId);
        root.put("argType", "leaveChannel");

        sendUpdateRoomStatuRequest(root, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {

            }

            @Override
            public void onFailed(ResponseResult responseResult) {

            }
        });

    }

}
