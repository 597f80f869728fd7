/*
 * Declares the view, model and presenter roles for two requests: loading user info by id and
 * creating a room by user id. Each request takes a Context and a fastjson JSONObject.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface PersonCenterContract {

        /**
         * Each request has a success and a failed callback, and each callback takes one string.
         */
        interface View extends IBaseView {
            void getGetUserInfoByIdDataSuccess(String successInfo);

            void getGetUserInfoByIdDataFailed(String errorInfo);

            void getCreateRoomByUserIdDataSuccess(String successInfo);

            void getCreateRoomByUserIdDataFailed(String errorInfo);

        }

        abstract class AbstractModel extends BaseModel {
            public abstract void doGetUserInfoByIdRequest(Context context, JSONObject params);

            public abstract void doCreateRoomByUserIdRequest(Context context, JSONObject params);
        }

        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetUserInfoByIdRequest(Context context, JSONObject params);

            /**
             * The create-room method is named sendGetCreateRoomByUserId, without the Request
             * suffix that the other send methods carry.
             */
            public abstract void sendGetCreateRoomByUserId(Context context, JSONObject params);
        }

    }
