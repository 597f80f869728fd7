package com.meltevia.common_library.view.activity.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomScrollViewPager extends ViewPager {
    private boolean scrollable = false;  //默认是false ，为false的时候禁用滑动事件

    public void setScrollable(boolean scrollable) {  //有设置方法
        this.scrollable = scrollable;
    }

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Super is called only when the flag is true, so with false, ViewPager's own drag handling
     * does not run, touches are neither intercepted nor consumed, and swipes never page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
