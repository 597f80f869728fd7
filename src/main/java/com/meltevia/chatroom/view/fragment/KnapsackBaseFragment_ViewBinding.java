/*
 * Binds the knapsack ViewPager from the inflated layout into its field in KnapsackBaseFragment,
 * and clears that field again on unbind.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class KnapsackBaseFragment_ViewBinding implements Unbinder {
  private KnapsackBaseFragment target;

  @UiThread
  public KnapsackBaseFragment_ViewBinding(KnapsackBaseFragment target, View source) {
    this.target = target;

    target.mKnapsackBaseViewPager = Utils.findRequiredViewAsType(source, R.id.knapsack_base_viewpager, "field 'mKnapsackBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnapsackBaseFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKnapsackBaseViewPager = null;
  }
}
