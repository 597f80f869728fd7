/*
 * Generic presenter base linking a view V and a model M with a Context: attactView stores all
 * three, and onDettach clears the view and the model.
 */
package com.teldatia.applibrary.presenter;

import android.content.Context;

/**
 * 数据中转，控制类，View层和Model层不进行交互，把UI控制交给Presenter，View掌握UI的绘制，然后Model掌握数据逻辑。
 控制类，数据与UI中转调度，该类下的方法做处理处理与交互逻辑相关。
 */
public class BasePresenter<V, M> {

    /**
     * Null until attactView is called, and null again after onDettach.
     */
    protected V mView;

    protected M mModel;

    protected Context mContext;

    /**
     * 与一个View建立关联
     *
     * @param view 具体的View
     */

    public void attactView(V view, M model, Context context) {
        this.mView = view;
        this.mModel = model;
        this.mContext = context;
    }


    /**
     * 和一个View取消关联
     */
    public void onDettach() {
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;

        }
    }
}
