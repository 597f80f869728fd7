/*
 * Binds each view field of the gift-row ViewHolder to its view in the inflated row, and clears
 * those fields again on unbind. The constructor looks up every id in the source view and casts it
 * to the field's declared type. unbind nulls the same fields and drops the target, so each binding
 * can be unbound only once.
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

public class ChatRoomGiftItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomGiftItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomGiftItemAdapter$ViewHolder_ViewBinding(ChatRoomGiftItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.giftItemRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_rl, "field 'giftItemRl'", RelativeLayout.class);
    target.giftIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_icon_iv, "field 'giftIconIv'", ImageView.class);
    target.giftTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_title_tv, "field 'giftTitleTv'", TextView.class);
    target.goldMoneyTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_price_tv, "field 'goldMoneyTv'", TextView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_svga_iv, "field 'svgaImageView'", SVGAImageView.class);
    target.giftLoveLl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_lovevalue_ll, "field 'giftLoveLl'", LinearLayout.class);
    target.giftLovevalueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_lovevalue_tv, "field 'giftLovevalueTv'", TextView.class);
    target.tagLT = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_tag_lt, "field 'tagLT'", TextView.class);
    target.tagRT = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_tag_rt, "field 'tagRT'", TextView.class);
    target.tagRB = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_tag_rb, "field 'tagRB'", TextView.class);
    target.tagLB = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_list_item_tag_lb, "field 'tagLB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomGiftItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the holder stops referencing the
    // row's views.
    target.giftItemRl = null;
    target.giftIconIv = null;
    target.giftTitleTv = null;
    target.goldMoneyTv = null;
    target.svgaImageView = null;
    target.giftLoveLl = null;
    target.giftLovevalueTv = null;
    target.tagLT = null;
    target.tagRT = null;
    target.tagRB = null;
    target.tagLB = null;
  }
}
