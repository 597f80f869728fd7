/*
 * Callback reporting whether video compression set-up succeeded, or why it failed.
 */
package com.teldatia.applibrary.listener;

/**
 * 视频压缩的初始化结果的回调类
 */

public interface VideoCompressionInitializationListener {
    //初始化结果返回
     void  oninitSuccess();
     void onInitFail(String msg);
}
