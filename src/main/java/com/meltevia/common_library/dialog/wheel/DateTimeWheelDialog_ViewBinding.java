/*
 * Wires the dialog's cancel and confirm icons to its closeClick and okClick methods, and undoes
 * that wiring on unbind. Both views are looked up under the given root, which defaults to the
 * dialog window's decor view. Each view gets a debouncing click listener that forwards the tap to
 * the dialog.
 */
package com.meltevia.common_library.dialog.wheel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class DateTimeWheelDialog_ViewBinding implements Unbinder {
  private DateTimeWheelDialog target;

  private View cancelIvView;

  private View okIvView;

  @UiThread
  public DateTimeWheelDialog_ViewBinding(DateTimeWheelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateTimeWheelDialog_ViewBinding(final DateTimeWheelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.place_order_time_cancle_iv, "method 'closeClick'");
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_time_ok_iv, "method 'okClick'");
    okIvView = view;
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
    // A second unbind throws, because the first one nulls target. The listeners are removed so the
    // views no longer call back into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
    okIvView.setOnClickListener(null);
    okIvView = null;
  }
}
