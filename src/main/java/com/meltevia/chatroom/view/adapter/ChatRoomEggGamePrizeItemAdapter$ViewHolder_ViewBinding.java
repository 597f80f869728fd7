/*
 * Fills the four view fields of a prize-list row holder from its item view, and clears them again
 * on unbind. The constructor looks up each view by id with Utils.findRequiredViewAsType, which
 * throws if a view is absent or has another type. It keeps the holder so that unbind can null out
 * the same fields, and unbind may run only once per binding.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.ChatRoomEggGamePrizeBarView;

public class ChatRoomEggGamePrizeItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomEggGamePrizeItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomEggGamePrizeItemAdapter$ViewHolder_ViewBinding(
      ChatRoomEggGamePrizeItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.prizeIndexTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_list_index_tv, "field 'prizeIndexTv'", TextView.class);
    target.prizeTypeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_list_gametype_tv, "field 'prizeTypeTv'", TextView.class);
    target.prizeTimeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_list_time_tv, "field 'prizeTimeTv'", TextView.class);
    target.prizeBarView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_list_pbv, "field 'prizeBarView'", ChatRoomEggGamePrizeBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomEggGamePrizeItemAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding is cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeIndexTv = null;
    target.prizeTypeTv = null;
    target.prizeTimeTv = null;
    target.prizeBarView = null;
  }
}
