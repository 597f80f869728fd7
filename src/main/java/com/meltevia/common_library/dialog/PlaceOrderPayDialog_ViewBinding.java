/*
 * Connects PlaceOrderPayDialog's view fields and click methods to views of its layout, and undoes
 * this in unbind. The constructor looks up each required view by id, assigns the six view fields
 * and attaches a click listener to seven views, each calling one dialog method. The views holding
 * listeners are kept in fields so that unbind can detach them; unbind works once and then throws.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaceOrderPayDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PlaceOrderPayDialog target;

  /**
   * Each of these holds a view with a click listener so that unbind can remove it.
   */
  private View view2131493768;

  private View view2131493764;

  private View view2131493769;

  private View view2131493763;

  private View view2131493776;

  private View view2131493773;

  private View view2131493765;

  @UiThread
  public PlaceOrderPayDialog_ViewBinding(PlaceOrderPayDialog target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set, as the dialog's init does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderPayDialog_ViewBinding(final PlaceOrderPayDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout or the view has the wrong type.
    target.mGoldCB = Utils.findRequiredViewAsType(source, R.id.place_order_pay_gold_cb, "field 'mGoldCB'", CheckBox.class);
    // The recharge row is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.place_order_pay_gold_recharge_ll, "field 'mRechargeLl' and method 'rechargeClick'");
    target.mRechargeLl = Utils.castView(view, R.id.place_order_pay_gold_recharge_ll, "field 'mRechargeLl'", LinearLayout.class);
    view2131493768 = view;
    // The debouncing listener drops a second click that arrives before it re-enables, adding to
    // the dialog's own 500 ms touch filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeClick();
      }
    });
    target.mAliPayCB = Utils.findRequiredViewAsType(source, R.id.place_order_pay_alipay_cb, "field 'mAliPayCB'", CheckBox.class);
    target.mWXCB = Utils.findRequiredViewAsType(source, R.id.place_order_pay_wx_cb, "field 'mWXCB'", CheckBox.class);
    target.mGoldTv = Utils.findRequiredViewAsType(source, R.id.place_order_pay_gold_tv, "field 'mGoldTv'", TextView.class);
    target.mTotalGoldTv = Utils.findRequiredViewAsType(source, R.id.place_order_pay_gold_rl_tv, "field 'mTotalGoldTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_order_pay_close_iv, "method 'closeClick'");
    view2131493764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_pay_gold_rl, "method 'goldClick'");
    view2131493769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_pay_alipay_rl, "method 'aliPayClick'");
    view2131493763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_pay_wx_rl, "method 'wxClick'");
    view2131493776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_pay_rule_rl, "method 'ruleClick'");
    view2131493773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order_pay_commit_tv, "method 'commitClick'");
    view2131493765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderPayDialog target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields; calling the dialog's methods that use these views after
    // this would hit null fields.
    target.mGoldCB = null;
    target.mRechargeLl = null;
    target.mAliPayCB = null;
    target.mWXCB = null;
    target.mGoldTv = null;
    target.mTotalGoldTv = null;

    // Removing each listener stops the views from keeping a reference to the dialog.
    view2131493768.setOnClickListener(null);
    view2131493768 = null;
    view2131493764.setOnClickListener(null);
    view2131493764 = null;
    view2131493769.setOnClickListener(null);
    view2131493769 = null;
    view2131493763.setOnClickListener(null);
    view2131493763 = null;
    view2131493776.setOnClickListener(null);
    view2131493776 = null;
    view2131493773.setOnClickListener(null);
    view2131493773 = null;
    view2131493765.setOnClickListener(null);
    view2131493765 = null;
  }
}
