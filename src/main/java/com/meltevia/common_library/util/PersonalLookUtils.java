/*
 * Downloads an image from a URL into the cache-or-SD folder and hands it back as a
 * NinePatchDrawable. downloadImg names the file by the md5Decode32 hash of the URL and decodes it
 * on success. It then posts the result to the main thread, where the nine-patch chunk is checked
 * and the drawable is built. Each failure path deletes the downloaded file so a bad image is not
 * left under that name, and UICallback methods always run on the main looper.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;

import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import java.io.File;

public class PersonalLookUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile PersonalLookUtils mPersonalLookInstance;
    /**
     * Bound to the main looper, so every UICallback call lands on the UI thread, whichever thread
     * the download reports on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private String mDownloadDir;

    private PersonalLookUtils() {
        mContext = ContextUtils.getContext();
        mDownloadDir = Utils.getCacheOrSdPath();
    }

    public static PersonalLookUtils getInstance() {
        if (mPersonalLookInstance == null) {
            synchronized (PersonalLookUtils.class) {
                if (mPersonalLookInstance == null) {
                    mPersonalLookInstance = new PersonalLookUtils();
                }
            }
        }
        return mPersonalLookInstance;
    }

    public void downloadImg(String url, final UICallback uiCallback) {
        // Hashing the URL gives each URL a fixed file name, so repeat downloads of one URL use the
        // same path.
        final String encryName = PlayMusicUtils.md5Decode32(url);
        MusicDownloadUtils.getInstance().startDownload(mContext, url, encryName, mDownloadDir,
                ".png", 0, 0, new DownloadCallback() {
                    @Override
                    public void onSuccess(File file) {
                        // A file that cannot be decoded as an image yields null, which is treated
                        // as a failure and causes the file to be removed.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap == null) {
                            PlayMusicUtils.deleteFile(mDownloadDir, encryName);
                            onUiFailure("bitmap is null", uiCallback);
                        } else {
                            onUiSuccess(bitmap, uiCallback, encryName);
                        }
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onFailure(String error_msg) {
                        onUiFailure(error_msg, uiCallback);
                        PlayMusicUtils.deleteFile(mDownloadDir, encryName);
                    }

                    @Override
                    public void onPause(long count, long total) {
                        // A paused download leaves a partial file, which is deleted here;
                        // uiCallback is not notified.
                        PlayMusicUtils.deleteFile(mDownloadDir, encryName);
                    }
                });
    }

    private void onUiSuccess(final Bitmap bitmap, final UICallback uiCallback, final String encryName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NinePatchDrawable big = getNinePatchDrawable(bitmap);
                if (big == null) {
                    PlayMusicUtils.deleteFile(mDownloadDir, encryName);
                    uiCallback.onFailure("NinePatchDrawable is null");
                } else {
                    uiCallback.onSuccess(big);
                }
            }
        });
    }

    private void onUiFailure(final String msg, final UICallback uiCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                uiCallback.onFailure(msg);
            }
        });
    }

    private NinePatchDrawable getNinePatchDrawable(Bitmap bitmap) {
        // A plain PNG without nine-patch data fails this check, so null is returned and
        // onUiSuccess reports a failure instead.
        byte[] chunk = bitmap.getNinePatchChunk();
        if(NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(mContext.getResources(), bitmap, chunk, new Rect(), null);
        }
        return null;
    }

    public interface UICallback {
        void onSuccess(NinePatchDrawable ninePatchDrawable);
        void onFailure(String msg);
    }
}
