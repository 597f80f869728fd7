package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "speaking" wave drawn around a seat's avatar: while running, rings grow from the avatar's
 * edge to the view's edge and fade out. The seat views start it when the seated user's volume is
 * loud enough and stop it when the user is quiet or muted.
 */
public class CommWaveView extends View {

    /** Time one ring takes from the inner to the outer radius. */
    private static final long RING_DURATION_MS = 1500;
    /** A new ring starts every this many ms. */
    private static final long RING_SPACING_MS = 500;
    /** The rings start at this share of the view's radius (the avatar's edge). */
    private static final float INNER_RATIO = 0.6f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public CommWaveView(Context context) {
        super(context);
        init();
    }

    public CommWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        float inner = outer * INNER_RATIO;
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        // Every ring that started less than RING_DURATION_MS ago is drawn at its progress.
        for (long ringStart = elapsed - elapsed % RING_SPACING_MS; ringStart >= 0
                && elapsed - ringStart < RING_DURATION_MS; ringStart -= RING_SPACING_MS) {
            float progress = (elapsed - ringStart) / (float) RING_DURATION_MS;
            mPaint.setAlpha((int) (120 * (1f - progress)));
            canvas.drawCircle(cx, cy, inner + (outer - inner) * progress, mPaint);
        }
        postInvalidateOnAnimation();
    }
}
