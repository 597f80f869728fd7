/*
 * Draws a vertical list of IWheel texts and scrolls it by a pixel offset, mOffsetY, where row i
 * sits in the centre when the offset equals i times the row height. While the finger drags, touch
 * events move the offset directly; flings, taps and snaps go through an OverScroller, and
 * computeScroll copies its position back on each frame. Scrolls started by touch end in settle,
 * which either starts a short snap to the nearest whole row or, once aligned, passes that row to
 * reportSelected, the only caller of the listener. Changing the text size or spacing recomputes
 * the row height and realigns the offset to the selected row.
 */
package com.meltevia.common_library.dialog.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Vertical scrolling wheel picker: shows showCount rows of IWheel texts, the middle row being the
 * selection. Drag or fling to scroll; it always settles on a whole row and then reports the new
 * selection to its OnSelectedListener (only for changes the user made by scrolling).
 */
public class WheelView extends View implements IWheelViewSetting {

    /**
     * Told when the user has scrolled the wheel to a different row.
     */
    public interface OnSelectedListener {
        /**
         * Called from reportSelected only, and only when the index differs from the stored one;
         * setSelectedIndex stores its index before scrolling, so programmatic selection ends
         * without a callback.
         */
        void onSelected(Context context, int selectedIndex);
    }

    /**
     * Shared zero-length array that setItems puts in place of null, so the code can read
     * mItems.length without a null check.
     */
    private static final IWheel[] EMPTY = new IWheel[0];

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private IWheel[] mItems = EMPTY;
    /**
     * Forced odd and at least 1 by setShowCount; onMeasure makes the view this many rows tall.
     */
    private int mShowCount = 5;
    private int mItemVerticalSpace;
    private int mItemHeight;
    /**
     * Subtracted from the horizontal centre in onDraw, so a positive value moves every text left.
     */
    private int mTotalOffsetX;
    private int mTextColor = 0xFF333333;

    /** Scroll position in pixels: index * itemHeight puts that index in the middle row. */
    private int mOffsetY;
    /**
     * Stays -1 while there are no items; setItems clamps it into range when items arrive.
     */
    private int mSelectedIndex = -1;
    private OnSelectedListener mListener;

    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL; it keeps computeScroll from snapping under
     * the finger.
     */
    private boolean mTouching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mItemVerticalSpace = (int) (16 * density);
        updateItemHeight();
    }

    /** Height of one row in pixels: the text height plus the vertical item space. */
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void setItems(IWheel[] items) {
        // Any running fling or snap is stopped so it cannot carry an offset from the old list into
        // the new one.
        mItems = items != null ? items : EMPTY;
        mScroller.forceFinished(true);
        if (mItems.length == 0) {
            mSelectedIndex = -1;
            mOffsetY = 0;
        } else {
            // A previous selection is kept when still in range; -1 becomes 0, and an index past a
            // shorter list becomes its last row.
            mSelectedIndex = Math.min(Math.max(mSelectedIndex, 0), mItems.length - 1);
            mOffsetY = mSelectedIndex * mItemHeight;
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setShowCount(int showCount) {
        // An odd count keeps one row exactly in the middle.
        mShowCount = Math.max(1, showCount % 2 == 0 ? showCount + 1 : showCount);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean isScrolling() {
        return mTouching || !mScroller.isFinished();
    }

    @Override
    public int getSelectedIndex() {
        return mItems.length == 0 ? -1 : mSelectedIndex;
    }

    @Override
    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    @Override
    public void setSelectedIndex(int index, boolean scrollSmooth) {
        // Without items there is nothing to select, and mSelectedIndex stays -1.
        if (mItems.length == 0) {
            return;
        }
        index = Math.min(Math.max(index, 0), mItems.length - 1);
        mSelectedIndex = index;
        int target = index * mItemHeight;
        mScroller.forceFinished(true);
        if (scrollSmooth) {
            mScroller.startScroll(0, mOffsetY, 0, target - mOffsetY);
        } else {
            mOffsetY = target;
        }
        invalidate();
    }

    @Override
    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setTextSize(float textSize) {
        // The size is in pixels as Paint takes it, unlike the constructor's default, which
        // multiplies 16 by the scaled density.
        mPaint.setTextSize(textSize);
        updateItemHeight();
    }

    @Override
    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    @Override
    public void setTotalOffsetX(int totalScrollX) {
        mTotalOffsetX = totalScrollX;
        invalidate();
    }

    @Override
    public void setItemVerticalSpace(int itemVerticalSpace) {
        // Negative spacing is raised to zero, so rows never get shorter than the text.
        mItemVerticalSpace = Math.max(0, itemVerticalSpace);
        updateItemHeight();
    }

    private void updateItemHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // The text size is the floor for the text height when the font reports no metrics.
        float textHeight = Math.max(metrics.descent - metrics.ascent, mPaint.getTextSize());
        // For example a text height of 56.2 px becomes 57 and, with 48 px of spacing, gives 105 px
        // rows; the minimum of 1 keeps later divisions by the row height from dividing by zero.
        mItemHeight = Math.max(1, (int) Math.ceil(textHeight) + mItemVerticalSpace);
        if (mSelectedIndex >= 0) {
            // Realigning the offset keeps the selected row centred after the row height changes.
            mOffsetY = mSelectedIndex * mItemHeight;
        }
        requestLayout();
        invalidate();
    }

    private int maxOffset() {
        // With 10 rows of 105 px the range is 0 to 945; an empty list gives 0.
        return Math.max(0, (mItems.length - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        // Width comes from the widest text; null items and null texts count as zero.
        for (IWheel item : mItems) {
            if (item != null && item.getShowText() != null) {
                textWidth = Math.max(textWidth, (int) Math.ceil(mPaint.measureText(item.getShowText())));
            }
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mShowCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.length == 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float centerY = getHeight() / 2f;
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        float x = getWidth() / 2f - mTotalOffsetX;
        // Index of the row nearest the centre; it alone is drawn at full alpha.
        int middle = Math.round(mOffsetY / (float) mItemHeight);
        // One row more than half is drawn on each side, so rows scrolling in at the edges are
        // painted while partly visible.
        int half = mShowCount / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= mItems.length || mItems[i] == null) {
                continue;
            }
            float itemCenter = centerY + i * mItemHeight - mOffsetY;
            // Rows fade with their distance from the middle row.
            float distance = Math.abs(itemCenter - centerY) / (mItemHeight * (mShowCount / 2f + 0.5f));
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance));
            mPaint.setColor(mTextColor);
            // With 5 rows, a neighbour at 1/3 gets alpha 170 and is capped at 160, two rows off
            // gets 85, and anything beyond the 0.15 floor keeps 38.
            mPaint.setAlpha(i == middle ? 255 : Math.min(alpha, 160));
            String text = mItems[i].getShowText();
            canvas.drawText(text != null ? text : "", x, itemCenter + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.length == 0 || !isEnabled()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mDownY = mLastY;
                mDragging = false;
                mTouching = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement up to the touch slop is treated as a tap, not a drag.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger down increases y and lowers the offset, which brings
                    // earlier rows to the centre; clamp keeps the offset between the first and
                    // last row.
                    mOffsetY = clamp(mOffsetY - (int) (y - mLastY));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Velocity is negated because the offset grows opposite to finger
                        // movement; the fling stays between 0 and maxOffset, and computeScroll
                        // snaps it when it stops.
                        mScroller.fling(0, mOffsetY, 0, -velocity, 0, 0, 0, maxOffset());
                        invalidate();
                    } else {
                        settle();
                    }
                } else {
                    // A tap on a row above or below the middle scrolls that row into the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    int target = Math.round(mOffsetY / (float) mItemHeight) + rows;
                    scrollToIndex(Math.min(Math.max(target, 0), mItems.length - 1));
                }
                releaseTracker();
                mDragging = false;
                mTouching = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                mDragging = false;
                mTouching = false;
                // A cancelled gesture still snaps to a whole row so the wheel never rests between
                // rows.
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroller's position is clamped again, since a snap started elsewhere could aim
            // outside the rows.
            mOffsetY = clamp(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                // When the scroller is done, settle either starts a snap or reports the
                // now-aligned row.
                settle();
            }
            invalidate();
        } else if (!mTouching && mOffsetY % mItemHeight != 0 && mItems.length > 0) {
            settle();
        }
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int clamp(int offset) {
        return Math.min(Math.max(offset, 0), maxOffset());
    }

    /** Scrolls to the nearest whole row, or reports the selection if already there. */
    private void settle() {
        // For example an offset of 260 with 105 px rows rounds 2.48 to row 2 and snaps back 50 px;
        // when that snap ends, computeScroll calls settle again, the offset matches, and row 2 is
        // reported.
        int index = Math.min(Math.max(Math.round(mOffsetY / (float) mItemHeight), 0), mItems.length - 1);
        int target = index * mItemHeight;
        if (target != mOffsetY) {
            mScroller.startScroll(0, mOffsetY, 0, target - mOffsetY);
            invalidate();
        } else {
            reportSelected(index);
        }
    }

    private void scrollToIndex(int index) {
        int target = index * mItemHeight;
        // A tap on the middle row needs no scroll, so the row is reported at once.
        if (target == mOffsetY) {
            reportSelected(index);
            return;
        }
        mScroller.startScroll(0, mOffsetY, 0, target - mOffsetY);
        invalidate();
    }

    private void reportSelected(int index) {
        // Repeated settles on the same row do not call the listener again.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelected(getContext(), index);
            }
        }
    }
}
