/*
 * Runs one gift or marquee banner job off the UI thread and reports it through MarqueeCallback.
 * Type 4 banners are timed here: start, block for the enter, keep and exit durations, then
 * dismiss. Other types need the gift's effect file, stored under the gift directory with the MD5
 * of its URL as the name. A stored file lets start fire at once; otherwise the file is downloaded
 * and start fires when the download succeeds. Interruption during the wait dismisses the banner.
 */
package com.meltevia.chatroom.util.task;

import android.content.Context;

import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import java.io.File;

public class AnimRunnable implements Runnable {

    private Context context;
    private BannerTaskEntity entity;
    private int bannerType;
    private MarqueeCallback marqueeCallback;

    private final String saveDirPath = Constants.GIFT_GIF_PATH;
    private final String fileType = "";
    /**
     * Milliseconds, since it is passed to Thread.sleep.
     */
    private int totalDuration;

    public AnimRunnable(Context context, BannerTaskEntity entity, int bannerType, MarqueeCallback marqueeCallback) {
        this.context = context;
        this.entity = entity;
        this.bannerType = bannerType;
        this.marqueeCallback = marqueeCallback;
    }

    @Override
    public void run() {
        try {
            if (bannerType == 4) {
                marqueeCallback.start(entity);
                // For example enter 500, keep 3000 and exit 500 block this thread for 4000 ms
                // before dismiss.
                totalDuration = entity.enterDuration + entity.exitDuration + entity.keepDuration;
                Thread.sleep(totalDuration);
                marqueeCallback.dismiss(entity);
            } else {
                String specialEffectGif = entity.simpleGiftBannerEntity.getSpecialEffectGif();
                // The URL's MD5 is the file name, so the same effect URL always maps to the same
                // cached file.
                String matchName = MusicUtils.md5Decode32(specialEffectGif);
                String savePath = saveDirPath + matchName;
                if (MusicUtils.isExists(savePath)) {
                    doDuration(savePath);
                } else {
                    // The callback below runs later, so run returns before start is signalled.
                    downloadGif(specialEffectGif, matchName);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            error();
        }
    }

    private void doDuration(String savePath) {
        marqueeCallback.start(entity);
    }


    private void downloadGif(String url, String matchName) {
        MusicDownloadUtils.getInstance().startDownload(context, url, matchName, saveDirPath, fileType, 0, 0, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                doDuration(file.getAbsolutePath());
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
            }

            @Override
            public void onFailure(String message) {
                // Removes the partial file so the next run does not treat it as already
                // downloaded.
                MusicUtils.deleteGifFile(matchName);
            }

            @Override
            public void onPause(long currentLength, long totalLength) {
                MusicUtils.deleteGifFile(matchName);
            }
        });
    }

    /**
     * Dismissed here only after an interruption; on the download path this class never calls
     * dismiss.
     */
    private void error() {
        marqueeCallback.dismiss(entity);
    }
}
