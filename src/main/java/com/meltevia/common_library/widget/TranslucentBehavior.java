/*
 * Fades a Toolbar's white background in as any TextView sibling in the same CoordinatorLayout
 * moves, setting the alpha from that view's y on each change.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    private int mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // The reference distance is twice the toolbar's bottom, cached on the first change: a
        // bottom of 56 gives 112, so y 56 yields 0.5 and alpha 127, and from y 112 on the
        // background stays opaque.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }
        float y = dependency.getY();
        float scare = y / mToolbarHeight;
        if (scare >= 1) {
            scare = 1;
        }
        child.setBackgroundColor(Color.argb((int) (scare * 255), 255, 255, 255));
        return true;
    }
}
