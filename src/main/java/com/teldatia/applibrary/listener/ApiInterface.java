/*
 * Callbacks for an API request: a failure with a tag, or a result string.
 */
package com.teldatia.applibrary.listener;

/**
 * 写下一些Api的回调接口
 */
public interface ApiInterface {

    void  requestFailed(Throwable ex,String tag);

    void requestFinished(String result);
}
