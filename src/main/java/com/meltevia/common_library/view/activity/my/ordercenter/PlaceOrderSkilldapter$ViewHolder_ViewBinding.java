/*
 * Connects the five view fields of a skill-row holder to the row's child views when constructed,
 * and sets them back to null on unbind so the holder no longer references that row's views.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaceOrderSkilldapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceOrderSkilldapter.ViewHolder target;

  @UiThread
  public PlaceOrderSkilldapter$ViewHolder_ViewBinding(PlaceOrderSkilldapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view is not of the given class, so a layout change surfaces when the row is bound.
    target.skillIv = Utils.findRequiredViewAsType(source, R.id.place_order_skill_list_item_iv, "field 'skillIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.place_order_skill_list_item_name_tv, "field 'nameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.place_order_skill_list_item_score_tv, "field 'scoreTv'", TextView.class);
    target.priceUnitTv = Utils.findRequiredViewAsType(source, R.id.place_order_skill_list_item_priceunit_tv, "field 'priceUnitTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.place_order_skill_list_item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderSkilldapter.ViewHolder target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillIv = null;
    target.nameTv = null;
    target.scoreTv = null;
    target.priceUnitTv = null;
    target.checkBox = null;
  }
}
