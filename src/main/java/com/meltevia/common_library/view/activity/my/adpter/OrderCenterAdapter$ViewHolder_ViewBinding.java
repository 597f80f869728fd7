/*
 * Wires the view fields of an OrderCenterAdapter.ViewHolder to the views with matching IDs in an
 * inflated list-item layout, and clears them again in unbind(). The constructor fills every field
 * right away from the given source view. unbind() can succeed only once: after it, the holder's
 * fields are null and this binding no longer points at the holder.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.HeadFrameView;

public class OrderCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind(), which is how a second unbind() call
   * is detected and rejected.
   */
  private OrderCenterAdapter.ViewHolder target;

  @UiThread
  public OrderCenterAdapter$ViewHolder_ViewBinding(OrderCenterAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the source view or the view has
    // another type. The quoted field name is only used in that error message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_name_iv, "field 'nameTv'", TextView.class);
    target.levelNumTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_level_num_tv, "field 'levelNumTv'", TextView.class);
    target.headFrameView = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_head_hfv, "field 'headFrameView'", HeadFrameView.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_orderstate_tv, "field 'orderStateTv'", TextView.class);
    target.middleNameTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_middle_name_tv, "field 'middleNameTv'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_middle_orderid_tv, "field 'orderIdTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_middle_ordertime_tv, "field 'orderTimeTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_middle_ordernum_tv, "field 'orderNumTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_middle_orderprice_tv, "field 'orderPriceTv'", TextView.class);
    target.orderCountDownTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_bottom_countdown_tv, "field 'orderCountDownTv'", TextView.class);
    target.orderRightTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_bottom_pay_tv, "field 'orderRightTv'", TextView.class);
    target.orderLeftTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_list_bottom_cancelorder_tv, "field 'orderLeftTv'", TextView.class);
    // mBottomLine is bound as a plain View, so no type check is made for it.
    target.mBottomLine = Utils.findRequiredView(source, R.id.my_order_center_list_bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so any
    // later call hits the IllegalStateException below.
    OrderCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.headIv = null;
    target.nameTv = null;
    target.levelNumTv = null;
    target.headFrameView = null;
    target.orderStateTv = null;
    target.middleNameTv = null;
    target.orderIdTv = null;
    target.orderTimeTv = null;
    target.orderNumTv = null;
    target.orderPriceTv = null;
    target.orderCountDownTv = null;
    target.orderRightTv = null;
    target.orderLeftTv = null;
    target.mBottomLine = null;
  }
}
