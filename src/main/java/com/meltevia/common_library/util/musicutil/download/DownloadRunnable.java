/*
 * Downloads one byte range of a URL and writes it into a local file, starting at the range's start
 * offset. run asks OKHttpHelper for the stream of that range, then copies it in 10 KB chunks
 * through a RandomAccessFile, reporting progress after each chunk. stop can be called from another
 * thread; it sets a volatile flag that the copy loop checks after each read, so the run ends with
 * onPause instead of onSuccess. A non-positive stream length, a missing SD card, a request failure
 * or an IOException is reported through onFailure.
 */
package com.meltevia.common_library.util.musicutil.download;

import android.content.Context;

import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.network.FileStreamResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StreamCallback;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 下载线程
 */
public class DownloadRunnable implements Runnable{
    private static final String TAG = "DownloadRunnable";
    /**
     * 下载状态：
     * 1、下载中
     * 2、取消下载
     */
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_STOP = 2;
    /**
     * Written by stop on the caller's thread and read by the copy loop on the download thread,
     * hence volatile; nothing sets it back to downloading.
     */
    private volatile int mStatus = STATUS_DOWNLOADING;

    private String url;
    private String name;
    /**
     * start is also the position in the target file where writing begins; end is only passed on to
     * the range request.
     */
    private long start;
    private long end;
    private String saveDirPath;
    private String fileType;

    private Context mContext;
    private DownloadCallback downloadCallback;

    /**
     * 当前线程下载的总进度
     */
    private long mProgress;

    /**
     * Length reported for the fetched stream; it is the total given with every progress and pause
     * report.
     */
    private long mContentLength;

    public DownloadRunnable(Context context, String name, String url, String saveDirPath,  String fileType,  long start, long end, DownloadCallback callback) {
        this.mContext = context;
        this.name = name;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileType = fileType;
        this.start = start;
        this.end = end;
        this.downloadCallback = callback;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        OKHttpHelper.getInstance().getNetworkFileStream(url, start, end, new StreamCallback() {
            @Override
            public void onSuccess(FileStreamResult fileStreamResult) {
                mContentLength = fileStreamResult.contentLength;
                // The stream is closed here because the try block below, which closes it on the
                // other paths, is never reached.
                if (mContentLength <= 0) {
                    Utils.closeIO(fileStreamResult.inputStream);
                    downloadCallback.onFailure("networkstream is 0");
                    return;
                }

                // When no SD card is reported, the stream is closed and the download fails.
                if (CommonUtil.isSdcardExist()) {
                    String streamSavePathDirName = saveDirPath;
                    File streamSavePathDir = new File(streamSavePathDirName);
                    // 目录检测：创建保存目录
                    if (!streamSavePathDir.exists()) {
                        // mkdir creates only the last directory level; if it cannot be made,
                        // opening the file below throws FileNotFoundException, which is reported
                        // through onFailure.
                        streamSavePathDir.mkdir();
                    }

                    InputStream inputStream = null;
                    RandomAccessFile targetRandomAccessFile = null;

                    try{

                        inputStream = fileStreamResult.inputStream;

                        // 目标文件
                        final File targetFile = new File(streamSavePathDir, name+fileType);
                        // Mode rwd writes each chunk's content to the device synchronously;
                        // opening does not truncate the file, so bytes outside this range are
                        // kept.
                        targetRandomAccessFile = new RandomAccessFile(targetFile, "rwd");// 支持文件的随机读取

                        targetRandomAccessFile.seek(start);// 从下载的起点开始往后写入
                        byte[] buffer = new byte[10 * 1024];
                        int len;

                        while ((len = inputStream.read(buffer)) != -1) {
                            // The flag is checked only after a read returns, so a chunk read after
                            // stop is neither written nor counted, and pause reports only the
                            // bytes already written.
                            if (mStatus == STATUS_STOP) {
                                downloadCallback.onPause(mProgress, mContentLength);
                                break;
                            }

                            targetRandomAccessFile.write(buffer, 0, len);
                            // Counts bytes of this range only: after chunks of 10240 and 4000
                            // bytes it is 14240, whatever start is.
                            mProgress += len;

                            downloadCallback.onProgress(mProgress, mContentLength);
                        }

                        // The loop breaks only on stop, so reaching here unstopped means the
                        // stream hit its end and the file is reported complete before the media
                        // scan.
                        if (mStatus != STATUS_STOP) {
                            downloadCallback.onSuccess(targetFile);
                            // 通知媒体库扫描新文件
                            PlayMusicUtils.scanMediaFile(mContext, new String[]{targetFile.getAbsolutePath()}, null);
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                        // Any open, read or write error ends the run here; getMessage may be null.
                        downloadCallback.onFailure(e.getMessage());
                    } finally {
                        // Both streams are closed on every way out of the try, including pause.
                        Utils.closeIO(inputStream);
                        Utils.closeIO(targetRandomAccessFile);
                    }
                } else {
                    Utils.closeIO(fileStreamResult.inputStream);
                    downloadCallback.onFailure("sdcard not exist");
                }
            }

            @Override
            public void onFailure(FileStreamResult fileStreamResult) {
                // A request failure never touches the file and forwards the helper's message.
                downloadCallback.onFailure(fileStreamResult.msg);
            }
        });
    }

    public void stop() {
        // Only sets the flag; the loop notices it after its next read, so a run that has not
        // started copying still opens the file and reads once before pausing.
        this.mStatus = STATUS_STOP;
    }
}
