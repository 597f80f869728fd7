/*
 * Wires HeartMatchActivity's four view fields and two click handlers to the inflated layout, and
 * unbind undoes both. Views are looked up by id from the given root. The match button and the back
 * button get debouncing listeners that forward to onClick and finishActivity.
 */
package com.meltevia.common_library.view.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hugebug.planent.view.TagCloudView;
import com.meltevia.common_library.R;

public class HeartMatchActivity_ViewBinding implements Unbinder {
  private HeartMatchActivity target;

  /**
   * Kept so unbind can detach the listeners set here.
   */
  private View view2131494570;

  private View view2131493588;

  @UiThread
  public HeartMatchActivity_ViewBinding(HeartMatchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartMatchActivity_ViewBinding(final HeartMatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.planetsView = Utils.findRequiredViewAsType(source, R.id.soul_planet_view, "field 'planetsView'", TagCloudView.class);
    target.layFilterMenu = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layFilterMenu'", LinearLayout.class);
    target.tvLeftTurnsToady = Utils.findRequiredViewAsType(source, R.id.tv_left_turns_today, "field 'tvLeftTurnsToady'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatchButton' and method 'onClick'");
    target.tvMatchButton = Utils.castView(view, R.id.tv_match, "field 'tvMatchButton'", TextView.class);
    view2131494570 = view;
    // The debouncing listener drops clicks that follow too closely on one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_back, "method 'finishActivity'");
    view2131493588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartMatchActivity target = this.target;
    // A second unbind throws rather than running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planetsView = null;
    target.layFilterMenu = null;
    target.tvLeftTurnsToady = null;
    target.tvMatchButton = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131494570.setOnClickListener(null);
    view2131494570 = null;
    view2131493588.setOnClickListener(null);
    view2131493588 = null;
  }
}
