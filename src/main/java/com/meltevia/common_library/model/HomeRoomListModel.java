/*
 * Requests the rooms of one channel with a JSON POST. The ResponseResult, tagged
 * TYPE_GET_ROOM_LIST_BY_CHANNEL_ID, goes to the model's observers on both success and failure.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.HomeRoomListContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class HomeRoomListModel extends HomeRoomListContract.AbstractModel {
    public static final String TYPE_GET_CHANNEL_LIST = "getChannelList";
    public static final String TYPE_GET_ROOM_LIST_BY_CHANNEL_ID = "getRoomListByChannelId";


    @Override
    public void doGetRoomListByChannelIdRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.ROOM_ROOM_LIST_BY_CHANNEL_ID_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The tag is set before notifying so that observers can route the result by type.
                setChanged();
                result.type = TYPE_GET_ROOM_LIST_BY_CHANNEL_ID;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_ROOM_LIST_BY_CHANNEL_ID;
                notifyObservers(result);
            }
        });
    }
}
