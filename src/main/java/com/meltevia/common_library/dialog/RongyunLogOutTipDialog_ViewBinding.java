/*
 * Binds the tip dialog's title, message and right-button views into its fields, and sends
 * right-button taps to clickRightBtn. The right button is both a field and a click target, so one
 * lookup serves both. That view is also held here for unbind. unbind clears the three fields and
 * the listener, and fails if it is called again.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class RongyunLogOutTipDialog_ViewBinding implements Unbinder {
  private RongyunLogOutTipDialog target;

  private View view2131494327;

  @UiThread
  public RongyunLogOutTipDialog_ViewBinding(RongyunLogOutTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RongyunLogOutTipDialog_ViewBinding(final RongyunLogOutTipDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rongyun_dialog_tip_dialog_title_tv, "field 'mTitle'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.rongyun_dialog_tip_dialog_msg_tv, "field 'mMsg'", TextView.class);
    // The description names both the field and the method, so an error on a missing id points at
    // both bindings.
    view = Utils.findRequiredView(source, R.id.rongyun_dialog_tip_dialog_right_btn_tv, "field 'mRightBtn' and method 'clickRightBtn'");
    // castView checks that the found view is a TextView, and fails with the field description
    // otherwise.
    target.mRightBtn = Utils.castView(view, R.id.rongyun_dialog_tip_dialog_right_btn_tv, "field 'mRightBtn'", TextView.class);
    view2131494327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RongyunLogOutTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMsg = null;
    target.mRightBtn = null;

    view2131494327.setOnClickListener(null);
    view2131494327 = null;
  }
}
