/*
 * Draws a centred row of page dots sized in dp. initIndicator stores the count and the highlighted
 * index and then redraws. onMeasure fixes the height to fit the dots, and onDraw lays them out
 * from the middle of the view.
 */
package com.meltevia.chatroom.widget.pagerwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under the gift and backpack grids: initIndicator(count, index) draws count dots
 * in a centred row with the index-th one highlighted. Nothing is drawn for one page or less.
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mIndex;
    /**
     * Radius is 3 dp and spacing is 10 dp between dot centres; both are fixed at construction from
     * the screen density.
     */
    private final float mRadius;
    private final float mSpacing;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 10 * density;
    }

    public void initIndicator(int count, int index) {
        mCount = Math.max(count, 0);
        // The index is not clamped, so a value outside 0..count-1 highlights no dot.
        mIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is four radii (12 dp) plus vertical padding, unless the parent's spec
        // forces another size.
        int height = resolveSize((int) (mRadius * 4) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        float total = (mCount - 1) * mSpacing;
        // For example, with 5 dots at density 2 the spacing is 20 px and the row spans 80 px, so a
        // 300 px wide view starts at x = 110.
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mIndex ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(startX + i * mSpacing, cy, mRadius, mPaint);
        }
    }
}
