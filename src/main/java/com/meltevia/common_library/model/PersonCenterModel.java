/*
 * Posts user-info lookup and room-creation requests as JSON and publishes each reply to observers.
 * Both methods share one shape. Each serializes the body, posts it via the OKHttpHelper singleton
 * to a Protocol URL, then tags the ResponseResult with a per-request type in both the success and
 * failure callbacks and notifies. Because both outcomes carry the same tag, observers route by
 * type and judge success from the result's own fields.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.PersonCenterContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class PersonCenterModel extends PersonCenterContract.AbstractModel {
    public static final String TYPE_GET_USERINFO_BY_ID = "getUserInfoById";
    /**
     * Same string as SearchResultModel's room-creation tag, so an observer watching both models
     * cannot tell their room results apart by type alone.
     */
    public static final String TYPE_CREATE_ROOM_BY_ID = "save";

    @Override
    public void doGetUserInfoByIdRequest(Context cxt, JSONObject body) {
        String url = Protocol.USER_API_URL.GET_USERINFO_BY_ID_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(cxt, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_USERINFO_BY_ID;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_USERINFO_BY_ID;
                notifyObservers(result);
            }

        });
    }

    @Override
    public void doCreateRoomByUserIdRequest(Context cxt, JSONObject body) {
        String url = Protocol.USER_API_URL.ROOM_SAVE_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(cxt, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_CREATE_ROOM_BY_ID;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_CREATE_ROOM_BY_ID;
                notifyObservers(result);
            }

        });
    }
}
