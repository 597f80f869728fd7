/*
 * Connects a ChatRoomSelectMikeOperateDialog to its layout. The constructor finds the required
 * action ListView and cancel view in the source view, stores the list on the dialog, and routes
 * debounced cancel clicks to closeDialog. unbind clears the field and the listener, and throws if
 * called a second time.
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

public class ChatRoomSelectMikeOperateDialog_ViewBinding implements Unbinder {
  private ChatRoomSelectMikeOperateDialog target;

  /**
   * Retained only so unbind can remove its click listener and drop the reference.
   */
  private View cancelView;

  @UiThread
  public ChatRoomSelectMikeOperateDialog_ViewBinding(ChatRoomSelectMikeOperateDialog target) {
    // Relies on the decor view, so the dialog must have set its content before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSelectMikeOperateDialog_ViewBinding(final ChatRoomSelectMikeOperateDialog target,
      View source) {
    this.target = target;

    View view;
    target.listLv = Utils.findRequiredViewAsType(source, R.id.chatroom_select_mike_operate_operate_list_lv, "field 'listLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_select_mike_operate_cancel_tv, "method 'closeDialog'");
    cancelView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls closeDialog once.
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
    ChatRoomSelectMikeOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above rather than touching nulled views.
    this.target = null;

    target.listLv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
