/*
 * Glide BitmapTransformation that center-crops an image to the requested size, then draws it into
 * a rounded rectangle whose corner radius is given in dp and converted to pixels. transform hands
 * the cropped bitmap to roundCrop, which paints it onto a pooled or newly allocated ARGB_8888
 * bitmap, and updateDiskCacheKey folds the radius into the cache key.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.content.res.Resources;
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

import java.security.MessageDigest;

/**
 * 用于glide请求时，圆角处理,传入的圆角按dp转换为像素
 *
 */

public class RngGlideRoundImage extends BitmapTransformation {
    /**
     * Held per instance, so each transformation keeps the radius given to its constructor.
     * It starts at 4dp converted to pixels with the system density.
     */
    private float radius = Resources.getSystem().getDisplayMetrics().density * 4.0f;

    /**
     * The context is not used; the dp radius is scaled by the system display density, e.g. 8 at
     * density 3.0 gives 24 px, replacing the 4dp default.
     */
    public RngGlideRoundImage(Context context, int radius) {
        super();
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is returned, otherwise allocates a new
        // one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source through the rounded rect, so the areas outside the corners
        // are not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Including the radius keeps results with different radii in separate disk cache entries.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
