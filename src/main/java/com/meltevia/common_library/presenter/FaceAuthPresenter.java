/*
 * Sends real-name authentication and identity-card-number check requests through the model and
 * routes each reply to the view. Each send registers this presenter as an observer on the model,
 * shows a loading dialog, then starts the request. The model later calls update with a
 * ResponseResult, which closes the dialog, unregisters, and picks a success or failure callback
 * from the result's type and code. A null view stops both sending and handling.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.FaceAuthContract;

import java.util.Observable;

/**
 * 人脸识别Presenter
 */
public class FaceAuthPresenter extends FaceAuthContract.AbstractPresenter {

    @Override
    public void sendUpdateRealNameAuthenticationRequest(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            // Registering before the request starts means a reply that the model delivers at once
            // still reaches update.
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doUpdateRealNameAuthenticationRequest(context, jsonObject);
        }
    }

    @Override
    public void sendCheckIdentityCardNumberRequest(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doCheckIdentityCardNumberRequest(context, jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (mView ==null){return;}
        mView.dissmissProgressDialog();
        // Each reply unregisters, so every send must register again; a reply whose type matches
        // neither branch is dropped.
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("realNameAuthentication".equals(responseResult.type)) { //实名认证
                // The code is compared as a string, so a null code or any value other than "200"
                // goes to the failure callback with msg.
                if ("200".equals(responseResult.code)) {
                    mView.updateRealNameAuthenticationSuccess(responseResult.data);
                } else {
                    mView.updateRealNameAuthenticationFailed(responseResult.msg);
                }
            } else if ("checkIdentityCardNumber".equals(responseResult.type)) { //证件验证
                if ("200".equals(responseResult.code)) {
                    mView.checkIdentityCardNumberSuccess(responseResult.data);
                } else {
                    mView.checkIdentityCardNumberFailed(responseResult.msg);
                }
            }
        }
    }
}
