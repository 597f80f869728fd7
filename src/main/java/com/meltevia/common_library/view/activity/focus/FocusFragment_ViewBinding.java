/*
 * Links FocusFragment's four public view fields to views found in the given source view by their
 * ids, and Utils.findRequiredViewAsType fails if a view is missing or of another type. unbind()
 * sets those fields and the stored target to null, so the fragment no longer holds the views.
 */
package com.meltevia.common_library.view.activity.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    target.mllFocus_nothing_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus_layout_nothing_focus, "field 'mllFocus_nothing_focus'", LinearLayout.class);
    target.mNothingFoucsDesc = Utils.findRequiredViewAsType(source, R.id.tv_focus_layout_text_desc, "field 'mNothingFoucsDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.focus_result_recyclerview_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.focus_result_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllFocus_nothing_focus = null;
    target.mNothingFoucsDesc = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
