/*
 * GridView that is measured with an effectively unbounded AT_MOST height, so it takes the full
 * height of all its items instead of scrolling.
 */
package com.teldatia.applibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按最大值测量，展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        setMeasuredDimension(widthMeasureSpec,expandSpec);
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits beside MeasureSpec's two
        // mode bits; the superclass then sizes the grid to its content.
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
