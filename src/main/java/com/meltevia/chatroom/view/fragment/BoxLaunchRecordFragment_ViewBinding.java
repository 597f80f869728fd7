/*
 * Binds the three views that BoxLaunchRecordFragment uses into its public fields, looking each one
 * up by id in the inflated root and failing if it is missing or has the wrong type. unbind sets
 * those fields to null again and must be called at most once per binding.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BoxLaunchRecordFragment_ViewBinding implements Unbinder {
  private BoxLaunchRecordFragment target;

  @UiThread
  public BoxLaunchRecordFragment_ViewBinding(BoxLaunchRecordFragment target, View source) {
    this.target = target;

    // The string is the field name that findRequiredViewAsType reports if the view is absent or
    // has the wrong class.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.box_launch_record_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_launch_record_recyclerview_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataTipTv = Utils.findRequiredViewAsType(source, R.id.box_launch_record_no_data_tip, "field 'mNoDataTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxLaunchRecordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataTipTv = null;
  }
}
