/*
 * Names the banner channels and the show and dismiss calls that runnables make to draw and clear a
 * banner; DURATION_FOR_TOPBANNER is in milliseconds, as passed to sendEmptyMessageDelayed.
 */
package com.meltevia.chatroom.util.task;

public interface BannerCallback {

    final class BannerType{
        public static final int SMALL_BANNER_0 = 0,SMALL_BANNER_1 = 1;
        public static final int TOP_BANNER = 2;
        public static final int APPROACHNOTICE = 4,SPECIALEFFECT_GIF = 5;
        public static final int DURATION_FOR_TOPBANNER = 10000;

        public static final int EGGGAEM_TOP_BANNER = 6;
    }

    void showBanner(BannerTaskEntity entity,int type);

    void dismissBanner(BannerTaskEntity entity,int type);
}
