/*
 * Looks up both buttons of ExploreGuideDilaog, stores them in mLeftBtn and mRightBtn, and routes
 * their clicks to clickLeftBtn and clickRightBtn through debouncing listeners. unbind reverses
 * this by nulling the fields and removing the listeners.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ExploreGuideDilaog_ViewBinding implements Unbinder {
  private ExploreGuideDilaog target;

  private View view7f0c03a7;

  private View view7f0c03a8;

  @UiThread
  public ExploreGuideDilaog_ViewBinding(ExploreGuideDilaog target) {
    // With no source view given, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreGuideDilaog_ViewBinding(final ExploreGuideDilaog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with a message naming both the field and the method.
    // castView then checks that the view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.explore_guide_dlg_left_btn_tv, "field 'mLeftBtn' and method 'clickLeftBtn'");
    target.mLeftBtn = Utils.castView(view, R.id.explore_guide_dlg_left_btn_tv, "field 'mLeftBtn'", TextView.class);
    // The view is also kept here so unbind can remove its listener after the target's fields are
    // cleared.
    view7f0c03a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.explore_guide_dlg_right_btn_tv, "field 'mRightBtn' and method 'clickRightBtn'");
    target.mRightBtn = Utils.castView(view, R.id.explore_guide_dlg_right_btn_tv, "field 'mRightBtn'", TextView.class);
    view7f0c03a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreGuideDilaog target = this.target;
    // target is cleared before anything else, so a repeated unbind call throws here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Removing the listeners stops later taps from calling into a dialog whose view fields are now
    // null.
    view7f0c03a7.setOnClickListener(null);
    view7f0c03a7 = null;
    view7f0c03a8.setOnClickListener(null);
    view7f0c03a8 = null;
  }
}
