/*
 * Fills the list row holder's icon and text fields from the inflated row view, and on unbind drops
 * both references and the holder itself so the binding cannot be reused.
 */
package com.meltevia.chatroom.widget.autoscrolllist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatia.framework.ui.RichTextView;
import com.meltevia.chatroom.R;

public class GameBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GameBoxAdapter.ViewHolder target;

    @UiThread
    public GameBoxAdapter$ViewHolder_ViewBinding(GameBoxAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_flipper_iv, "field 'iconIv'", ImageView.class);
        // The field is typed as RichTextView, so the layout view with this id must be one.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_flipper_tv, "field 'contentTv'", RichTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameBoxAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIv = null;
        target.contentTv = null;
    }
}
