/*
 * Binds the fans-notification tip dialog's title, message, timer and OK views into its fields and
 * routes OK clicks to sure(), in ButterKnife's generated pattern. unbind() clears the fields and
 * the OK listener once; calling it again throws IllegalStateException.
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

public class NotifyFansTipDialog_ViewBinding implements Unbinder {
  private NotifyFansTipDialog target;

  /**
   * Kept so unbind() can detach the listener from the exact view it was set on.
   */
  private View okTvView;

  @UiThread
  public NotifyFansTipDialog_ViewBinding(NotifyFansTipDialog target) {
    // Searches under the window's decor view, so the dialog's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyFansTipDialog_ViewBinding(final NotifyFansTipDialog target, View view) {
    this.target = target;

    View view1;
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.notify_fans_dialog_title_tv, "field 'titleTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(view, R.id.notify_fans_dialog_msg_tv, "field 'msgTv'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(view, R.id.notify_fans_dialog_timer_tv, "field 'timerTv'", TextView.class);
    // Throws if the OK id is missing or is not a TextView; the found view is also kept in view1 to
    // attach the debounced handler that calls sure().
    target.okTv = Utils.castView(view1 = Utils.findRequiredView(view, R.id.notify_fans_dialog_ok_tv, "field 'okTv' and method 'sure'"), R.id.notify_fans_dialog_ok_tv, "field 'okTv'", TextView.class);
    okTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyFansTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.msgTv = null;
    target.timerTv = null;
    target.okTv = null;

    // Detaching the listener drops its reference to the dialog.
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
