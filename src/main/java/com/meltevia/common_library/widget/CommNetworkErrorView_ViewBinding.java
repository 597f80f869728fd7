/*
 * Connects CommNetworkErrorView's two clickable views to its reloadClick and helpClick methods.
 * The constructor finds each view by id in the source and attaches a DebouncingOnClickListener,
 * which suppresses rapid repeated clicks. unbind removes both listeners and the stored references,
 * and it may run only once.
 */
package com.meltevia.common_library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class CommNetworkErrorView_ViewBinding implements Unbinder {
  private CommNetworkErrorView target;

  private View networkReloadView;

  private View networkHelpView;

  @UiThread
  public CommNetworkErrorView_ViewBinding(CommNetworkErrorView target) {
    // Uses the target itself as the source, so the ids are searched in the target's own view tree.
    this(target, target);
  }

  @UiThread
  public CommNetworkErrorView_ViewBinding(final CommNetworkErrorView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.network_reload_tv, "method 'reloadClick'");
    networkReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_help_ll, "method 'helpClick'");
    networkHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    networkReloadView.setOnClickListener(null);
    networkReloadView = null;
    networkHelpView.setOnClickListener(null);
    networkHelpView = null;
  }
}
