/*
 * Runs a search by room and user type and creates a room. Each request posts its JSON body through
 * the OKHttpHelper singleton and publishes the reply to observers. Each request has its own type
 * tag, applied in both the success and failure callbacks before notifyObservers, so one observer
 * can handle both requests by switching on result.type.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SearchResultContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class SearchResultModel extends SearchResultContract.AbstractModel {
    public static final String TYPE_SEARCH = "search";
    /**
     * Equals PersonCenterModel's room-creation tag and posts to the same ROOM_SAVE_URL, so both
     * models report room creation identically.
     */
    public static final String TYPE_CREATE_ROOM_BY_ID = "save";

    @Override
    public void doGetSearchResultByRoomUserTypeRequest(Context cxt, JSONObject body) {
        String url = Protocol.USER_API_URL.SEARCH_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(cxt, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Replies are tagged on both paths, failures included, so observers of this model
                // never receive an untyped result.
                setChanged();
                result.type = TYPE_SEARCH;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_SEARCH;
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
