/*
 * Connects a ChatRoomPlatformMutesDialog to its inflated layout. The constructor finds the
 * required time ListView and cancel view inside the source view and stores the list on the dialog.
 * A debounced click on the cancel view calls the dialog's closeDialog. unbind undoes both steps
 * and may run only once.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomPlatformMutesDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that were already cleared.
   */
  private ChatRoomPlatformMutesDialog target;

  /**
   * Kept so unbind can detach the listener it attached.
   */
  private View cancelView;

  @UiThread
  public ChatRoomPlatformMutesDialog_ViewBinding(ChatRoomPlatformMutesDialog target) {
    // Uses the window's decor view as the source, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomPlatformMutesDialog_ViewBinding(final ChatRoomPlatformMutesDialog target,
      View source) {
    this.target = target;

    View view;
    target.timeListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_platform_mutes_time_list_lv, "field 'timeListLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_platform_mutes_cancel_tv, "method 'closeDialog'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomPlatformMutesDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeListLv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
