/*
 * Sends a login request as JSON, broadcasts the reply to observers, and separately checks a login
 * body before it is sent. doLoginRequest posts the body through the shared OKHttpHelper. In both
 * callbacks it tags the ResponseResult with TYPE_LOGIN_FLASH before notifying, so observers get
 * success and failure alike and must inspect the result to tell them apart. validateLogin is not
 * called by doLoginRequest, so callers run it first if they want the check.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.LoginContract;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngToastUtil;

public class LoginModel extends LoginContract.AbstractLoginModel {
    /**
     * Tag put on every result this model publishes; observers compare result.type against it.
     */
    public static final String TYPE_LOGIN_FLASH = "login_flash";

    @Override
    public void doLoginRequest(Context cxt, JSONObject body) {
        String url = Protocol.USER_API_URL.LOGIN_URL;
        String jsonData = body.toJSONString();
        OKHttpHelper.getInstance().postJson(cxt, url, jsonData, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The changed flag is set before notifying, as the Observable pattern requires for
                // the notification to go out.
                setChanged();
                result.type = TYPE_LOGIN_FLASH;
                notifyObservers(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                setChanged();
                result.type = TYPE_LOGIN_FLASH;
                notifyObservers(result);
            }

        });
    }

    @Override
    public boolean validateLogin(Context cxt, JSONObject body) {
        boolean bFlag = false;
        String osType = body.getString("osType");
        String token = body.getString("token");
        // osType is checked first, so when both fields are empty only the osType toast shows; e.g.
        // {osType:"android", token:""} toasts about the token and returns false.
        if (CommonUtil.isEmpty(osType)) {
            RngToastUtil.toastShow(cxt, "osType不能为空", 0);

        } else {
            if (CommonUtil.isEmpty(token)) {
                RngToastUtil.toastShow(cxt, "token不能为空", 0);

            } else {
                bFlag = true;
            }
        }
        return bFlag;
    }

}
