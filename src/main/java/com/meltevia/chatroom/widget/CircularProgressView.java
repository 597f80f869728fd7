/*
 * All drawing happens in onDraw, using two paints set up in the constructor plus the max and
 * current progress. The setters only store a value and call invalidate. The ring is fitted into
 * the largest centered square and inset by half the stroke width so the stroke is not clipped at
 * the view's edges.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress out of maxProgress as an arc clockwise from the top over a faint
 * full ring. The gift combo button uses it as its countdown.
 */
public class CircularProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3dp, the same for both rings; at density 2.0 that is 6px.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFFDC21);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * Sets the shown progress; values are clamped to 0..maxProgress.
     */
    public void setProgress(int progress) {
        // Clamped against the max current at call time; a later setMaxProgress does not re-clamp.
        // With max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 100x80 view with a 6px stroke gives half 3 and size 80, so the rectangle runs
        // from (13,3) to (87,77).
        float half = mProgressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mRect, mBackPaint);
        // A max of 0 or less skips the arc, which avoids dividing by zero; zero progress draws
        // only the faint ring.
        if (mMaxProgress > 0 && mProgress > 0) {
            // -90 degrees starts the arc at the top; 25 of 100 sweeps 90 degrees clockwise.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMaxProgress, false, mProgressPaint);
        }
    }
}
