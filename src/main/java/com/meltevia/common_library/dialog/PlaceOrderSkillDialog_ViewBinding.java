/*
 * Connects a PlaceOrderSkillDialog to its inflated layout. The constructor looks up the recycler
 * view and the cancel view, stores the recycler view in the dialog's field and sends cancel taps
 * to closeClick. unbind later reverses both steps. The binding must be built after the dialog's
 * content exists, and unbind may run only once.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaceOrderSkillDialog_ViewBinding implements Unbinder {
  private PlaceOrderSkillDialog target;

  /**
   * Kept so that unbind can detach the cancel view's listener.
   */
  private View view2131493778;

  @UiThread
  public PlaceOrderSkillDialog_ViewBinding(PlaceOrderSkillDialog target) {
    // With no explicit root, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderSkillDialog_ViewBinding(final PlaceOrderSkillDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.place_order_skill_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.place_order_skill_cancle_iv, "method 'closeClick'");
    view2131493778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderSkillDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131493778.setOnClickListener(null);
    view2131493778 = null;
  }
}
