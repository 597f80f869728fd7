/*
 * Fetches the room list for one channel and reports it to the view. The send registers this
 * presenter, shows a loading dialog and starts the request. update closes the dialog and
 * unregisters. It calls the success callback with data when the type is "getRoomListByChannelId"
 * and the code is "200", or the failure callback with msg otherwise.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.HomeRoomListContract;

import java.util.Observable;

public class HomeRoomListPresenter extends HomeRoomListContract.AbstractPresenter {
    @Override
    public void sendGetRoomListByChannelIdRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doGetRoomListByChannelIdRequest(context, jsonObject);
        }
    }
    @Override
    public void update(Observable observable, Object data) {
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        // A null notification only closes the dialog and unregisters.
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("getRoomListByChannelId".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getRoomListByChannelIdDataSuccess(responseResult.data);
                } else {
                    mView.getRoomListByChannelIdDataFailed(responseResult.msg);
                }
            }
        }
    }
}
