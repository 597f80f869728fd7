package com.meltevia.common_library.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

/**
 * Shows a GIF from a raw resource (the motion guide of the liveness screen), looping it with
 * android.graphics.Movie. Where Movie can't decode it (e.g. on the JVM, where it has no native
 * decoder) the first frame is shown still, through BitmapFactory; if that fails too the view is
 * empty. The picture is centred and scaled down to fit, never up.
 */
public class LFGifView extends View {

    private static final String TAG = "LFGifView";
    private static final int DEFAULT_FRAME_TIME = 1000;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();
    private Movie mMovie;
    private Bitmap mStill;
    private long mMovieStart;

    public LFGifView(Context context) {
        this(context, null);
    }

    public LFGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Replaces the picture with the GIF in raw resource rawRes and starts it from its first frame.
     */
    public void setMovieResource(int rawRes) {
        mMovie = null;
        mStill = null;
        mMovieStart = 0;
        InputStream in = null;
        try {
            in = getResources().openRawResource(rawRes);
            Movie movie = Movie.decodeStream(in);
            if (movie != null && movie.width() > 0 && movie.height() > 0) {
                mMovie = movie;
            }
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "Movie can't decode resource " + rawRes + ": " + e);
        } finally {
            closeQuietly(in);
        }
        if (mMovie == null) {
            try {
                mStill = BitmapFactory.decodeResource(getResources(), rawRes);
            } catch (RuntimeException e) {
                Log.w(TAG, "no still frame for resource " + rawRes + ": " + e);
            }
        }
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        return mMovie != null ? mMovie.width() : mStill != null ? mStill.getWidth() : 0;
    }

    private int contentHeight() {
        return mMovie != null ? mMovie.height() : mStill != null ? mStill.getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int w = contentWidth();
        int h = contentHeight();
        int width = resolveSize(w + padH, widthMeasureSpec);
        float scale = 1f;
        if (w > 0 && width - padH < w) {
            scale = Math.max(0, width - padH) / (float) w;
        }
        int height = resolveSize((int) (h * scale) + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = contentWidth();
        int h = contentHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(1f, Math.min(availW / (float) w, availH / (float) h));
        if (scale <= 0) {
            return;
        }
        float left = getPaddingLeft() + (availW - w * scale) / 2f;
        float top = getPaddingTop() + (availH - h * scale) / 2f;
        if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_FRAME_TIME;
            mMovie.setTime((int) ((now - mMovieStart) % duration));
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            mMovie.draw(canvas, 0, 0, mPaint);
            canvas.restore();
            // A GIF of more than one frame has a duration: keep drawing while shown.
            if (mMovie.duration() > 0 && isShown()) {
                postInvalidateOnAnimation();
            }
        } else {
            mDst.set((int) left, (int) top, (int) (left + w * scale), (int) (top + h * scale));
            canvas.drawBitmap(mStill, null, mDst, mPaint);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
