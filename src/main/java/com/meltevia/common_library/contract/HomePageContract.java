/*
 * Declares the view, model and presenter roles for the home page's three requests: a channel list,
 * a ranking list and find-advertisement data.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface HomePageContract {

        /**
         * Every request has a success and a failed callback, and each callback receives one
         * string.
         */
        interface View extends IBaseView{
            void getChannelListDataSuccess(String successInfo);
            void getChannelListDataFailed(String errorInfo);
            void getRankingListDataSuccess(String successInfo);
            void getRankingListDataFailed(String errorInfo);

            void getFindAdvertisementDataSuccess(String successInfo);
            void getFindAdvertisementDataFailed(String errorInfo);
        }

        /**
         * Each request method takes a Context and a fastjson JSONObject and returns nothing, so
         * results can only come back through the view callbacks.
         */
        abstract class AbstractModel extends BaseModel {

            public abstract void doGetChannelListRequest(Context context, JSONObject params);

            public abstract void doGetRankingListRequest(Context context, JSONObject params);

            public abstract  void  doGetFindAdvertisementRequest(Context context, JSONObject params);
        }

        /**
         * Tied by generics to this View and AbstractModel, and able to receive update(Observable,
         * Object) as a java.util.Observer.
         */
        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetChannelListRequest(Context context, JSONObject params);

            public abstract void sendGetRankingListRequest(Context context, JSONObject params);

            public abstract void sendGetFindAdvertisementRequest(Context context, JSONObject params);
        }

    }
