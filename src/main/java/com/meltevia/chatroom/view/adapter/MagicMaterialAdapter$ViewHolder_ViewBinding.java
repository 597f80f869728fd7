/*
 * Connects the five view fields of a MagicMaterialAdapter.ViewHolder to the views of one inflated
 * list item, and later detaches them. The constructor looks up each view under the source view by
 * id and expected type. unbind then sets every field to null so the holder no longer points at
 * those views. Each binding can be undone once.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class MagicMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled in; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private MagicMaterialAdapter.ViewHolder target;

    @UiThread
    public MagicMaterialAdapter$ViewHolder_ViewBinding(MagicMaterialAdapter.ViewHolder target, View source) {
        this.target = target;

        // Butter Knife throws if a view with this id is missing or has another type; the quoted
        // field name appears in that error.
        target.itemRl = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_list_item_rl, "field 'itemRl'", RelativeLayout.class);
        target.giftIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_list_item_icon_iv, "field 'giftIconIv'", ImageView.class);
        target.numDecIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_list_item_num_ll_dec_ll, "field 'numDecIv'", LinearLayout.class);
        target.numIncIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_list_item_num_ll_inc_ll, "field 'numIncIv'", LinearLayout.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_list_item_num_ll_num_tv, "field 'numTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MagicMaterialAdapter.ViewHolder target = this.target;
        // A second call finds the target already cleared and fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRl = null;
        target.giftIconIv = null;
        target.numDecIv = null;
        target.numIncIv = null;
        target.numTv = null;
    }
}
