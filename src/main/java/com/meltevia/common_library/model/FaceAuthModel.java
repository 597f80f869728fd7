/*
 * Sends the real-name authentication request and the identity card number check request as JSON
 * POSTs, and reports each outcome to the model's observers. Success and failure both hand over the
 * ResponseResult with the same type tag. Observers therefore tell the two requests apart by
 * result.type and must judge success from the result itself.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.FaceAuthContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class FaceAuthModel extends FaceAuthContract.AbstractModel {
    public static final String TYPE_REALNAME_AUTH = "realNameAuthentication";
    public static final String TYPE_CHECK_IDENTITY_CARDNUMBER = "checkIdentityCardNumber";

    @Override
    public void doUpdateRealNameAuthenticationRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.REAL_NAME_AUTHENTICATION_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The result's type is overwritten with this request's tag before observers see
                // it; the failure path below does the same.
                setChanged();
                result.type = TYPE_REALNAME_AUTH;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_REALNAME_AUTH;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doCheckIdentityCardNumberRequest(Context context, JSONObject requestJson) {
        String url = Protocol.USER_API_URL.CHECK_IDENTITY_CARD_NUMBER_URL;
        String json = requestJson.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_CHECK_IDENTITY_CARDNUMBER;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_CHECK_IDENTITY_CARDNUMBER;
                notifyObservers(result);
            }
        });
    }
}
