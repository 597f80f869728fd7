/*
 * Fills the gift image and amount text fields of a win-prizes row holder from its item view, and
 * nulls both on unbind. Lookups use Utils.findRequiredViewAsType, which throws if an id is absent
 * or the view has another type.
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

public class ChatRoomEggGameWinPrizesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomEggGameWinPrizesAdapter.ViewHolder target;

  @UiThread
  public ChatRoomEggGameWinPrizesAdapter$ViewHolder_ViewBinding(
      ChatRoomEggGameWinPrizesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.giftIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_win_prizes_item_gift_iv, "field 'giftIv'", ImageView.class);
    target.giftAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_win_prizes_item_amount_tv, "field 'giftAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomEggGameWinPrizesAdapter.ViewHolder target = this.target;
    // Unbind works once per binding, and a second call throws because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftIv = null;
    target.giftAmountTv = null;
  }
}
