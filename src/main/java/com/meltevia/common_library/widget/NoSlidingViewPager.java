/*
 * ViewPager that cannot be swiped until setScrollable(true) is called. While swiping is off, both
 * touch hooks return false, so gestures pass on to children and parents and pages change only from
 * code.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlidingViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager cannot be swiped.
     */
    private boolean slide = false;

    public NoSlidingViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slide){
            return slide;
        }else {
            try {
                // An IllegalArgumentException from ViewPager's intercept handling is printed and
                // treated as not intercepting, leaving the event to the child.
                return super.onInterceptTouchEvent(ev);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return false;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slide) {
            return super.onTouchEvent(ev);
        }
        return slide;
    }

}
