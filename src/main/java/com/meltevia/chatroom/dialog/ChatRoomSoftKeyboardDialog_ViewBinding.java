/*
 * Binds the soft keyboard dialog's message input field and its send view, and undoes that binding.
 * The constructor looks up both views, storing the EditText in the dialog and giving the send view
 * a debounced click listener that calls sendMsg(). unbind clears the field and detaches the
 * listener.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSoftKeyboardDialog_ViewBinding implements Unbinder {
  private ChatRoomSoftKeyboardDialog target;

  private View sendMsgView;

  @UiThread
  public ChatRoomSoftKeyboardDialog_ViewBinding(ChatRoomSoftKeyboardDialog target) {
    // Searches from the dialog window's decor view, so the dialog's window must already exist when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSoftKeyboardDialog_ViewBinding(final ChatRoomSoftKeyboardDialog target,
      View source) {
    this.target = target;

    target.editMsgEt = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_keyboard_edit_msg_et, "field 'editMsgEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_keyboard_send_msg_tv, "method 'sendMsg'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSoftKeyboardDialog target = this.target;
    // Clearing target first means a second unbind call lands here and throws instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMsgEt = null;

    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
