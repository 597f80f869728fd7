/*
 * Declares the view, model and presenter roles for fetching accompany-play details. Unlike the
 * other contracts, this one takes org.json.JSONObject rather than the fastjson type.
 */
package com.meltevia.common_library.contract;

import android.content.Context;

import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;

import java.util.Observer;

import org.json.JSONObject;

public interface PlayDetailContract {
    interface PlayDetialView extends IBaseView{
        /**
         * Receives the detail as an untyped Object, so the view must cast it.
         */
        void updateDetail(Object object);
    }
     abstract class AbstractAccompanyDetailModel extends BaseModel {
        /**
         * Takes only a Context, while the presenter's request method also receives params.
         */
        public abstract void doGetAccompanyPlayInfo(Context context);
    }
    public abstract class  AbstractPresenter extends BasePresenter<PlayDetialView,AbstractAccompanyDetailModel> implements Observer{
        public abstract void getAccompanyPlayInfoRequest(Context context, JSONObject params);
    }

}
