/*
 * Binds the single hot-word TextView of a ChatRoomTagItemAdapter.ViewHolder by id when the holder
 * is created, and nulls it in unbind, which throws if called a second time.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomTagItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomTagItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomTagItemAdapter$ViewHolder_ViewBinding(ChatRoomTagItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if chatroom_tag_item has no view with this id, or if that view is not a
    // TextView.
    target.chatRoomTagNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_tag_item_name_tv, "field 'chatRoomTagNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTagItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRoomTagNameTv = null;
  }
}
