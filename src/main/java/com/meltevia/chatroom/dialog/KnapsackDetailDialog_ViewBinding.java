/*
 * Binds the five detail views and the close button of KnapsackDetailDialog, wiring the close
 * button to closeClick through a debouncing listener. unbind nulls the fields and removes the
 * listener.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class KnapsackDetailDialog_ViewBinding implements Unbinder {
  private KnapsackDetailDialog target;

  private View view7f0c01d6;

  @UiThread
  public KnapsackDetailDialog_ViewBinding(KnapsackDetailDialog target) {
    // With no source view given, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnapsackDetailDialog_ViewBinding(final KnapsackDetailDialog target, View source) {
    this.target = target;

    View view;
    // Each of the five views is required: a missing or mis-typed view throws when the binding is
    // built, and the message names the field.
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_detail_icon_iv, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_detail_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_detail_price_tv, "field 'mPriceTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_detail_amount_tv, "field 'mAmountTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_detail_time_tv, "field 'mTimeTv'", TextView.class);
    // The close button has no field on the dialog. Only its listener is attached, and the view is
    // kept in view7f0c01d6 so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.chatroom_knapsack_detail_close_iv, "method 'closeClick'");
    view7f0c01d6 = view;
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
    KnapsackDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind call fails at the check above.
    this.target = null;

    // Once these fields are null, the dialog's view fields must not be used, including by
    // doKnapsackInfo.
    target.mIconIv = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mAmountTv = null;
    target.mTimeTv = null;

    // Detaching the listener stops closeClick from running on a dialog whose bindings are gone.
    view7f0c01d6.setOnClickListener(null);
    view7f0c01d6 = null;
  }
}
