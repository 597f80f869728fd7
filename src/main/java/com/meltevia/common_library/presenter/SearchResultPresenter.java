/*
 * Runs a search by room or user type and creates a room for a user, reporting both to the
 * search-result view. Each send returns early when there is no view; otherwise it registers this
 * presenter and starts the request if the network check passes. Only room creation shows a loading
 * dialog. update, also skipped when there is no view, closes the dialog, unregisters and routes by
 * type "search" or "save".
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.SearchResultContract;

import java.util.Observable;

public class SearchResultPresenter extends SearchResultContract.AbstractPresenter {

    @Override
    public void sendGetSearchResultByRoomUserTypeRequest(Context context, JSONObject jsonObject) {
        // With this early return, a detached view means no registration and no request.
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetSearchResultByRoomUserTypeRequest(context,jsonObject);
        }
    }
    @Override
    public void sendGetCreateRoomByUserId(Context context, JSONObject jsonObject) {
        if (mView ==null){return;}
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mView.showProgressDialog("加载中...",null);
            mModel.doCreateRoomByUserIdRequest(context,jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Returning here skips deleteObserver, so the presenter stays registered and keeps
        // receiving notifications.
        if (mView ==null){return;}
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("search".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getSearchResultByRoomUserTypeDataSuccess(responseResult.data);
                } else {
                    mView.getSearchResultByRoomUserTypeFailed(responseResult.msg);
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
