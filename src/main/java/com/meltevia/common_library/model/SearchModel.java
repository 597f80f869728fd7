/*
 * Fetches hot search words by posting a JSON body to the hot-word URL and forwarding the reply to
 * observers. Both callbacks tag the ResponseResult with TYPE_FIND_HOT_WORD before notifying, so
 * failures reach observers through the same path as successes.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SearchContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class SearchModel extends SearchContract.AbstractModel {
    public static final String TYPE_FIND_HOT_WORD = "findHotWord";

    @Override
    public void doGetHotWordRequest(Context cxt, JSONObject body) {
        String url = Protocol.USER_API_URL.FIND_HOT_WORD_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(cxt, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The flag is set first so notifyObservers actually delivers the tagged result.
                setChanged();
                result.type = TYPE_FIND_HOT_WORD;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_FIND_HOT_WORD;
                notifyObservers(result);
            }

        });
    }
}
