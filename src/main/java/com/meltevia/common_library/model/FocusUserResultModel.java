/*
 * Issues three user-related JSON POST requests: finding concerns, fetching visit room lists by
 * user ID, and adding a concern. Every response is forwarded to the model's observers. Each
 * request writes its own type constant into result.type on both the success and failure paths. An
 * observer receiving a ResponseResult learns from that tag which call it answers, and checks the
 * result itself for the outcome.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.FocusUserResultContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class FocusUserResultModel extends FocusUserResultContract.AbstractModel {
    public static final String TYPE_FIND_CONCERN = "findConcern";
    public static final String TYPE_GET_VISIT_ROOM_LIST_BY_USERID = "getVisitRoomListByUserId";
    public static final String TYPE_ADD_CONCERN_USER = "concernUser";

    @Override
    public void doGetFocusUserResultRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.FIND_CONCERN_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Both callbacks mark the model changed and then notify with the tagged result, so
                // observers get one path for success and failure alike.
                setChanged();
                result.type = TYPE_FIND_CONCERN;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_FIND_CONCERN;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doGetVisitRoomListByUserIdRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.GET_VISIT_ROOM_LIST_BY_USERID_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_VISIT_ROOM_LIST_BY_USERID;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_VISIT_ROOM_LIST_BY_USERID;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doGetAddConcernUserRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.CONCERN_USER_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_ADD_CONCERN_USER;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_ADD_CONCERN_USER;
                notifyObservers(result);
            }
        });
    }
}
