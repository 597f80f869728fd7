/*
 * Only calls show for its banner and never dismisses it, so hiding is left to whoever drives that
 * channel.
 */
package com.meltevia.chatroom.util.task;

public class LeftBannerRunnable implements Runnable {

    private int bannerType;
    private BannerCallback bannerCallback;
    private BannerTaskEntity entity;

    public LeftBannerRunnable(BannerTaskEntity entity, int type, BannerCallback callback){
        this.entity = entity;
        this.bannerType = type;
        this.bannerCallback = callback;
    }

    @Override
    public void run() {
        bannerCallback.showBanner(entity,bannerType);
    }
}
