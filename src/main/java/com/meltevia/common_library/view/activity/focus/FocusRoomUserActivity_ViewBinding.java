/*
 * Wires the fragment's four view fields to views looked up by id in the given root view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of another type
 * fails at bind time rather than later on use.
 */
package com.meltevia.common_library.view.activity.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.tablayout.RngTabLayout;

public class FocusRoomUserActivity_ViewBinding implements Unbinder {
  private FocusRoomUserActivity target;

  @UiThread
  public FocusRoomUserActivity_ViewBinding(FocusRoomUserActivity target, View source) {
    this.target = target;

    target.mRecommendation = Utils.findRequiredViewAsType(source, R.id.focus_title_tv_recommendations, "field 'mRecommendation'", TextView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.focus_title_ll_search_big_rect, "field 'mSearchBtn'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.focus_rng_tab_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRngTabLayout = Utils.findRequiredViewAsType(source, R.id.focus_rng_tab_layout, "field 'mRngTabLayout'", RngTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusRoomUserActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendation = null;
    target.mSearchBtn = null;
    target.mViewPager = null;
    target.mRngTabLayout = null;
  }
}
