/*
 * Wires a PutTreasureBoxNumCountAdapter.ViewHolder's itemRl and itemTv fields to the views with
 * matching ids in the row view, and sets them back to null on unbind. unbind works only once: it
 * clears target first, so a second call throws IllegalStateException.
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

public class PutTreasureBoxNumCountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PutTreasureBoxNumCountAdapter.ViewHolder target;

  @UiThread
  public PutTreasureBoxNumCountAdapter$ViewHolder_ViewBinding(PutTreasureBoxNumCountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if the row has no view with this id, or if that
    // view is not of the requested type.
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.put_treasurebox_numcount_list_item_rl, "field 'itemRl'", RelativeLayout.class);
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.put_treasurebox_numcount_list_item_tv, "field 'itemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutTreasureBoxNumCountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRl = null;
    target.itemTv = null;
  }
}
