/*
 * Drives SMS-code login in two steps. doGetSmsRequest asks the server to send a verification code,
 * and doLoginRequest posts the code-bearing body to the verification login URL. Each step posts
 * JSON through the OKHttpHelper singleton and, on success or failure, tags the ResponseResult with
 * its own type and notifies observers, so observers route replies by type. The order of the two
 * steps is left to the caller.
 */
package com.meltevia.common_library.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SMSLoginContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class SMSLoginModel extends SMSLoginContract.AbstractSMSLoginModel {
    /**
     * These tags are private, so code outside this class must compare result.type against the
     * literal strings rather than these names.
     */
    private static final String TYPE_SEND_LOGIN_VERIFY = "interfaceGetSms";
    private static final String TYPE_LOGIN_WITH_VERIFY = "interfacedoLogin";

    @Override
    public void doGetSmsRequest(Context context, JSONObject body) {
        String url = Protocol.USER_API_URL.SEND_LOGIN_VERIFICATION_CODE_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_SEND_LOGIN_VERIFY;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_SEND_LOGIN_VERIFY;
                notifyObservers(result);
            }
        });
    }

    @Override
    public void doLoginRequest(Context context, JSONObject body) {
        String url = Protocol.USER_API_URL.LOGIN_WITH_VERIFICATION_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, jsonData, new StringCallback() {

            @Override
            public void onSuccess(ResponseResult result) {
                setChanged();
                result.type = TYPE_LOGIN_WITH_VERIFY;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                if (!TextUtils.isEmpty(result.msg)){

                }
                if (!TextUtils.isEmpty(result.data)){

                }
                if (!TextUtils.isEmpty(result.code)){

                }
                // Failure gets the same tag as success, so observers read code and msg to learn
                // the outcome.
                setChanged();
                result.type = TYPE_LOGIN_WITH_VERIFY;
                notifyObservers(result);
            }
        });
    }
}
