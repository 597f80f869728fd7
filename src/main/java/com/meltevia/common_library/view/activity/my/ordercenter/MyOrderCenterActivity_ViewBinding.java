/*
 * Binds MyOrderCenterActivity's views by resource id and sends clicks on the take-order tab, the
 * place-order tab and the back icon to its handlers. The one-argument constructor searches the
 * window's decor view. Each required lookup fails if the id is absent or the view has the wrong
 * type. unbind nulls the activity's view fields and detaches the three listeners, and a second
 * call throws IllegalStateException.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.NoSlidingViewPager;

public class MyOrderCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also guards against unbinding twice.
   */
  private MyOrderCenterActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0c0301;

  private View view7f0c0300;

  private View view7f0c02e9;

  @UiThread
  public MyOrderCenterActivity_ViewBinding(MyOrderCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderCenterActivity_ViewBinding(final MyOrderCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonUserTitleTv = Utils.findRequiredViewAsType(source, R.id.my_order_center_top_title_tv, "field 'mCommonUserTitleTv'", TextView.class);
    target.mAccompanyUserTitleLl = Utils.findRequiredViewAsType(source, R.id.my_order_center_top_title_ll, "field 'mAccompanyUserTitleLl'", LinearLayout.class);
    // The take-order view is both a field and a click source, so it is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_order_center_title_takeorder_tv, "field 'mTakeOrderTv' and method 'takeOrderClick'");
    target.mTakeOrderTv = Utils.castView(view, R.id.my_order_center_title_takeorder_tv, "field 'mTakeOrderTv'", TextView.class);
    view7f0c0301 = view;
    // The debouncing listener screens out rapid repeat clicks before it calls takeOrderClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_center_title_placeorder_tv, "field 'mPlaceOrderTv' and method 'placeOrderClick'");
    target.mPlaceOrderTv = Utils.castView(view, R.id.my_order_center_title_placeorder_tv, "field 'mPlaceOrderTv'", TextView.class);
    view7f0c0300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrderClick();
      }
    });
    target.mOrderCenterViewPager = Utils.findRequiredViewAsType(source, R.id.my_order_center_viewpager, "field 'mOrderCenterViewPager'", NoSlidingViewPager.class);
    // The back icon has no field, only a click handler, so it is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.my_order_center_back_iv, "method 'backClick'");
    view7f0c02e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonUserTitleTv = null;
    target.mAccompanyUserTitleLl = null;
    target.mTakeOrderTv = null;
    target.mPlaceOrderTv = null;
    target.mOrderCenterViewPager = null;

    // Removing the listeners means the views no longer hold callbacks into the activity after
    // unbinding.
    view7f0c0301.setOnClickListener(null);
    view7f0c0301 = null;
    view7f0c0300.setOnClickListener(null);
    view7f0c0300 = null;
    view7f0c02e9.setOnClickListener(null);
    view7f0c02e9 = null;
  }
}
