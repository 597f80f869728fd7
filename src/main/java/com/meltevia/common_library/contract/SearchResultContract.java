/*
 * Declares the view, model and presenter roles for two requests: a search by room or user type and
 * creating a room by user id. Each request takes a Context and a fastjson JSONObject.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface SearchResultContract {

        interface View extends IBaseView{
            void getSearchResultByRoomUserTypeDataSuccess(String successInfo);
            /**
             * Named without the Data part that the other failure callback in this view uses.
             */
            void getSearchResultByRoomUserTypeFailed(String errorInfo);
            void getCreateRoomByUserIdDataSuccess(String successInfo);
            void getCreateRoomByUserIdDataFailed(String errorInfo);

        }

        abstract class AbstractModel extends BaseModel {
            public abstract void doGetSearchResultByRoomUserTypeRequest(Context context, JSONObject params);
            public abstract void doCreateRoomByUserIdRequest(Context context, JSONObject params);
        }

        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetSearchResultByRoomUserTypeRequest(Context context, JSONObject params);
            /**
             * Named without the Request suffix, unlike the search method above.
             */
            public abstract void sendGetCreateRoomByUserId(Context context, JSONObject params);
        }

    }
