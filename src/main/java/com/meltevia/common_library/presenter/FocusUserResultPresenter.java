/*
 * Requests the followed-user result, the list of rooms a user visited, and a follow action, then
 * hands the model's replies to the view. Each send checks for a view and a network, registers this
 * presenter on the model and starts the request; only the follow request shows a loading dialog.
 * update dismisses the dialog and unregisters. It then dispatches by type "findConcern",
 * "getVisitRoomListByUserId" or "concernUser", calling success when the code is "200" and failure
 * with msg otherwise.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.FocusUserResultContract;

import java.util.Observable;

/**
 * 把关注的用户的结果的Presenter
 */
public class FocusUserResultPresenter extends FocusUserResultContract.AbstractPresenter {

    @Override
    public void sendGetFocusUserResultRequest(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetFocusUserResultRequest(context, jsonObject);
        }
    }

    @Override
    public void sendGetVisitRoomListByUserIdRequest(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            // The order matches the other sends: view check, then network check, then registration
            // before the request.
            mModel.addObserver(this);
            mModel.doGetVisitRoomListByUserIdRequest(context, jsonObject);
        }
    }

    @Override
    public void sendGetAddConcernUserRequest(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doGetAddConcernUserRequest(context,jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (mView ==null){return;}
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            // The cast assumes the model notifies only with ResponseResult objects; any other
            // non-null data would throw ClassCastException here.
            ResponseResult responseResult = (ResponseResult) data;
            if ("findConcern".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getFocusUserResultDataSuccess(responseResult.data);
                } else {
                    mView.getFocusUserResultDataFailed(responseResult.msg);
                }
            }else if("getVisitRoomListByUserId".equals(responseResult.type)){
                if ("200".equals(responseResult.code)) {
                    mView.getVisitRoomListByUserIdDataSuccess(responseResult.data);
                } else {
                    mView.getVisitRoomListByUserIdDataFailed(responseResult.msg);
                }
            }else if("concernUser".equals(responseResult.type)){
                // The dialog was already dismissed at the top of update, so this repeats the call
                // for the follow reply only.
                mView.dissmissProgressDialog();
                if ("200".equals(responseResult.code)) {
                    mView.getAddConcernUserDataSuccess(responseResult.data);
                } else {
                    mView.getAddConcernUserDataFailed(responseResult.msg);
                }
            }
        }
    }
}
