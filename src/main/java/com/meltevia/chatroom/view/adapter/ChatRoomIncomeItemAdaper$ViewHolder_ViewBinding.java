/*
 * Connects the five views of an income row to the holder's fields when the holder is built: the
 * avatar, the gift icon, the nickname, the gift count and the time. Unbind sets each of these
 * fields back to null and drops the reference to the holder.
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

public class ChatRoomIncomeItemAdaper$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomIncomeItemAdaper.ViewHolder target;

  @UiThread
  public ChatRoomIncomeItemAdaper$ViewHolder_ViewBinding(ChatRoomIncomeItemAdaper.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds another view type. The quoted
    // field name appears in that error.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.room_income_item_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.room_income_item_gift_icon_iv, "field 'giftIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.room_income_item_user_name_tv, "field 'userNameTv'", TextView.class);
    target.giftCountTv = Utils.findRequiredViewAsType(source, R.id.room_income_item_gift_count_tv, "field 'giftCountTv'", TextView.class);
    target.giveGiftDateTv = Utils.findRequiredViewAsType(source, R.id.room_income_item_give_gift_date_tv, "field 'giveGiftDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomIncomeItemAdaper.ViewHolder target = this.target;
    // Unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.giftIv = null;
    target.userNameTv = null;
    target.giftCountTv = null;
    target.giveGiftDateTv = null;
  }
}
