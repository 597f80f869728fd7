/*
 * Fetches the home page channel list, advertisements and ranking list from the user API, and
 * passes each ResponseResult to the model's observers. Each result is tagged in result.type with
 * one of this class's three string constants. The channel list and advertisement calls post JSON,
 * while the ranking list goes through getJson, which declares IOException. Success and failure are
 * reported the same way, so observers branch on the tag and read the outcome from the result.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.HomePageContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

import java.io.IOException;

public class HomePageModel extends HomePageContract.AbstractModel {
    public static final String TYPE_GET_CHANNEL_LIST = "getChannelList";
    public static final String TYPE_FIND_ADVERTISEMENT = "findAdvertisement";
    /**
     * Despite its URL-like name, this is only the type tag for ranking list results; the request
     * address comes from Protocol.
     */
    public static final String HOMEPAGE_RANKING_LIST_URL = "rankingList";
    @Override
    public void doGetChannelListRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.ROOM_GET_CHANNEL_LIST_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_CHANNEL_LIST;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_GET_CHANNEL_LIST;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doGetFindAdvertisementRequest(Context context, JSONObject requestJson) {
        // Same pattern as the channel list, against the advertisement endpoint with the
        // TYPE_FIND_ADVERTISEMENT tag.
        String url = Protocol.USER_API_URL.FIND_ADVERTISEMENT_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_FIND_ADVERTISEMENT;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_FIND_ADVERTISEMENT;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doGetRankingListRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.HOMEPAGE_RANKING_LIST_URL;
        String json = requestJson.toJSONString();
        try {
            OKHttpHelper.getInstance().getJson(context, url, json, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    setChanged();
                    result.type = HOMEPAGE_RANKING_LIST_URL;
                    notifyObservers(result);
                }

                @Override
                public void onFailed(ResponseResult result) {
                    setChanged();
                    result.type = HOMEPAGE_RANKING_LIST_URL;
                    notifyObservers(result);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
