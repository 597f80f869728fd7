/*
 * Looks up the picture viewer's pager and page indicator by id and assigns them to its fields;
 * unbind sets them back to null and can run only once.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.NoSlidingViewPager;
import com.meltevia.common_library.widget.UIndicator;

public class PictureViewerActivity_ViewBinding implements Unbinder {
  private PictureViewerActivity target;

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.picture_view_pager, "field 'mViewPager'", NoSlidingViewPager.class);
    target.mUIndicator = Utils.findRequiredViewAsType(source, R.id.picture_view_indicator, "field 'mUIndicator'", UIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewerActivity target = this.target;
    // Target is nulled on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mUIndicator = null;
  }
}
