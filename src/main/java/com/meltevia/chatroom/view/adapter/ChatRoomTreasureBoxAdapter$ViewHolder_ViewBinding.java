/*
 * Looks up the ten views of a treasure-box list cell by id and assigns them to a
 * ChatRoomTreasureBoxAdapter.ViewHolder, then nulls them all in unbind. The holder constructor
 * calls ButterKnife.bind before it sets layout params and the click listener. That order means
 * iconIv, userLl, boxIv and playRl are already filled when that code reads them.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomTreasureBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomTreasureBoxAdapter.ViewHolder target;

  @UiThread
  public ChatRoomTreasureBoxAdapter$ViewHolder_ViewBinding(
      ChatRoomTreasureBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.contentRl = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_content_rl, "field 'contentRl'", RelativeLayout.class);
    target.userLl = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_user_ll, "field 'userLl'", LinearLayout.class);
    // iconIv is requested as a RelativeLayout from an id ending in _rl. The requested class must
    // match the element in the layout, or this lookup throws.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_icon_rl, "field 'iconIv'", RelativeLayout.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_user_icon_iv, "field 'userIconIv'", ImageView.class);
    target.goldTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_gold_tv, "field 'goldTv'", TextView.class);
    target.boxIv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_box_iv, "field 'boxIv'", ImageView.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_time_ll, "field 'timeLl'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_time_tv, "field 'timeTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_number_tv, "field 'numberTv'", TextView.class);
    // playRl is bound to the id ending in _btn_ll as a LinearLayout, and the holder attaches its
    // item click listener to this view.
    target.playRl = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_list_item_btn_ll, "field 'playRl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTreasureBoxAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRl = null;
    target.userLl = null;
    target.iconIv = null;
    target.userIconIv = null;
    target.goldTv = null;
    target.boxIv = null;
    target.timeLl = null;
    target.timeTv = null;
    target.numberTv = null;
    target.playRl = null;
  }
}
