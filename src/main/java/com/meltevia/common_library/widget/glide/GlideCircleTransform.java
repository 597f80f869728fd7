/*
 * Wraps Glide's circleCrop in a BitmapTransformation with a fixed identity, so Glide's memory and
 * disk caches can reuse circled results.
 */
package com.meltevia.common_library.widget.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to a circle filling the target size (used for avatars and
 * prop previews); the area outside the circle is transparent.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * This single string feeds both hashCode and the disk cache key; changing it makes earlier
     * cached circles unreachable.
     */
    private static final String ID = "com.meltevia.common_library.widget.glide.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop may take its output bitmap from the pool rather than allocating one.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // The class has no state, so any two instances count as the same transformation for
        // caching.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
