/*
 * Finds the prize RecyclerView inside the egg-game prize bar by id and type and writes it into the
 * target's mRecyclerView field. unbind clears that field once. A second unbind throws, because the
 * stored target is already null.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomEggGamePrizeBarView_ViewBinding implements Unbinder {
  private ChatRoomEggGamePrizeBarView target;

  @UiThread
  public ChatRoomEggGamePrizeBarView_ViewBinding(ChatRoomEggGamePrizeBarView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomEggGamePrizeBarView_ViewBinding(ChatRoomEggGamePrizeBarView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_eggame_prize_giftbar_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomEggGamePrizeBarView target = this.target;
    // The cleared target is the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
