/*
 * A radio button that draws its compound drawable and its text as one centered block instead of
 * pinning them to an edge. onLayout reads the drawables, sets gravity toward the drawable's side
 * and, for a top or bottom drawable, caches the font height. onDraw then measures the block and
 * shifts the canvas so that the block lands centered. Left beats right and top beats bottom, and
 * the horizontal sides are checked first. onDraw reads mDrawables, so it relies on onLayout having
 * run before it.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * <p>
 * 支持drawableLeft等方向的图片，和文字居中显示。
 * </p>
 */

public class DrawableCenterRadioButton extends AppCompatRadioButton {
    private float mFontHeight;
    private float mOffSize;
    private Drawable[] mDrawables;

    public DrawableCenterRadioButton(Context context) {
        super(context);
        init();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getCompoundDrawables returns the array in the order left, top, right, bottom.
        mDrawables = getCompoundDrawables();
        if (mDrawables[0] != null || mDrawables[2] != null) {
            // Pushing the content against the drawable's side lets onDraw center it by translating
            // from that edge.
            int horizongtalGravity = mDrawables[0] != null ? Gravity.LEFT : Gravity.RIGHT;
            setGravity(horizongtalGravity | Gravity.CENTER_VERTICAL);
        } else if (mDrawables[1] != null || mDrawables[3] != null) {
            int verticalGravity = mDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM;
            setGravity(verticalGravity | Gravity.CENTER_HORIZONTAL);
            Paint.FontMetrics metrics = getPaint().getFontMetrics();
            // Rounded up from the ascent-to-descent span; for example, ascent -28.1 and descent
            // 7.4 give 36.
            mFontHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
        }
        // Gravity is set before super.onLayout, so the text layout uses it.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        if (mDrawables[0] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = mDrawables[0].getIntrinsicWidth();
            // With empty text the block is just the drawable, with no padding added.
            float bodyWidth = TextUtils.isEmpty(getText()) ? drawableWidth :
                    textWidth + drawableWidth + drawablePadding;
            // Example: width 300, text 80, drawable 24 and padding 8 give a body of 112 and an
            // offset of 94 px to the right.
            mOffSize = (getWidth() - bodyWidth) / 2;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[2] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = mDrawables[2].getIntrinsicWidth();
            float bodyWidth = TextUtils.isEmpty(getText()) ? drawableWidth :
                    textWidth + drawableWidth + drawablePadding;
            // The content is right-aligned, so the offset is negative: a body of 112 in a width of
            // 300 shifts it 94 px to the left.
            mOffSize = (bodyWidth - getWidth()) / 2;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[1] != null) {
            float textHeight = mFontHeight;
            float drawableHeight = mDrawables[1].getIntrinsicHeight();
            float bodyHeight = TextUtils.isEmpty(getText()) ? drawableHeight :
                    textHeight + drawableHeight + drawablePadding;
            // Uses the cached font height, because the text is drawn as one line; the same halving
            // centers the block vertically from the top.
            mOffSize = (getHeight() - bodyHeight) / 2;
            canvas.translate(0, mOffSize);
        } else if (mDrawables[3] != null) {
            float textHeight = mFontHeight;
            float drawableHeight = mDrawables[3].getIntrinsicHeight();
            float bodyHeight = TextUtils.isEmpty(getText()) ? drawableHeight :
                    textHeight + drawableHeight + drawablePadding;
            // The content is bottom-aligned, so a negative offset moves it up to the center.
            mOffSize = (bodyHeight - getHeight()) / 2;
            canvas.translate(0, mOffSize);
        }
        super.onDraw(canvas);
    }

    public float getOffSize() {
        return mOffSize;
    }
}
