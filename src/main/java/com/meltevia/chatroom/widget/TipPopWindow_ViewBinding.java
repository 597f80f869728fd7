/*
 * Looks up the popup's text view in the inflated root and assigns it to the popup's field, and
 * clears that field again on unbind.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class TipPopWindow_ViewBinding implements Unbinder {
    private TipPopWindow target;

    @UiThread
    public TipPopWindow_ViewBinding(TipPopWindow target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or is not a TextView.
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.chatroom_tip_tv, "field 'mTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipPopWindow target = this.target;
        // A second unbind call throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipTv = null;
    }
}
