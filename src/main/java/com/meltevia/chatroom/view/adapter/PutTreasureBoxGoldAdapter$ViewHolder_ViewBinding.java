/*
 * Connects the two view fields of a PutTreasureBoxGoldAdapter.ViewHolder to the views of one
 * inflated list item. unbind sets them to null again. A second unbind throws.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class PutTreasureBoxGoldAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PutTreasureBoxGoldAdapter.ViewHolder target;

    @UiThread
    public PutTreasureBoxGoldAdapter$ViewHolder_ViewBinding(PutTreasureBoxGoldAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the error.
        target.itemRl = Utils.findRequiredViewAsType(source, R.id.put_treasurebox_gold_list_item_rl, "field 'itemRl'", RelativeLayout.class);
        target.itemTv = Utils.findRequiredViewAsType(source, R.id.put_treasurebox_gold_list_item_tv, "field 'itemTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PutTreasureBoxGoldAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRl = null;
        target.itemTv = null;
    }
}
