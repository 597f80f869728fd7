/*
 * Fetches the search hot-word list and passes it to the view. Once the network check passes, the
 * send registers this presenter, shows a loading dialog and starts the request. update closes the
 * dialog, unregisters, and calls the hot-word success or failure callback for replies of type
 * "findHotWord".
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SearchContract;

import java.util.Observable;

public class SearchPresenter extends SearchContract.AbstractPresenter {
    @Override
    public void sendGetHotWordRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doGetHotWordRequest(context, jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("findHotWord".equals(responseResult.type)) {
                // Code "200" means success; any other code, including null, sends msg to the
                // failure callback.
                if ("200".equals(responseResult.code)) {
                    mView.getHotWordDataSuccess(responseResult.data);
                } else {
                    mView.getHotWordDataFailed(responseResult.msg);
                }
            }
        }
    }
}
