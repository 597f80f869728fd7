/*
 * Callbacks over a video compression run: the output path on success, text progress messages, or a
 * failure message.
 */
package com.teldatia.applibrary.listener;

/**
 * 视频压缩过程中的回调类
 */
public interface VideoCompressionProgressListener {
    public void onCompressionSuccess(String outputPath);

    public void onCompressionProgress(String msg);

    public void onCompressionFail(String msg);
}
