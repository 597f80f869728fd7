/*
 * Sends SMS code and SMS login requests, then reports their replies to the view. Both sends share
 * one observer registration on the model, counted by mPendingRequests. update closes the dialog,
 * lowers the count, unregisters when the count reaches zero, and dispatches by type
 * "interfacedoLogin" or "interfaceGetSms".
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SMSLoginContract;

import java.util.Observable;

public class SMSLoginPresenter extends SMSLoginContract.AbstractSMSLoginPresenter {
    /**
     * Number of sent requests whose replies have not yet come back through update.
     */
    private int mPendingRequests = 0;

    @Override
    public void sendLoginRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            // java.util.Observable keeps a single registration when the same observer is added
            // twice. After an SMS send and then a login send the count is 2, and the first reply
            // leaves it at 1 and still registered.
            mModel.addObserver(this);
            mPendingRequests++;
            mView.showProgressDialog("加载中...", null);
            mModel.doLoginRequest(context, jsonObject);
        }
    }

    @Override
    public void sendSmsRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mPendingRequests++;
            mView.showProgressDialog("加载中...", null);
            mModel.doGetSmsRequest(context, jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        mView.dissmissProgressDialog();
        // The registration lasts until every request in flight has had its response.
        mPendingRequests--;
        if (mPendingRequests <= 0) {
            // Clamping stops a stray notification from driving the count negative; from -1, two
            // sends would reach only 1, and the first reply would unregister.
            mPendingRequests = 0;
            mModel.deleteObserver(this);
        }
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("interfacedoLogin".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.loginSuccess(responseResult.data);
                } else {
                    mView.loginFailed(responseResult.msg);
                }
            }else if ("interfaceGetSms".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getSmsSuccess(responseResult.data);
                } else {
                    mView.getSmsFailed(responseResult.msg);
                }
            }
        }
    }

}
