/*
 * Connects the two views of a seat item in the gift panel's top bar to the holder's fields when
 * the holder is built, and clears those fields on unbind. The binding object keeps the holder
 * until unbind is called.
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

public class ChatRoomGiftTopbarItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomGiftTopbarItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomGiftTopbarItemAdapter$ViewHolder_ViewBinding(ChatRoomGiftTopbarItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the inflated layout has no view with this id or the view is of
    // another type. The quoted field name is used in that error message.
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_topbar_list_item_icon_iv, "field 'userIconIv'", ImageView.class);
    target.userSeatTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_topbar_list_item_title_tv, "field 'userSeatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomGiftTopbarItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconIv = null;
    target.userSeatTv = null;
  }
}
