/*
 * Wraps one download request. init builds a DownloadRunnable for the stored range, submits it to
 * the DownloadDispatcher executor and keeps it so stopDownload can signal it. Callbacks from the
 * runnable are passed on to the caller's DownloadCallback, and a failure also stops every kept
 * runnable.
 */
package com.meltevia.common_library.util.musicutil.download;

import android.content.Context;

import com.meltevia.common_library.util.CommLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用：单个任务
 */
public class DownloadTask {

    private static final String TAG = "DownloadTask";

    private Context mContext;
    private String url;
    private String name;
    private String saveDirPath;
    private String fileType;
    private long start;
    private long end;

    // 该任务上执行的具体线程，只有1个线程执行
    private List<DownloadRunnable> mDownloadRunnables;
    private DownloadCallback mDownloadCallback;

    public DownloadTask(Context context, String name, String url, String saveDirPath, String fileType, long start, long end, DownloadCallback downloadCallback) {
        this.mContext = context;
        this.name = name;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileType = fileType;
        this.start = start;
        this.end = end;
        mDownloadRunnables = new ArrayList<>();
        this.mDownloadCallback = downloadCallback;
    }

    public void init() {
        // Each call of init submits one more runnable for the same range and file, and every one
        // of them is kept in the list.
        DownloadRunnable downloadRunnable = new DownloadRunnable(mContext, name, url, saveDirPath, fileType, start, end, new DownloadCallback() {
            @Override
            public void onFailure(String error) {
                mDownloadCallback.onFailure(error);
                // Stopping after a failure also flags any other runnable of this task, which then
                // ends with onPause after its next read.
                stopDownload();
            }

            @Override
            public void onSuccess(File file) {
                mDownloadCallback.onSuccess(file);
                CommLogUtils.i("DownloadRunnable success......");
            }

            @Override
            public void onProgress(long progress, long total) {
                mDownloadCallback.onProgress(progress, total);
            }

            @Override
            public void onPause(long progress, long total) {
                mDownloadCallback.onPause(progress, total);
            }
        });
        DownloadDispatcher.getInstance().executorService().execute(downloadRunnable);
        // 添加线程进集合
        mDownloadRunnables.add(downloadRunnable);
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        // Stopping is cooperative: each runnable finishes its current read and reports onPause;
        // runnables already finished are not affected.
        for (DownloadRunnable downloadRunnable : mDownloadRunnables) {
            downloadRunnable.stop();
        }
    }

    public String getUrl() {
        return url;
    }
}
