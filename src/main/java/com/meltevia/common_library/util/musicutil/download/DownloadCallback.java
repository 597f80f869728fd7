/*
 * Callback through which a download reports failure, the finished file, progress and pause.
 */
package com.meltevia.common_library.util.musicutil.download;

import java.io.File;

/**
 * 作用：下载回调接口
 */
public interface DownloadCallback {
    void onFailure(String error);
    void onSuccess(File file);
    void onProgress(long progress, long total);
    void onPause(long progress, long total);
}
