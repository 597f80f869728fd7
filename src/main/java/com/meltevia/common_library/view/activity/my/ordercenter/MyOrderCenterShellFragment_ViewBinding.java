/*
 * Binds MyOrderCenterShellFragment's tab layout and inner pager from the given root view; no click
 * handlers are attached. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind nulls both fields and throws IllegalStateException if it is called a second time.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class MyOrderCenterShellFragment_ViewBinding implements Unbinder {
  private MyOrderCenterShellFragment target;

  @UiThread
  public MyOrderCenterShellFragment_ViewBinding(MyOrderCenterShellFragment target, View source) {
    this.target = target;

    target.mOrderCenterTabLayout = Utils.findRequiredViewAsType(source, R.id.my_order_center_bottom_tab, "field 'mOrderCenterTabLayout'", TabLayout.class);
    target.mOrderCenterViewPager = Utils.findRequiredViewAsType(source, R.id.my_order_center_bottom_viewpager, "field 'mOrderCenterViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderCenterShellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail at the null check above.
    this.target = null;

    target.mOrderCenterTabLayout = null;
    target.mOrderCenterViewPager = null;
  }
}
