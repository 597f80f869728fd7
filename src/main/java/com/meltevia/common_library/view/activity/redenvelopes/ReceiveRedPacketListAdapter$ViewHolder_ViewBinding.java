/*
 * Wires a ReceiveRedPacketListAdapter.ViewHolder to its row views. The constructor finds the name
 * and amount TextViews in the given source view and stores them on the holder, and unbind clears
 * them again.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class ReceiveRedPacketListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveRedPacketListAdapter.ViewHolder target;

  @UiThread
  public ReceiveRedPacketListAdapter$ViewHolder_ViewBinding(ReceiveRedPacketListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.item_tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedPacketListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMoney = null;
  }
}
