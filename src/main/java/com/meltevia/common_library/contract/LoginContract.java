/*
 * Declares the view, model and presenter roles for login, with a Context and a fastjson JSONObject
 * passed to each call.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface LoginContract {

    /**
     * loginSuccess and loginFailed each receive one string.
     */
    interface LoginView extends IBaseView{
        void loginSuccess(String successInfo);
        void loginFailed(String errorInfo);
    }

    abstract class AbstractLoginModel extends BaseModel {
        /**
         * Unlike the request methods, this one returns a boolean from the same Context and params,
         * so a caller can check them before calling doLoginRequest.
         */
        public abstract boolean validateLogin(Context context, JSONObject params);
        public abstract void doLoginRequest(Context context, JSONObject params);
    }

    abstract class AbstractLoginPresenter extends BasePresenter<LoginView, AbstractLoginModel> implements Observer {
        public abstract void sendLoginRequest(Context context, JSONObject params);
    }

}
