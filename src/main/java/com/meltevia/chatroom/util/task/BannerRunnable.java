/*
 * Runs one banner's full lifetime on whatever thread executes it: show, block for its display
 * time, then dismiss through the callback.
 */
package com.meltevia.chatroom.util.task;

public class BannerRunnable implements Runnable {

    private int bannerType;
    private BannerCallback bannerCallback;
    private BannerTaskEntity entity;

    public BannerRunnable(BannerTaskEntity entity,int type, BannerCallback callback){
        this.entity = entity;
        this.bannerType = type;
        this.bannerCallback = callback;
    }

    @Override
    public void run() {
        try {
            bannerCallback.showBanner(entity,bannerType);//调用
            // Top and egg-game banners wait 10000 ms. Others use the gift's bannerDuration in
            // seconds, with a floor of 0.8: "2" gives 2000 ms and "0.5" gives 800 ms. An interrupt
            // during the sleep skips the dismiss.
            int thinkTime = 10000;
            if(bannerType != BannerCallback.BannerType.EGGGAEM_TOP_BANNER && bannerType != BannerCallback.BannerType.TOP_BANNER) {
                double temp = 0.8;
                double timeSeconds = Double.valueOf(entity.simpleGiftBannerEntity.getBannerDuration());//设置的时间
                if (timeSeconds < temp)
                    timeSeconds = temp;
                thinkTime = (int) (1000 * timeSeconds);
            }
            Thread.sleep(thinkTime);
            bannerCallback.dismissBanner(entity,bannerType);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
