/*
 * Wires the four views of a taboo-list row into the fields of
 * ChatRoomTabooListItemAdapter.ViewHolder, and clears them again. ButterKnife.bind in the holder's
 * constructor leads to this constructor, which looks up each id in the inflated row. unbind nulls
 * the target and every field, and it may succeed only once per binding.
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

public class ChatRoomTabooListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomTabooListItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomTabooListItemAdapter$ViewHolder_ViewBinding(
      ChatRoomTabooListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view there is not of the
    // given class, so a layout change that drops or retypes a row view fails at bind time. The
    // quoted string names the field in that error.
    target.userIndexIv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_item_user_index_tv, "field 'userIndexIv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_item_user_name_tv, "field 'userNameTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_item_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.liftBanTv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_item_lift_ban_tv, "field 'liftBanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTabooListItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIndexIv = null;
    target.userNameTv = null;
    target.userHeadIv = null;
    target.liftBanTv = null;
  }
}
