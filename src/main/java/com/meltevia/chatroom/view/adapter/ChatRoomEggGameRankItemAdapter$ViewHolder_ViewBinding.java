/*
 * Fills the eleven view fields of a rank-list row holder from its item view, and clears them on
 * unbind. The fields cover the ranking number and medal image, the avatar, its frame and the
 * nickname, and three award slots, each a RelativeLayout paired with an amount TextView. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws if the id is absent or the view
 * has another type, so a layout that lacks any of these ids fails when the holder is built.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.HeadFrameView;

public class ChatRoomEggGameRankItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomEggGameRankItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomEggGameRankItemAdapter$ViewHolder_ViewBinding(
      ChatRoomEggGameRankItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userRankingTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_ranking_tv, "field 'userRankingTv'", TextView.class);
    target.userRankingIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_ranking_iv, "field 'userRankingIv'", ImageView.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_head_iv, "field 'userIconIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_title_tv, "field 'userNameTv'", TextView.class);
    target.headFrameView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_head_hfv, "field 'headFrameView'", HeadFrameView.class);
    // Award slots are bound right, middle, left, and the order of lookups does not matter because
    // each one uses its own id.
    target.userGiftRightIconRl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_right_rl, "field 'userGiftRightIconRl'", RelativeLayout.class);
    target.userGiftRightAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_right_amount_tv, "field 'userGiftRightAmountTv'", TextView.class);
    target.userGiftMiddleIconRl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_middle_rl, "field 'userGiftMiddleIconRl'", RelativeLayout.class);
    target.userGiftMiddleAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_middle_amount_tv, "field 'userGiftMiddleAmountTv'", TextView.class);
    target.userGiftLeftconRl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_left_rl, "field 'userGiftLeftconRl'", RelativeLayout.class);
    target.userGiftLeftAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_list_user_gift_left_amount_tv, "field 'userGiftLeftAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomEggGameRankItemAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a repeated unbind throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once the binding is
    // released.
    target.userRankingTv = null;
    target.userRankingIv = null;
    target.userIconIv = null;
    target.userNameTv = null;
    target.headFrameView = null;
    target.userGiftRightIconRl = null;
    target.userGiftRightAmountTv = null;
    target.userGiftMiddleIconRl = null;
    target.userGiftMiddleAmountTv = null;
    target.userGiftLeftconRl = null;
    target.userGiftLeftAmountTv = null;
  }
}
