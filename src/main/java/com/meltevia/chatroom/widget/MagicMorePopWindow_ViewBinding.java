/*
 * Finds the rule and record text views in the menu popup's content and routes their clicks to
 * ruleClick and recordClick. It does this through ButterKnife's debouncing listener, which ignores
 * a repeat click that arrives before the previous click has been handled. It keeps both views so
 * that unbind can detach their listeners and drop all references. A second unbind throws.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class MagicMorePopWindow_ViewBinding implements Unbinder {
  private MagicMorePopWindow target;

  /**
   * Held only so unbind can remove the rule view's listener.
   */
  private View view2131493376;

  /**
   * Held only so unbind can remove the record view's listener.
   */
  private View view2131493375;

  @UiThread
  public MagicMorePopWindow_ViewBinding(final MagicMorePopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.chatroom_magic_more_rule_tv, "method 'ruleClick'");
    view2131493376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magic_more_record_tv, "method 'recordClick'");
    view2131493375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131493376.setOnClickListener(null);
    view2131493376 = null;
    view2131493375.setOnClickListener(null);
    view2131493375 = null;
  }
}
