/*
 * Assigns the order-center fragment's refresh layout, list and empty-state text fields from views
 * found under the given root view, and sets those fields back to null on unbind. The constructor
 * needs the fragment's view hierarchy to already contain those ids, and unbind may be called only
 * once per binding.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderCenterFragment_ViewBinding implements Unbinder {
  private OrderCenterFragment target;

  @UiThread
  public OrderCenterFragment_ViewBinding(OrderCenterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // field name is used only in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ordercenter_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ordercenter_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_ordercenter_none_tv, "field 'mNoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCenterFragment target = this.target;
    // Because target is nulled on the first call, a second unbind fails loudly here rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoneTv = null;
  }
}
