/*
 * Fills the one menu-name text view of a management menu row from the row's root view. unbind
 * nulls the field and clears its own target first, so a second call throws rather than repeating.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomManagementMenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomManagementMenuItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomManagementMenuItemAdapter$ViewHolder_ViewBinding(
      ChatRoomManagementMenuItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView, naming menuNameTv in the error.
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_management_menu_item_name_tv, "field 'menuNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomManagementMenuItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameTv = null;
  }
}
