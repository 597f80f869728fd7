/*
 * Looks up the three views a rank-list row needs inside that row's inflated view and stores them
 * in the row holder's fields. unbind clears those fields again. The constructor has to run before
 * unbind, and a second unbind throws because the first one drops the target reference.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomRankListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomRankListItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomRankListItemAdapter$ViewHolder_ViewBinding(
      ChatRoomRankListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given type. The quoted text names the field in that error.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.crownIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_crown_iv, "field 'crownIv'", ImageView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_item_rl, "field 'itemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomRankListItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once, so this call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.crownIv = null;
    target.itemRl = null;
  }
}
