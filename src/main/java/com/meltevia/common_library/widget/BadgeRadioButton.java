/*
 * Draws the normal radio button first, then, only when the count is positive, a red pill with the
 * count in white centred text over it. The badge sits at the top-right corner of the top compound
 * drawable when there is one. setBadgeNumber stores the count and invalidates, so the next onDraw
 * picks it up.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Bottom-tab radio button that can show a red unread badge with a count ("99+" above 99) at the
 * top right of its icon; a count of 0 hides it.
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    private int mBadgeNumber = 0;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the 10-unit text follows the user's font-size setting.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBadgeNumber(int number) {
        // Negative counts become 0, which hides the badge.
        mBadgeNumber = Math.max(0, number);
        invalidate();
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber <= 0) {
            return;
        }
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        float density = getResources().getDisplayMetrics().density;
        float radius = 8 * density;
        // Half-width is at least the radius, so a short count draws a circle, and wider text
        // stretches it into a pill with 4 dp on each side of the text.
        float halfWidth = Math.max(radius, mTextPaint.measureText(text) / 2 + 4 * density);
        // Centre the badge on the top-right corner of the top icon, or of the view without one.
        Drawable top = getCompoundDrawables()[1];
        // (width + icon width) / 2 is the right edge of a horizontally centred icon: a view 100 px
        // wide with a 40 px icon gives 70.
        float centerX = top != null ? (getWidth() + top.getBounds().width()) / 2f : getWidth() - halfWidth;
        float centerY = top != null ? getPaddingTop() + radius / 2 : radius;
        // Keeps the badge's right edge inside the view: with width 100 and halfWidth 16, the
        // centre cannot pass 84.
        centerX = Math.min(centerX, getWidth() - halfWidth);
        canvas.drawRoundRect(new RectF(centerX - halfWidth, centerY - radius, centerX + halfWidth, centerY + radius),
                radius, radius, mBadgePaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Moving the baseline by -(ascent + descent) / 2 centres the glyphs vertically on centerY.
        canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
