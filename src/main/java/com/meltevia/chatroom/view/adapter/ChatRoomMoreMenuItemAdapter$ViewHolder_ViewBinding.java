/*
 * Fills the icon, name and message views of a more-menu row from the row's root view. unbind nulls
 * all three fields and clears its own target first, so release can happen only once.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomMoreMenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomMoreMenuItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomMoreMenuItemAdapter$ViewHolder_ViewBinding(
      ChatRoomMoreMenuItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, and the quoted
    // field name is used in the error.
    target.menuIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_more_menu_item_menu_icon_iv, "field 'menuIconIv'", ImageView.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_more_menu_item_menu_name_tv, "field 'menuNameTv'", TextView.class);
    target.menuMsgTv = Utils.findRequiredViewAsType(source, R.id.chatroom_more_menu_msg_rt, "field 'menuMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMoreMenuItemAdapter.ViewHolder target = this.target;
    // The check on the cleared target makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIconIv = null;
    target.menuNameTv = null;
    target.menuMsgTv = null;
  }
}
