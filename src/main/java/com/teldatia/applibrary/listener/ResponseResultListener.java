package com.teldatia.applibrary.listener;

// 接受到结果的回调
public abstract class ResponseResultListener<T> {
    //获取到结果
    public abstract void doResponse(T t);
}
