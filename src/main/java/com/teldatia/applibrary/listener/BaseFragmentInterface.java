/*
 * Fragment set-up hooks: views from the root view, then data and listeners.
 */
package com.teldatia.applibrary.listener;

import android.view.View;

// 初始化页面
public interface BaseFragmentInterface {

    public void initViews(View view);//初始视图

    public void initData();//初始数据

    public void addListeners();//添加监听器
}
