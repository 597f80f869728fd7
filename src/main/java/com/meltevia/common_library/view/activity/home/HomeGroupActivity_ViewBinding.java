/*
 * Binds a HomeGroupActivity to the views of its layout. Three radio buttons, their group, the
 * paging view and a network error view are looked up by id and stored in the activity's fields,
 * and unbind clears them again.
 */
package com.meltevia.common_library.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.BadgeRadioButton;
import com.meltevia.common_library.widget.CommNetworkErrorView;

public class HomeGroupActivity_ViewBinding implements Unbinder {
  private HomeGroupActivity target;

  @UiThread
  public HomeGroupActivity_ViewBinding(HomeGroupActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGroupActivity_ViewBinding(HomeGroupActivity target, View source) {
    this.target = target;

    // Every view is required: a missing id or a different view type raises an exception that names
    // the field.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.home_group_button1, "field 'button1'", BadgeRadioButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.home_group_button2, "field 'button2'", BadgeRadioButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.home_group_button3, "field 'button3'", BadgeRadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_group_viewpager, "field 'mViewPager'", CustomScrollViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.home_group_group, "field 'group'", RadioGroup.class);
    target.mCommNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.comm_networkerror_view, "field 'mCommNetworkErrorView'", CommNetworkErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGroupActivity target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds its views after unbinding.
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.mViewPager = null;
    target.group = null;
    target.mCommNetworkErrorView = null;
  }
}
