/*
 * Connects ChatRoomBannerView's indicator and banner fields to views found by id in the source
 * view, using the ButterKnife binding pattern. unbind sets both fields to null and may run only
 * once.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.UIndicator;
import com.youth.banner.Banner;

public class ChatRoomBannerView_ViewBinding implements Unbinder {
    private ChatRoomBannerView target;

    @UiThread
    public ChatRoomBannerView_ViewBinding(ChatRoomBannerView target) {
        // Uses the target itself as the place to search for the views.
        this(target, target);
    }

    @UiThread
    public ChatRoomBannerView_ViewBinding(ChatRoomBannerView target, View source) {
        this.target = target;

        // Fails, naming the field, when the id is missing or the view is of another type.
        target.mUIndicator = Utils.findRequiredViewAsType(source, R.id.chatroom_bannerview_indicator, "field 'mUIndicator'", UIndicator.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.chatroom_bannerview_banner, "field 'mBanner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomBannerView target = this.target;
        // Clearing target first makes any later unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUIndicator = null;
        target.mBanner = null;
    }
}
