/*
 * Wires NetworkHelpActivity's two click handlers. The constructor finds each required view in the
 * given root and attaches a debouncing listener that calls back() or settingClick() on the target.
 * The views are kept in fields so that unbind can detach both listeners and drop every reference.
 */
package com.meltevia.common_library.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class NetworkHelpActivity_ViewBinding implements Unbinder {
  private NetworkHelpActivity target;

  private View view2131493658;

  private View view2131493660;

  @UiThread
  public NetworkHelpActivity_ViewBinding(NetworkHelpActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkHelpActivity_ViewBinding(final NetworkHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.network_help_back_iv, "method 'back'");
    view2131493658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_help_setting_ll, "method 'settingClick'");
    view2131493660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131493658.setOnClickListener(null);
    view2131493658 = null;
    view2131493660.setOnClickListener(null);
    view2131493660 = null;
  }
}
