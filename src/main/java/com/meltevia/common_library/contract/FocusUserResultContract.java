/*
 * Declares the view, model and presenter roles for three user-related requests: a focus-user
 * result, adding a concern user, and listing visited rooms by user id.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface FocusUserResultContract {

        /**
         * Callbacks come in success and failed pairs, one pair per request, and each callback
         * carries a single string.
         */
        interface View extends IBaseView {
            void getFocusUserResultDataSuccess(String successInfo);

            void getFocusUserResultDataFailed(String errorInfo);

            void getAddConcernUserDataSuccess(String successInfo);

            void getAddConcernUserDataFailed(String errorInfo);

            void getVisitRoomListByUserIdDataSuccess(String successInfo);

            void getVisitRoomListByUserIdDataFailed(String errorInfo);
        }

        /**
         * Each do method has the same Context and fastjson JSONObject signature as the presenter
         * send method with the same request name.
         */
        abstract class AbstractModel extends BaseModel {
            public abstract void doGetFocusUserResultRequest(Context context, JSONObject params);

            public abstract void doGetAddConcernUserRequest(Context context, JSONObject params);

            public abstract void doGetVisitRoomListByUserIdRequest(Context context, JSONObject params);
        }

        /**
         * Bound by its generic parameters to this file's View and AbstractModel, and able to
         * receive update(Observable, Object) as a java.util.Observer.
         */
        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetFocusUserResultRequest(Context context, JSONObject params);

            public abstract void sendGetAddConcernUserRequest(Context context, JSONObject params);

            public abstract void sendGetVisitRoomListByUserIdRequest(Context context, JSONObject params);
        }
    }
