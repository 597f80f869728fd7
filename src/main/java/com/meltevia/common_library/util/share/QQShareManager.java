/*
 * Wraps one Tencent SDK client for sharing web pages to QQ. getInstance lazily builds the manager,
 * whose constructor creates the shared client from the app ID. shareUrlToQQ packs the page fields
 * into a Bundle and hands it to that client. onActivityResultData routes the returned result back
 * through the SDK to a listener.
 */
package com.meltevia.common_library.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShareManager {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static QQShareManager manager;
    /**
     * Static and assigned only in the constructor, so it is set once the first instance exists.
     */
    private static Tencent mTencent;

    private QQShareManager(Context context){
        mTencent = Tencent.createInstance(QQ_APP_ID,context);
    }

    public Tencent getTencent(){
        return mTencent;
    }

    public static QQShareManager getInstance(Context context){
        if (manager == null){
            // The application context keeps the singleton from holding the caller's Activity, and
            // later calls ignore their context argument.
            manager = new QQShareManager(context.getApplicationContext());
        }

        return manager;
    }

    /**
     * Static, so it works without an instance, and the SDK passes the result on to the given
     * listener's callbacks.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, QQBaseUiListener listener) {
        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
    }

    /**
     * 分享网页到QQ
     * @param isShare2Zone true为分享到QQ空间，false为分享到QQ好友
     * @param activity
     * @param listener iUiListener实例
     * @param title 分享标题
     * @param description 分享内容
     * @param pictureUrl 封面图
     * @param linkUrl 跳转链接
     */
    public void shareUrlToQQ(boolean isShare2Zone,
                             Activity activity, IUiListener listener,
                             String title, String description,
                             String pictureUrl, String linkUrl){
        Bundle params = new Bundle();
        params.putInt("req_type",1);
        params.putString("title", title);//分享的标题
        params.putString("summary", description);//分享的内容
        params.putString("imageUrl", pictureUrl);//分享的封面图
        params.putString("targetUrl", linkUrl);//点击跳转的链接地址
        if (isShare2Zone){
            params.putInt("cflag",1);//分享到qq空间
        }else{
            params.putInt("cflag",2);//分享到qq好友
        }
        mTencent.shareToQQ(activity,params,listener);
    }

}
