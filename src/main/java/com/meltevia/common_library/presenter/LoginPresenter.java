/*
 * Validates login input, sends the login request and reports the result to the view. The send
 * registers with the model and shows a dialog only after validation and the network check both
 * pass. update closes the dialog, unregisters and dispatches replies of type "login_flash".
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.LoginContract;

import java.util.Observable;

/**
 * 登录页Presenter
 */
public class LoginPresenter extends LoginContract.AbstractLoginPresenter {

    @Override
    public void sendLoginRequest(Context context, JSONObject jsonObject) {
        // Validation runs first, so invalid input triggers neither the network check nor the
        // dialog.
        if (mModel.validateLogin(context, jsonObject)) {
            if (CommonUtil.checkNetwork(context)) {
                mModel.addObserver(this);
                mView.showProgressDialog("加载中...", null);
                mModel.doLoginRequest(context, jsonObject);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("login_flash".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.loginSuccess(responseResult.data);
                } else {
                    // A failure with an empty message reaches no callback; the view only sees the
                    // dialog close.
                    if (!CommonUtil.isEmpty(responseResult.msg)) {
                        mView.loginFailed(responseResult.msg);
                    }
                }
            }
        }
    }
}
