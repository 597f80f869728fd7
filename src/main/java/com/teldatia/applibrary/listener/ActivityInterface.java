package com.teldatia.applibrary.listener;

//定义一些所有Activity都需要做的一些基本操作
public interface ActivityInterface {
    /**
     * The order of these calls is left to implementers; nothing here fixes it.
     */
    public void initViews();//初始视图
    public int getLayoutId();//获取当前页面的布局

    public void initData();//初始数据

    public void addListeners();//添加监听器
}
