/*
 * ListView that is measured with an effectively unbounded AT_MOST height, so it grows to fit every
 * row rather than scrolling within itself.
 */
package com.teldatia.applibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按最大值测量，展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        setMeasuredDimension(widthMeasureSpec,expandSpec);
        // The height limit 536870911 (Integer.MAX_VALUE >> 2) is the largest size that fits in the
        // spec's 30 size bits; the superclass then measures the list to its content.
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
