/*
 * Support Fragment template that inflates its layout from getLayoutId, binds ButterKnife fields to
 * the root view, and calls the subclass hooks in order before returning that view.
 */
package com.teldatia.applibrary.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    /**
     * <p>
     * 创建视图，初始化各种点击事件
     * </p>
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //布局文件与Fragment界面相关，再此需要得到界面数据布局
        final View rootView = inflater.inflate(getLayoutId(), container, false);
        // Unlike in the activity bases, beforeViews runs after inflation here, though still before
        // the view fields are bound.
        beforeViews();
        // Binding targets rootView because the fragment's own view is not set until this method
        // returns.
        ButterKnife.bind(this, rootView);
        afterViews();
        initData();
        addListeners();
        return rootView;

    }

    protected abstract void beforeViews();

    protected abstract void afterViews();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void addListeners();
}
