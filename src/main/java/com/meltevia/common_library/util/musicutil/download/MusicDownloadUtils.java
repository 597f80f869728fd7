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
    public void startDownload(Context context, String name, String url, String saveDirPath, String fileType, long start, long end, DownloadCallback callback) {
        // All arguments are passed unchanged to the dispatcher.
        DownloadDispatcher.getInstance().startDownload(context, name, url, saveDirPath, fileType, start, end, callback);
    }

    public void stopAllDownload() {
        DownloadDispatcher.getInstance().stopAllDownload();
    }
}
