/*
 * Binds the gift pager of GiftBaseFragment by resource id in the constructor, which throws if the
 * view is missing or of another type; unbind clears the field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class GiftBaseFragment_ViewBinding implements Unbinder {
    private GiftBaseFragment target;

    @UiThread
    public GiftBaseFragment_ViewBinding(GiftBaseFragment target, View source) {
        this.target = target;

        target.mKnapsackBaseViewPager = Utils.findRequiredViewAsType(source, R.id.knapsack_base_viewpager, "field 'mKnapsackBaseViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKnapsackBaseViewPager = null;
    }
}
