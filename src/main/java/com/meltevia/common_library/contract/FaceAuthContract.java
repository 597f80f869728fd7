/*
 * Declares the view, model and presenter roles for two requests: an identity card number check and
 * a real-name authentication update. Each request is passed a Context and a fastjson JSONObject of
 * parameters.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface FaceAuthContract {
    /**
     * Each request reports back through its own success and failed callback, and each callback
     * takes a single string.
     */
    interface View extends IBaseView{
        void checkIdentityCardNumberSuccess(String successInfo);
        void checkIdentityCardNumberFailed(String errorInfo);

        void updateRealNameAuthenticationSuccess(String successInfo);
        void updateRealNameAuthenticationFailed(String errorInfo);
    }

    abstract class AbstractModel extends BaseModel {
        public abstract void doCheckIdentityCardNumberRequest(Context context, JSONObject params);
        public abstract void doUpdateRealNameAuthenticationRequest(Context context, JSONObject params);
    }

    /**
     * Generic parameters tie this presenter to View and AbstractModel, and as a java.util.Observer
     * it receives update(Observable, Object) calls.
     */
    abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
        public abstract void sendCheckIdentityCardNumberRequest(Context context, JSONObject params);
        public abstract void sendUpdateRealNameAuthenticationRequest(Context context, JSONObject params);
    }
}
