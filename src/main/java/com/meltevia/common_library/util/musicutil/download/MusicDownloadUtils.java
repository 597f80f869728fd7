package com.meltevia.common_library.util.musicutil.download;

import android.content.Context;

/**
 * 音乐下载工具类
 */
public class MusicDownloadUtils {
    // 获取实例
    private static final MusicDownloadUtils downloadInstnce = new MusicDownloadUtils();

    /**
     * Eagerly created single instance.
     */
    public static MusicDownloadUtils getInstance(){
        return downloadInstnce;
    }

    private MusicDownloadUtils() {
    }

    /**
     * Does nothing, and the context is not kept.
     */
    public void init(Context context) {
    }

    /**
     * 开始下载
     */
    public void startDownload(Context context, String url, String name, String saveDirPath, String fileType, long start, long end, DownloadCallback callback) {
        // Every caller gives the address first, then the file name; the dispatcher takes the name first.
        DownloadDispatcher.getInstance().startDownload(context, name, url, saveDirPath, fileType, start, end, callback);
    }

    public void stopAllDownload() {
        DownloadDispatcher.getInstance().stopAllDownload();
    }
}
