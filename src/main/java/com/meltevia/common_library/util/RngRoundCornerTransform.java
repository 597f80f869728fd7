/*
 * Centre-crops a Glide image to the requested size, draws it through a shader as a rounded
 * rectangle on a transparent bitmap, then repaints the chosen corners as squares. The radius and
 * the four corner flags together form one string key; equals, hashCode and updateDiskCacheKey all
 * use it, so Glide caches each setting separately.
 */
package com.meltevia.common_library.util;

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
 * Glide transformation: centre-crops the image and rounds its corners with a radius in pixels;
 * setExceptCorner leaves chosen corners square.
 */
public class RngRoundCornerTransform extends BitmapTransformation {

    /**
     * Prefix of the key, keeping it apart from other transformations' keys.
     */
    private static final String ID = "com.meltevia.common_library.util.RngRoundCornerTransform";

    private final float mRadius;
    private boolean mExceptLeftTop;
    private boolean mExceptRightTop;
    private boolean mExceptLeftBottom;
    private boolean mExceptRightBottom;

    public RngRoundCornerTransform(Context context, int radius) {
        mRadius = radius;
    }

    /**
     * A corner passed true is not rounded (kept square).
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mExceptLeftTop = leftTop;
        mExceptRightTop = rightTop;
        mExceptLeftBottom = leftBottom;
        mExceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops to outWidth by outHeight first, so the rounded rectangle spans the whole target
        // size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marked as having alpha so the pixels outside the rounded shape stay transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps each source pixel to the same canvas position, so any shape drawn with
        // this paint shows the image's own pixels there.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // Paint the excepted corners back as plain squares.
        if (mExceptLeftTop) {
            // A radius-by-radius square over the corner covers the rounded cut-out with the image
            // again, leaving that corner square.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (mExceptRightTop) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (mExceptLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (mExceptRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    private String key() {
        // Float and boolean concatenation: radius 20 with only the top-left corner excepted ends
        // in "20.0truefalsefalsefalse".
        return ID + mRadius + mExceptLeftTop + mExceptRightTop + mExceptLeftBottom + mExceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RngRoundCornerTransform && ((RngRoundCornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
