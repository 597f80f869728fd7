/*
 * Wires the time dialog's cancel and ok views to closeClick and okClick, and holds each view so
 * that unbind can later detach its listener. No view is stored into the dialog's fields; only
 * click handling is bound. unbind clears target first, so a repeated call throws.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaceOrderTimeDialog_ViewBinding implements Unbinder {
  private PlaceOrderTimeDialog target;

  private View view2131493789;

  private View view2131493791;

  @UiThread
  public PlaceOrderTimeDialog_ViewBinding(PlaceOrderTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderTimeDialog_ViewBinding(final PlaceOrderTimeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming closeClick if the layout lacks this id, so a
    // missing view shows up at bind time rather than on a tap.
    view = Utils.findRequiredView(source, R.id.place_order_time_cancle_iv, "method 'closeClick'");
    view2131493789 = view;
    // The debouncing listener drops taps that repeat before the previous one is handled, so a fast
    // double tap does not call closeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_time_ok_iv, "method 'okClick'");
    view2131493791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131493789.setOnClickListener(null);
    view2131493789 = null;
    view2131493791.setOnClickListener(null);
    view2131493791 = null;
  }
}
