/*
 * FragmentActivity template whose onCreate calls the subclass hooks in a fixed order around
 * inflating getLayoutId and binding ButterKnife views.
 */
package com.teldatia.applibrary.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * 简单的fragment_activity实现
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract void beforeViews();

    protected abstract void afterViews();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void addListeners();

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // This is the first hook where bound view fields are populated; initData and addListeners
        // can also rely on them.
        afterViews();
        initData();
        addListeners();
    }

}
