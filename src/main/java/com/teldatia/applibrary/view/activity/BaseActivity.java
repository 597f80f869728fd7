/*
 * Template Activity whose onCreate fixes the set-up order for subclasses: prepare, inflate the
 * layout from getLayoutId, bind ButterKnife views, then post-view work, data and listeners.
 */
package com.teldatia.applibrary.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected abstract void beforeViews();//ui初始化前期准备

    protected abstract void afterViews();//ui初始化后期工作

    public abstract int getLayoutId();//获取布局

    public abstract void initData();//初始数据

    public abstract void addListeners();//监听器

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content view exists, so subclasses must not touch bound view fields
        // here.
        beforeViews();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the annotated views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        afterViews();
        initData();
        addListeners();
    }

}
