/*
 * Defines the two sides of the banner MVP split. The presenter turns an OmsCommonConfig into
 * banner items and pushes them to the view, along with the carousel period, click bindings and
 * hide requests.
 */
package com.meltevia.common_library.widget.banner;

import java.util.List;

/**
 * MVP设计模式：定义协议
 */
public interface BannerContract {

    interface Presenter {

        /**
         * 接收更新内容后，处理广告的图片、链接
         */
        void update(OmsCommonConfig content);

        /**
         * 进行数据埋点
         */
        void dataEmbedding(int page);
    }


    interface View {

        /**
         * 设置广告列表
         */
        void setData(List<BannerView.BannerItem> bannerItems);

        /**
         * The period is in milliseconds, because the presenter multiplies the configured seconds
         * by 1000.
         */
        void setPeriod(int timeInterval);

        /**
         * 给view控件设置View.onclickListener点击事件时，同时绑定某个唯一标识
         */
        void setBannerListener(String isLogin , String platId , BannerView.BannerItem bannerItem , String mode, String url, int index , String resName, String type);

        /**
         * bitmap加载完成
         */
        void notifyBitmapLoadFinish();

        void hide();
    }
}
