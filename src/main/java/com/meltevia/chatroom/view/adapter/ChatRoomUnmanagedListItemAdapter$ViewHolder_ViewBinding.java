/*
 * Binds the four view fields of a user-list row holder to that row's child views by resource id,
 * and clears them again later. The constructor fills every field from the source view. unbind
 * nulls each field. Once unbind has run, this binding refuses further use, so it must be called at
 * most once, after the constructor.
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

public class ChatRoomUnmanagedListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. A null value marks the binding as already
   * released.
   */
  private ChatRoomUnmanagedListItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomUnmanagedListItemAdapter$ViewHolder_ViewBinding(
      ChatRoomUnmanagedListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view for the id and casts the result to the given class. The
    // quoted field text only names the field in the error raised when the view is missing or has
    // another type.
    target.userIndexIv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_item_user_index_tv, "field 'userIndexIv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_item_user_name_tv, "field 'userNameTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_item_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.unmanagedv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_item_unmanaged_tv, "field 'unmanagedv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomUnmanagedListItemAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check and throws. Clearing this.target first makes that
    // possible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields lets the released row views be collected even if the holder
    // object stays reachable.
    target.userIndexIv = null;
    target.userNameTv = null;
    target.userHeadIv = null;
    target.unmanagedv = null;
  }
}
