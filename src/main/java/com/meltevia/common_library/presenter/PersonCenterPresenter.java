/*
 * Loads a user's info by id and creates a room for a user, reporting both to the person-center
 * view. Each send registers this presenter on the model and starts the request only after the
 * network check passes, without showing a dialog. update closes the dialog and unregisters. It
 * routes "getUserInfoById" replies to the user-info callbacks and "save" replies to the
 * room-creation callbacks, with code "200" meaning success.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.PersonCenterContract;

import java.util.Observable;

public class PersonCenterPresenter extends PersonCenterContract.AbstractPresenter {
    @Override
    public void sendGetUserInfoByIdRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetUserInfoByIdRequest(context,jsonObject);
        }
    }

    @Override
    public void sendGetCreateRoomByUserId(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doCreateRoomByUserIdRequest(context,jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("getUserInfoById".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getGetUserInfoByIdDataSuccess(responseResult.data);
                } else {
                    mView.getGetUserInfoByIdDataFailed(responseResult.msg);
                }
            }else if ("save".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getCreateRoomByUserIdDataSuccess(responseResult.data);
                } else {
                    mView.getCreateRoomByUserIdDataFailed(responseResult.msg);
                }
            }
        }
    }
}
