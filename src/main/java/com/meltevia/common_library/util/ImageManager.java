/*
 * Bitmap helpers built on Glide, plus a JPEG save routine. Both load methods normalize the
 * requested size, build RequestOptions and deliver the decoded bitmap to a callback; a failure
 * reaches the caller only when the callback also implements BitmapCallback. getApply sends file
 * and asset addresses through Uri parsing and other strings straight to Glide, and all loads use
 * the context from ContextUtils.
 */
package com.meltevia.common_library.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片管理类
 *
 */
public class ImageManager {

    public interface BitmapSuccessCallback {
        void onSuccess(Bitmap bitmap);
    }

    public interface BitmapCallback extends BitmapSuccessCallback {
        void onFail();
    }

    /**
     * Passing SIZE_EMPTY for both width and height fails Glide's dimension check, so no override
     * is set and the original size loads.
     */
    public static final int SIZE_EMPTY = -1;

    /**
     * Marks no placeholder or error drawable; such values are not passed to RequestOptions.
     */
    public static final int RES_ID_EMPTY = -1;

    public static final String SCHEME_FILE = "file://";

    public static final String SCHEME_ASSET = "file:///android_asset/";


    /**
     * 压缩图片为 JPEG 并保存，超过 options(KB) 时按比例降低质量再压缩一次
     */
    public static boolean compressImageThenSave(Bitmap bitmapp, int options, String filePath) {
        File f = new File(filePath);
        //make sure the path exist
        f.getParentFile().mkdirs();

        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bitmap = bitmapp;
            baos = new ByteArrayOutputStream();
            // Example: with options 100 and a 409600-byte first pass, the size is 400 KB, which is
            // above 100, so quality becomes 100*1024*100/409600 = 25 and the image is compressed
            // once more. The second pass is never checked against the limit.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int peroptions = 100;
            if ((baos.toByteArray().length / 1024) > options) {
                peroptions = 100 * 1024 * options / baos.toByteArray().length;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, peroptions, baos);
            }

            // Only the final buffer is written to the file. Any exception, including a null
            // bitmap, returns false, and the streams are closed in finally either way.
            baos.writeTo(fos);
            baos.reset();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            Utils.closeIO(fos, baos);
        }
    }

    public static void loadRemoteBitmap(String url, BitmapSuccessCallback callback) {
        loadRemoteBitmap(url, SIZE_EMPTY, SIZE_EMPTY, RES_ID_EMPTY, RES_ID_EMPTY, callback);
    }

    /**
     * 加载远程的Bitmap<br></br>注意,width,height小于或等于0将会加载原始大小
     */
    public static void loadRemoteBitmap(String url, int width, int height, int emptyResId, int errorResId, final BitmapSuccessCallback callback) {
        RequestOptions options = new RequestOptions();
        // Only a negative side is replaced. For example, width 200 with height -1 gives height
        // Target.SIZE_ORIGINAL, which passes the validity check, so the load overrides to width
        // 200 with the original height. A zero side is left as it is and fails the check.
        if (width > 0 && height < 0) {
            height = Target.SIZE_ORIGINAL;
        } else if (width < 0 && height > 0) {
            width = Target.SIZE_ORIGINAL;
        }
        if (Util.isValidDimensions(width, height)) {
            options.override(width, height);
        }
        if (emptyResId != RES_ID_EMPTY) {
            options.placeholder(emptyResId);
        }
        if (errorResId != RES_ID_EMPTY) {
            options.error(errorResId);
        }
        options.dontAnimate();
        getApply(url, options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A plain BitmapSuccessCallback gets no notice on failure; only a
                        // BitmapCallback receives onFail.
                        if (callback != null) {
                            if (callback instanceof BitmapCallback) {
                                ((BitmapCallback) callback).onFail();
                            }
                        }
                    }
                });
    }

    /**
     * 加载assets下的图片,此处图片地址必须携带{@link #SCHEME_ASSET}前缀
     */
    public static void loadAssetBitmap(String url, int width, int height, final BitmapSuccessCallback callback) {
        // Uri.parse is applied whatever the prefix, and unlike loadRemoteBitmap, no placeholder or
        // error drawable can be set.
        Uri uri = Uri.parse(url);
        RequestOptions options = new RequestOptions();
        if (width > 0 && height < 0) {
            height = Target.SIZE_ORIGINAL;
        } else if (width < 0 && height > 0) {
            width = Target.SIZE_ORIGINAL;
        }
        if (Util.isValidDimensions(width, height)) {
            options.override(width, height);
        }
        options.dontAnimate();
        getApplyUri(uri, options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            if (callback instanceof BitmapCallback) {
                                ((BitmapCallback) callback).onFail();
                            }
                        }
                    }
                });
    }

    /**
     * Loads through Glide with the parsed Uri, which is how asset and file addresses reach the
     * bitmap request.
     */
    private static RequestBuilder<Bitmap> getApplyUri(Uri uri, RequestOptions options) {
        return Glide.with(ContextUtils.getContext())
                .asBitmap()
                .load(uri)
                .apply(options);
    }

    private static RequestBuilder<Bitmap> getApply(String url, RequestOptions options) {
        // A null or empty url, like any http address, is passed to Glide as a string rather than
        // parsed as a Uri.
        if (!TextUtils.isEmpty(url) && (url.startsWith(SCHEME_ASSET) || url.startsWith(SCHEME_FILE))) {
            return getApplyUri(Uri.parse(url), options);
        } else {
            return Glide.with(ContextUtils.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(options);
        }
    }
}
