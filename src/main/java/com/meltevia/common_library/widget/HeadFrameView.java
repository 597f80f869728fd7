/*
 * Shows a decorative frame image in a single bound ImageView and picks the loader by the URL's
 * ending: Glide for GIFs and other images, and an APNG decoder for URLs ending in ".png" or
 * "apng". APNG files are cached on disk under a name derived from the URL. On first use they are
 * downloaded through MusicDownloadUtils, and the result is posted back to the main thread. Every
 * new request bumps mRequestSeq, and a finished download reaches the view only if the counter has
 * not moved since it started, so a slow download cannot replace a newer frame.
 */
package com.meltevia.common_library.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import animation.loader.FileLoader;

import apng.APNGDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import java.io.File;

public class HeadFrameView extends RelativeLayout {
    @BindView(R2.id.head_frame_layout_iv)
    ImageView mHeadIv;

    private Context mContext;
    /**
     * Bound to the main looper so download callbacks, whatever thread they arrive on, can update
     * the ImageView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Directory for downloaded APNG files; set in init and joined with the file name in useApng4
     * and downloadFile.
     */
    private String mSavePathDir;

    /** Bumped on every new frame request; a download result is only shown if it still matches. */
    private int mRequestSeq;

    public HeadFrameView(Context context) {
        super(context);
        init(context);
    }

    public HeadFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.head_frame_layout;
    }

    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(v);
        // Binds against the inflated child v rather than this, so the image view is looked up
        // inside the inflated layout.
        ButterKnife.bind(this, v);

        mSavePathDir = Utils.getCacheOrSdPath();
    }

    public void setHeadFrameData(String propUrl) {
        // Glide refuses to start a load for a destroyed Activity, so a destroyed host ends the
        // call before any loader runs; non-Activity contexts skip the check.
        if (mContext instanceof Activity) {
            if (Utils.isActivityDestroyed(mContext)) {
                return;
            }
        }

        // Incremented before the empty check so clearing the frame also cancels a pending
        // download: if a download captured seq 5 and this call makes it 6, the later success sees
        // 5 != 6 and is dropped.
        mRequestSeq++;
        if (propUrl == null || TextUtils.isEmpty(propUrl)) {
            // INVISIBLE rather than GONE keeps the frame's space in the layout.
            setVisibility(View.INVISIBLE);
            return;
        }

        CommLogUtils.i("setHeadFrameData-- propUrl = " + propUrl);

        // Only the suffix decides the loader: "x.apng" and "x.png" both take the APNG path, while
        // a ".gif" URL followed by a query string falls to the plain Glide branch.
        if (propUrl.endsWith(".gif")) {
            Glide.with(mContext).asGif().load(propUrl).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(mHeadIv);
        } else if (propUrl.endsWith(".png") || propUrl.endsWith("apng")) {
            useApng4(propUrl);
        } else {
            Glide.with(mContext).load(propUrl).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(mHeadIv);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as the String overload with the URL read from the entity; a null entity or an
     * empty URL hides the view.
     */
    public void setHeadFrameData(PropEntity entity) {
        if (mContext instanceof Activity) {
            if (Utils.isActivityDestroyed(mContext)) {
                return;
            }
        }

        mRequestSeq++;
        if (entity == null || TextUtils.isEmpty(entity.getPropUrl())) {
            setVisibility(View.INVISIBLE);
            return;
        }

        String propUrl = entity.getPropUrl();
        CommLogUtils.i("setHeadFrameData-- " + entity.getPropId() + "  " + propUrl);

        if (propUrl.endsWith(".gif")) {
            Glide.with(mContext).asGif().load(propUrl).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(mHeadIv);
        } else if (propUrl.endsWith(".png") || propUrl.endsWith("apng")) {
            useApng4(propUrl);
        } else {
            Glide.with(mContext).load(propUrl).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(mHeadIv);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Bumps the sequence again and clears any Glide request on mHeadIv, so an earlier GIF or
     * static load still in flight cannot overwrite the APNG drawable set later.
     */
    public void useApng4(String mApngUrl){
        mRequestSeq++;
        Glide.with(mContext).clear(mHeadIv);
        // The cache name depends only on the URL, so later calls with the same URL find the file
        // and skip the download.
        String fileName = PlayMusicUtils.md5Decode32(mApngUrl);
        String file = mSavePathDir + "/" + fileName;
        if (PlayMusicUtils.isExists(file)) {
            playApng4(file);
        }else {
            downloadFile(mApngUrl, fileName, 0);
        }
    }

    public void playApng4(final String file){
        if (mContext instanceof Activity) {
            if (Utils.isActivityDestroyed(mContext)) {
                return;
            }
        }

        FileLoader fileLoader = new FileLoader(file);
        APNGDrawable apngDrawable = new APNGDrawable(fileLoader);
        mHeadIv.setImageDrawable(apngDrawable);
    }

    private void downloadFile(String url, final String fileName, final int type){
        // Captures the counter at the start; onSuccess compares it with the current value to see
        // whether a newer request has arrived since.
        final int seq = mRequestSeq;
        MusicDownloadUtils.getInstance().startDownload(mContext, url, fileName, mSavePathDir, "",
                0, 0, new DownloadCallback() {
                    @Override
                    public void onSuccess(final File file) {
                        // file下载完成，在主线程更新UI
                        CommLogUtils.i("downloadpng...success   " + file.getAbsolutePath());
                        // Posting moves both the staleness check and the view update onto the main
                        // thread, where mRequestSeq is written.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != mRequestSeq) {
                                    return;
                                }
                                playApng4(file.getAbsolutePath());
                            }
                        });
                    }

                    @Override
                    public void onProgress(long ret, long progress) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        CommLogUtils.i("downloadpng...failure   " + msg);
                        // 下载失败，删除已下载的文件
                        PlayMusicUtils.deleteFile(mSavePathDir, fileName);
                    }

                    @Override
                    public void onPause(long l1, long l2) {
                        CommLogUtils.i("downloadapng...onPause   " + l1);
                        // 下载暂停，删除已下载的文件
                        PlayMusicUtils.deleteFile(mSavePathDir, fileName);
                    }
                });

    }
}
