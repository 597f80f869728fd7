/*
 * Binds ChatRoomBlockHouseDialog's list view from a root view and routes debounced clicks on the
 * cancel view to closeDialog. unbind clears the field and removes that listener, and a second call
 * throws.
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

public class ChatRoomBlockHouseDialog_ViewBinding implements Unbinder {
  private ChatRoomBlockHouseDialog target;

  /**
   * Held so unbind can detach the cancel view's listener.
   */
  private View view7f0c00e1;

  @UiThread
  public ChatRoomBlockHouseDialog_ViewBinding(ChatRoomBlockHouseDialog target) {
    // When no root is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomBlockHouseDialog_ViewBinding(final ChatRoomBlockHouseDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming timeListLv if the id is absent or is not a ListView.
    target.timeListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_block_house_time_list_lv, "field 'timeListLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_block_house_cancel_tv, "method 'closeDialog'");
    view7f0c00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomBlockHouseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeListLv = null;

    view7f0c00e1.setOnClickListener(null);
    view7f0c00e1 = null;
  }
}
