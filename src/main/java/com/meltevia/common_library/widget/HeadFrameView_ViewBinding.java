/*
 * Links HeadFrameView's mHeadIv field to the view with id head_frame_layout_iv found under a
 * source view, and clears the field again on unbind.
 */
package com.meltevia.common_library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class HeadFrameView_ViewBinding implements Unbinder {

    private HeadFrameView target;

    @UiThread
    public HeadFrameView_ViewBinding(HeadFrameView target) {
        // Uses the HeadFrameView itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public HeadFrameView_ViewBinding(HeadFrameView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ImageView, naming the field in the
        // message.
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_frame_layout_iv, "field 'mHeadIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HeadFrameView target = this.target;
        // A second unbind fails, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadIv = null;
    }
}
