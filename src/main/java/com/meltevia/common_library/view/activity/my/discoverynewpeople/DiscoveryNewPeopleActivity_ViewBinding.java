/*
 * Attaches the back button, list and refresh layout of DiscoveryNewPeopleActivity to its fields by
 * id, and unbind detaches them. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. unbind clears the fields once and throws if called again.
 */
package com.meltevia.common_library.view.activity.my.discoverynewpeople;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoveryNewPeopleActivity_ViewBinding implements Unbinder {
  private DiscoveryNewPeopleActivity target;

  @UiThread
  public DiscoveryNewPeopleActivity_ViewBinding(DiscoveryNewPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryNewPeopleActivity_ViewBinding(DiscoveryNewPeopleActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or the view is of
    // another class.
    target.mLlBackClose = Utils.findRequiredViewAsType(source, R.id.ll_iv_discover_back_btn, "field 'mLlBackClose'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_new_people_recyclerview_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_new_people_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryNewPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBackClose = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
