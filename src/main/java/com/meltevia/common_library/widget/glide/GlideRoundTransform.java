/*
 * Centre-crops the bitmap to the requested size, then paints it through a clamped BitmapShader
 * into a pooled ARGB_8888 bitmap as a rounded rectangle, so the area outside the corners stays
 * transparent. The radius is the only state: equals, hashCode and the disk cache key all come from
 * the class id joined with the radius, so Glide treats two instances with the same radius as one
 * transformation and caches their output under one key.
 */
package com.meltevia.common_library.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image and rounds all four corners with a radius given in
 * pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.meltevia.common_library.widget.glide.GlideRoundTransform";

    private final int mRadius;

    public GlideRoundTransform(Context context, int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 with alpha set is what lets the cut-off corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 200x100 crop with radius 16 becomes a 200x100 shape whose corners are 16
        // px quarter-arcs; radius 0 leaves square corners.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, because both depend only on mRadius.
        return (ID + mRadius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The same id-plus-radius text, as UTF-8 bytes, so a different radius never reuses a
        // cached result.
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
