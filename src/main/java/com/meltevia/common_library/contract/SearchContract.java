/*
 * Declares the view, model and presenter roles for fetching search hot words, with a Context and a
 * fastjson JSONObject as inputs.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

public interface SearchContract {

        /**
         * The hot word result arrives as either a success string or a failed string.
         */
        interface View extends IBaseView {
            void getHotWordDataSuccess(String successInfo);

            void getHotWordDataFailed(String errorInfo);

        }

        abstract class AbstractModel extends BaseModel {
            public abstract void doGetHotWordRequest(Context context, JSONObject params);
        }

        /**
         * Tied by generics to this View and AbstractModel, and implements java.util.Observer.
         */
        abstract class AbstractPresenter extends BasePresenter<View, AbstractModel> implements Observer {
            public abstract void sendGetHotWordRequest(Context context, JSONObject params);
        }

    }
