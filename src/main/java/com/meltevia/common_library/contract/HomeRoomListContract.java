/*
 * Declares view, model and presenter roles for one request, fetching a room list by channel id,
 * with a Context and a fastjson JSONObject as its inputs.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface HomeRoomListContract {

        /**
         * The result arrives as either a success string or a failed string.
         */
        interface View extends IBaseView{
            void getRoomListByChannelIdDataSuccess(String successInfo);
            void getRoomListByChannelIdDataFailed(String errorInfo);

        }

        abstract class AbstractModel extends BaseModel {

            public abstract void doGetRoomListByChannelIdRequest(Context context, JSONObject params);
        }

        /**
         * Tied by generics to this View and AbstractModel, and implements java.util.Observer.
         */
        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetRoomListByChannelIdRequest(Context context, JSONObject params);

        }

    }
