/*
 * A process-wide dispatcher that builds a DownloadTask for each startDownload call, records it and
 * calls its init, while stopAllDownload calls stopDownload on every recorded task and then forgets
 * them all. Both methods synchronize on the single instance, so a start and a stop never
 * interleave over the task list.
 */
package com.meltevia.common_library.util.musicutil.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the music downloads: one {@link DownloadTask} per started download, on a shared pool of
 * threads, and stops them all on request.
 */
public class DownloadDispatcher {

    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

    /**
     * Cached pool: threads are made on demand and reused once idle, so there is no fixed cap on
     * concurrent work handed to it through executorService.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private final List<DownloadTask> mTasks = new ArrayList<>();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    public ExecutorService executorService() {
        return mExecutorService;
    }

    public synchronized void startDownload(Context context, String name, String url, String saveDirPath, String fileType,
                                           long start, long end, DownloadCallback callback) {
        DownloadTask task = new DownloadTask(context, name, url, saveDirPath, fileType, start, end, callback);
        mTasks.add(task);
        task.init();
    }

    public synchronized void stopAllDownload() {
        for (DownloadTask task : mTasks) {
            task.stopDownload();
        }
        mTasks.clear();
    }
}
