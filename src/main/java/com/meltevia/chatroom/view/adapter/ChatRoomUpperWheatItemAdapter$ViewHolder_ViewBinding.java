/*
 * Binds the five view fields of a microphone-queue row holder to that row's child views by id, and
 * clears them again. The constructor fills each field from the source view, failing if a view is
 * missing or has another type. unbind nulls every field and marks the binding released, so a
 * second call throws. Calls must go constructor first, then unbind once.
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

public class ChatRoomUpperWheatItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check in unbind relies on this.
   */
  private ChatRoomUpperWheatItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomUpperWheatItemAdapter$ViewHolder_ViewBinding(
      ChatRoomUpperWheatItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field only for the error message of a failed lookup.
    target.userIndexTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_item_user_index_tv, "field 'userIndexTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_item_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.uerNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_item_user_name_tv, "field 'uerNameTv'", TextView.class);
    target.holdWheatTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_item_hold_wheat_tv, "field 'holdWheatTv'", TextView.class);
    target.removeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_remove_tv, "field 'removeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomUpperWheatItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.userIndexTv = null;
    target.userHeadIv = null;
    target.uerNameTv = null;
    target.holdWheatTv = null;
    target.removeTv = null;
  }
}
