/*
 * Keeps the adapter's page count and the selected position, sizes itself to fit the dots plus
 * padding, and draws them centred. attachToViewPager moves its page listener from any earlier
 * pager to the new one and reads the current page. The count is read again only when attaching and
 * on each page selection.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager: one dot per page, the current page's dot drawn solid white and
 * the others translucent. attachToViewPager follows the pager's page changes.
 */
public class UIndicator extends View {

    /**
     * White with alpha 0x80, about half opaque.
     */
    private static final int NORMAL_COLOR = 0x80FFFFFF;
    private static final int SELECTED_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;

    private ViewPager mViewPager;
    private int mCount;
    private int mSelected;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateFromPager(position);
        }
    };

    public UIndicator(Context context) {
        this(context, null);
    }

    public UIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Dot radius is 3 dp, and mSpacing is the 8 dp gap between the edges of neighbouring dots.
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    /**
     * Shows one dot per page of the pager's adapter and follows its selection from now on.
     */
    public void attachToViewPager(ViewPager viewPager) {
        // Detaches from the earlier pager so its page changes no longer move this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            // Without a pager there are no dots, and the view shrinks to its padding.
            mCount = 0;
            requestLayout();
            invalidate();
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        updateFromPager(viewPager.getCurrentItem());
    }

    private void updateFromPager(int position) {
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : 0;
        // Relayouts only when the count changes, since only the count changes the measured width.
        if (count != mCount) {
            mCount = count;
            requestLayout();
        }
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 (radius 6, spacing 16), 4 pages need 4 × 12 + 3 × 16 = 96 px plus padding;
        // resolveSize then fits this to the parent's spec.
        int width = (int) (mCount > 0 ? mCount * 2 * mRadius + (mCount - 1) * mSpacing : 0)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        // The dots are centred in whatever space the layout gave the view.
        float total = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        // The starting x is the centre of the first dot. It is taken from the whole view width, so
        // padding does not shift the dots.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, mRadius, mPaint);
            // Each step moves one dot diameter plus the gap.
            x += 2 * mRadius + mSpacing;
        }
    }
}
