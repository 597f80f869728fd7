/*
 * AppCompatActivity version of the template base: onCreate runs beforeViews, sets the layout from
 * getLayoutId, binds ButterKnife views, then afterViews, initData and addListeners in that order.
 */
package com.teldatia.applibrary.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivityNew extends AppCompatActivity {
    protected abstract void beforeViews();//ui初始化前期准备

    protected abstract void afterViews();//ui初始化后期工作

    public abstract int getLayoutId();//获取布局

    public abstract void initData();//初始数据

    public abstract void addListeners();//监听器

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        afterViews();
        initData();
        addListeners();
    }
}
