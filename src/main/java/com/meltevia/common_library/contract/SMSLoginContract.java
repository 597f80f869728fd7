/*
 * Declares the view, model and presenter roles for SMS login, which covers getting an SMS and
 * logging in. It also defines two string constants that name those calls. Interface fields are
 * implicitly public static final, so every implementer shares them.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface SMSLoginContract {

    /**
     * 获取短信接口
     */
    String TYPE_GET_SMS = "interfaceGetSms";
    /**
     * 用户登录接口和成功返回
     */
    String TYPE_LOGIN = "interfacedoLogin";

    /**
     * Each of the two requests has its own success and failed callback, and each callback takes
     * one string.
     */
    interface SMSLoginView extends IBaseView{
        void getSmsSuccess(String successInfo);
        void getSmsFailed(String errorInfo);
        void loginSuccess(String successInfo);
        void loginFailed(String errorInfo);
    }

    abstract class AbstractSMSLoginModel extends BaseModel {
        /**
         * Both model requests take a Context and a fastjson JSONObject.
         */
        public abstract void doGetSmsRequest(Context context, JSONObject params);
        public abstract void doLoginRequest(Context context, JSONObject params);
    }

    /**
     * Bound by generics to SMSLoginView and AbstractSMSLoginModel, and acts as a
     * java.util.Observer.
     */
    abstract class AbstractSMSLoginPresenter extends BasePresenter<SMSLoginView, AbstractSMSLoginModel> implements Observer {
        public abstract void sendSmsRequest(Context context, JSONObject params);
        public abstract void sendLoginRequest(Context context, JSONObject params);
    }

}
