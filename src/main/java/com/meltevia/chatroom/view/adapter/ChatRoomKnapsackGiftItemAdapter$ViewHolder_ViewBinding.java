/*
 * Looks up the seven views of one backpack gift row inside a given root view and stores them on
 * the matching ViewHolder fields, then clears them again on unbind. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws if the id is missing from the layout or the
 * view has another type, and puts the quoted field name in the error message.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;

public class ChatRoomKnapsackGiftItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null is how a
   * cleared binding is recognised.
   */
  private ChatRoomKnapsackGiftItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomKnapsackGiftItemAdapter$ViewHolder_ViewBinding(ChatRoomKnapsackGiftItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.giftItemRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_rl, "field 'giftItemRl'", RelativeLayout.class);
    target.giftIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_icon_iv, "field 'giftIconIv'", ImageView.class);
    target.giftTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_title_tv, "field 'giftTitleTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.chatroom_knapsack_list_item_validity_tv, "field 'validityTv'", TextView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_svga_iv, "field 'svgaImageView'", SVGAImageView.class);
    target.giftLoveLl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_lovevalue_ll, "field 'giftLoveLl'", LinearLayout.class);
    target.giftLovevalueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_lovevalue_tv, "field 'giftLovevalueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomKnapsackGiftItemAdapter.ViewHolder target = this.target;
    // Unbind works once per binding: a second call finds target already null and throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if a later assignment failed
    // the binding would still count as cleared.
    this.target = null;

    target.giftItemRl = null;
    target.giftIconIv = null;
    target.giftTitleTv = null;
    target.validityTv = null;
    target.svgaImageView = null;
    target.giftLoveLl = null;
    target.giftLovevalueTv = null;
  }
}
