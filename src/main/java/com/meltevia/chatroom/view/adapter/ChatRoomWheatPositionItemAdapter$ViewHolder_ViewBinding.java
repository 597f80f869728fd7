/*
 * Wires each view field of the adapter's row holder to its view in an inflated seat row, and later
 * clears those fields. ButterKnife.bind in the holder's constructor builds this binder, with the
 * holder as target and the row as source. The constructor looks up all sixteen views at once, and
 * unbind nulls the same sixteen fields and detaches the target. The two lists must be kept in step
 * whenever a view is added to or removed from the holder.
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
import com.meltevia.chatroom.widget.CommWaveView;
import com.meltevia.chatroom.widget.RippleImageView;
import com.meltevia.common_library.widget.HeadFrameView;

public class ChatRoomWheatPositionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ChatRoomWheatPositionItemAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree. Each lookup searches source for the id
   * and casts the view to the given class. If the id is missing or the view has another type,
   * ButterKnife throws an IllegalStateException whose message names the field from the quoted
   * description, so a layout mismatch fails when the row is bound rather than at first use.
   */
  @UiThread
  public ChatRoomWheatPositionItemAdapter$ViewHolder_ViewBinding(ChatRoomWheatPositionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.chatRoomWheatPositionHeadRv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_head_rv, "field 'chatRoomWheatPositionHeadRv'", RippleImageView.class);
    target.chatRoomWheatPositionUseLoveValueTotalTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_love_value_total_tv, "field 'chatRoomWheatPositionUseLoveValueTotalTv'", TextView.class);
    target.chatRoomWheatPositionUserNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_name_tv, "field 'chatRoomWheatPositionUserNameTv'", TextView.class);
    target.chatRoomWheatPositionUseInfoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_info_rl, "field 'chatRoomWheatPositionUseInfoRl'", RelativeLayout.class);
    target.chatRoomWheatPositionLockInfoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_lock_info_rl, "field 'chatRoomWheatPositionLockInfoRl'", RelativeLayout.class);
    target.chatRoomWheatPositionItemLockRl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_lock_rl, "field 'chatRoomWheatPositionItemLockRl'", RelativeLayout.class);
    target.chatRoomWheatPositionLockIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_lock_iv, "field 'chatRoomWheatPositionLockIv'", ImageView.class);
    target.chatRoomWheatPositionLockTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_lock_title_tv, "field 'chatRoomWheatPositionLockTitleTv'", TextView.class);
    target.chatRoomWheatPositionUnSpeeckIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_unspeeck_iv, "field 'chatRoomWheatPositionUnSpeeckIv'", ImageView.class);
    target.chatRoomWheatPositionUnSpeeck2Iv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_unspeeck2_iv, "field 'chatRoomWheatPositionUnSpeeck2Iv'", ImageView.class);
    // The wave view and head frame are project widget classes, so the layout must declare those
    // exact types, not plain views, or the typed lookup fails.
    target.chatRoomWheatPositionHeadCWV = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_head_cwv, "field 'chatRoomWheatPositionHeadCWV'", CommWaveView.class);
    target.headFrameView = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_hfv, "field 'headFrameView'", HeadFrameView.class);
    target.chatRoomWheatPositionCrownIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_crown_iv, "field 'chatRoomWheatPositionCrownIv'", ImageView.class);
    target.chatRoomWheatPositionUserIndexTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_user_index_tv, "field 'chatRoomWheatPositionUserIndexTv'", TextView.class);
    target.chatRoomWheatPositionLockIndexTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_lock_index_tv, "field 'chatRoomWheatPositionLockIndexTv'", TextView.class);
    target.chatRoomWheatPositionLoveLl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_item_love_ll, "field 'chatRoomWheatPositionLoveLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomWheatPositionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRoomWheatPositionHeadRv = null;
    target.chatRoomWheatPositionUseLoveValueTotalTv = null;
    target.chatRoomWheatPositionUserNameTv = null;
    target.chatRoomWheatPositionUseInfoRl = null;
    target.chatRoomWheatPositionLockInfoRl = null;
    target.chatRoomWheatPositionItemLockRl = null;
    target.chatRoomWheatPositionLockIv = null;
    target.chatRoomWheatPositionLockTitleTv = null;
    target.chatRoomWheatPositionUnSpeeckIv = null;
    target.chatRoomWheatPositionUnSpeeck2Iv = null;
    target.chatRoomWheatPositionHeadCWV = null;
    target.headFrameView = null;
    target.chatRoomWheatPositionCrownIv = null;
    target.chatRoomWheatPositionUserIndexTv = null;
    target.chatRoomWheatPositionLockIndexTv = null;
    target.chatRoomWheatPositionLoveLl = null;
  }
}
