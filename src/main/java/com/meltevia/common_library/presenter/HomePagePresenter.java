/*
 * Loads the home page's channel list, advertisements and ranking list through the model, then
 * passes each reply to the matching view callback. Each send registers this presenter and starts
 * its request only when the network check passes. None of the sends shows a progress dialog, and
 * none checks for a missing view. update dismisses the dialog, unregisters, and routes by type
 * "getChannelList", "findAdvertisement" or "rankingList", treating code "200" as success.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.HomePageContract;

import java.util.Observable;

public class HomePagePresenter extends HomePageContract.AbstractPresenter {
    @Override
    public void sendGetChannelListRequest(Context context, JSONObject jsonObject) {
        // When the check fails, nothing is registered and no request starts, so the view gets no
        // callback at all.
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetChannelListRequest(context,jsonObject);
        }
    }

    @Override
    public void sendGetFindAdvertisementRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetFindAdvertisementRequest(context,jsonObject);
        }
    }

    @Override
    public void sendGetRankingListRequest(Context context, JSONObject jsonObject) {
        if (CommonUtil.checkNetwork(context)) {
            mModel.addObserver(this);
            mModel.doGetRankingListRequest(context,jsonObject);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // mView is used here without a null check, so the view must stay attached until each reply
        // arrives.
        mView.dissmissProgressDialog();
        mModel.deleteObserver(this);
        if (data != null) {
            ResponseResult responseResult = (ResponseResult) data;
            if ("getChannelList".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getChannelListDataSuccess(responseResult.data);
                } else {
                    mView.getChannelListDataFailed(responseResult.msg);
                }
            } else if ("findAdvertisement".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getFindAdvertisementDataSuccess(responseResult.data);
                } else {
                    mView.getFindAdvertisementDataFailed(responseResult.msg);
                }
            }else if ("rankingList".equals(responseResult.type)) {
                if ("200".equals(responseResult.code)) {
                    mView.getRankingListDataSuccess(responseResult.data);
                } else {
                    mView.getRankingListDataFailed(responseResult.msg);
                }
            }
        }
    }
}
