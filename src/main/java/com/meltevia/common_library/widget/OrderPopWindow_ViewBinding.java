/*
 * Binds an OrderPopWindow's list view from a source view by id and clears it again on unbind. The
 * constructor must run first, and unbind may run only once.
 */
package com.meltevia.common_library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class OrderPopWindow_ViewBinding implements Unbinder {
  private OrderPopWindow target;

  @UiThread
  public OrderPopWindow_ViewBinding(OrderPopWindow target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.ordercenter_popwindow_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPopWindow target = this.target;
    // A second unbind finds the target already nulled and throws, so the bindings cannot be
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
