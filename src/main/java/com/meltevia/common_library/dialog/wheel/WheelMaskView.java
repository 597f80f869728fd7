/*
 * Draws two thin horizontal lines over a wheel to frame its middle row. The line color comes from
 * the wheelMaskLineColor attribute or from setLineColor. updateMask turns a row count and a row
 * height into the two line positions that onDraw reads.
 */
package com.meltevia.common_library.dialog.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meltevia.common_library.R;

/**
 * 滚轮上方的遮罩图层
 */
public class WheelMaskView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int top = 0;
    private int bottom = 0;
    // 分割线颜色
    private int lineColor = 0x8F0000FF;

    public WheelMaskView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public WheelMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public WheelMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
    }

    public void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray tArr = context.obtainStyledAttributes(attrs, R.styleable.WheelMaskView, defStyleAttr, 0);
        lineColor = tArr.getColor(R.styleable.WheelMaskView_wheelMaskLineColor, 0x8F0000FF);
        // The TypedArray is recycled right after the color is read, so it must not be used later.
        // The paint is set to a width-1 stroke for the lines.
        tArr.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
    }

    /**
     * 更新遮罩内容
     *
     * @param showCount       显示条目个数
     * @param itemViewHeight item高度
     */
    public void updateMask(int showCount, int itemViewHeight) {
        if (showCount > 0) {
            // Integer division picks the middle row: showCount 5 with height 40 gives top 80 and
            // bottom 120, framing the third row. showCount 4 also gives top 80.
            top = (showCount / 2) * itemViewHeight;
            bottom = top + itemViewHeight;
        } else {
            top = 0;
            bottom = 0;
        }
        invalidate();
    }

    /**
     * 设置选中条目分割线的颜色
     *
     * @param lineColor 要设置的线的颜色
     */
    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until updateMask has run with a positive count. With showCount 1, top
        // stays 0, so no lines appear.
        if (top > 0 && bottom > 0) {
            paint.setColor(lineColor);
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
    }
}
