/*
 * Measures and places its children with the same rule. Widths add up along a line, and a new line
 * starts when the next visible child would pass the width inside the padding. onMeasure sums the
 * tallest child of each line into the height. onLayout splits the lines again from the measured
 * widths and places each child top-aligned, left to right. Both methods skip GONE children and put
 * at least one child on every line, so a child wider than the row gets a line of its own.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit.
 * Fill mode MODE_WRAP_CONTENT (1) keeps each child's measured width; MODE_FILL_PARENT (0, the
 * default) spreads each full line's spare width over its children. Used for the parts of a public
 * screen row (names, badges, text).
 */
public class AutoWrapLineLayout extends ViewGroup {

    public static final int MODE_FILL_PARENT = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mFillMode = MODE_FILL_PARENT;

    public AutoWrapLineLayout(Context context) {
        super(context);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFillMode(int fillMode) {
        if (mFillMode != fillMode) {
            mFillMode = fillMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // This is the width inside the padding. Under UNSPECIFIED the size is not a limit, so
        // bounded turns off wrapping and every child goes on one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild does not take child margins into account, and neither does onLayout.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Lines wrap only after the first child. With maxWidth 300 and children 120, 120 and
            // 100: 240 + 100 = 340 > 300, so the 100-wide child starts line two, and usedWidth
            // becomes 240.
            if (bounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last line, which the loop never closes itself.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width;
        // EXACTLY, or any bounded spec in fill mode, takes the whole offered width. Wrap mode
        // takes the widest line plus padding, capped at the offered size when bounded.
        if (widthMode == MeasureSpec.EXACTLY || (bounded && mFillMode == MODE_FILL_PARENT)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = usedWidth + getPaddingLeft() + getPaddingRight();
            if (bounded) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            // collect one line
            int end = start;
            int lineWidth = 0;
            int lineHeight = 0;
            int visible = 0;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    // Same fit test as onMeasure, so the lines here match the height measured
                    // there.
                    if (visible > 0 && lineWidth + w > maxWidth) {
                        break;
                    }
                    lineWidth += w;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                    visible++;
                }
                end++;
            }
            // True only when the loop stopped at a child that did not fit, so the last line never
            // gets extra width.
            boolean wrapped = end < count;
            int extra = 0;
            if (mFillMode == MODE_FILL_PARENT && wrapped && visible > 0 && maxWidth > lineWidth) {
                // The spare width is shared equally using integer division. With maxWidth 300, a
                // 240-wide line and 2 children, each child gets 30 more. With 3 children and 10 to
                // spare, each gets 3 and 1 px stays empty.
                extra = (maxWidth - lineWidth) / visible;
            }
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // The child is given bounds wider than its measured width but is not measured
                // again at that width.
                int w = child.getMeasuredWidth() + extra;
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
                left += w;
            }
            // The next line starts below the tallest child of this one.
            top += lineHeight;
            start = end;
        }
    }
}
