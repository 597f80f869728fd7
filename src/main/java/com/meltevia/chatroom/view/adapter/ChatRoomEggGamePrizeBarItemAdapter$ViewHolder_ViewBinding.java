/*
 * Connects ChatRoomEggGamePrizeBarItemAdapter.ViewHolder to its row views: the constructor fills
 * the holder's gift image and amount fields from the row, and unbind clears them again.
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

public class ChatRoomEggGamePrizeBarItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomEggGamePrizeBarItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomEggGamePrizeBarItemAdapter$ViewHolder_ViewBinding(ChatRoomEggGamePrizeBarItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // These are required lookups: each one fails with an exception naming the field if the id is
    // missing or holds another view type.
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prizebar_list_item_gift_iv, "field 'giftIv'", ImageView.class);
    target.giftAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prizebar_list_item_gift_amount_tv, "field 'giftAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomEggGamePrizeBarItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.giftIv = null;
    target.giftAmountTv = null;
  }
}
