/*
 * Connects the bottom-bar layout to the fields and click methods of ChatRoomBottomBarByXiamaiView,
 * and later disconnects it. The constructor looks up each view by id and writes the typed view
 * into the target's field. For clickable views it also stores the raw view here and attaches a
 * debouncing listener that forwards the click to the target. unbind clears the target's fields and
 * then removes every listener through the stored views. Call unbind only once per binding: the
 * cleared target field makes a second call throw.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomBottomBarByXiamaiView_ViewBinding implements Unbinder {
  private ChatRoomBottomBarByXiamaiView target;

  /**
   * Each of the seven ...View fields keeps the clicked view itself, so unbind can detach its
   * listener after the target's typed field has been set to null.
   */
  private View moreIvView;

  private View chatIvView;

  private View privateMsgIvView;

  private View mikeIvView;

  private View paiMaiRlView;

  private View giftIvView;

  /**
   * The xiamai view gets a click listener but no field on the target, so this reference is the
   * only way unbind can reach it.
   */
  private View xiamaiIvView;

  @UiThread
  public ChatRoomBottomBarByXiamaiView_ViewBinding(ChatRoomBottomBarByXiamaiView target) {
    // Searches the target's own view tree, so the target must already have its layout inflated
    // before this constructor runs.
    this(target, target);
  }

  @UiThread
  public ChatRoomBottomBarByXiamaiView_ViewBinding(final ChatRoomBottomBarByXiamaiView target,
      View source) {
    // Kept so unbind can tell whether the binding is still active; a null target means it has
    // already been unbound.
    this.target = target;

    View view;
    // The description string only feeds the error that findRequiredView throws when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_more_iv, "field 'moreIv' and method 'more'");
    // castView checks that the found view is an ImageView before it is assigned to the field.
    target.moreIv = Utils.castView(view, R.id.chatroom_bottom_bar_more_iv, "field 'moreIv'", ImageView.class);
    moreIvView = view;
    // The debouncing listener drops a second click that arrives too soon after the first, so
    // more() runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_chat_iv, "field 'chatIv' and method 'openInputKeyboard'");
    target.chatIv = Utils.castView(view, R.id.chatroom_bottom_bar_chat_iv, "field 'chatIv'", ImageView.class);
    chatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInputKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_private_msg_iv, "field 'privateMsgIv' and method 'openPrivateMsg'");
    target.privateMsgIv = Utils.castView(view, R.id.chatroom_bottom_bar_private_msg_iv, "field 'privateMsgIv'", ImageView.class);
    privateMsgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivateMsg();
      }
    });
    // The unread-count text has no click handler, so it is looked up by id and type in a single
    // call and no raw view is stored for it.
    target.privateMsgUnreadTv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_private_msg_tv_rt, "field 'privateMsgUnreadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_mike_iv, "field 'mikeIv' and method 'mike'");
    target.mikeIv = Utils.castView(view, R.id.chatroom_bottom_bar_mike_iv, "field 'mikeIv'", ImageView.class);
    mikeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mike();
      }
    });
    // Unlike the other clickable views this one is a RelativeLayout, so the whole row is the tap
    // target for paiMai().
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_paimai_rl, "field 'paiMaiRl' and method 'paiMai'");
    target.paiMaiRl = Utils.castView(view, R.id.chatroom_bottom_bar_paimai_rl, "field 'paiMaiRl'", RelativeLayout.class);
    paiMaiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paiMai();
      }
    });
    target.paiMaiCountsTv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_paimai_counts_tv, "field 'paiMaiCountsTv'", TextView.class);
    target.barRl = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_rl, "field 'barRl'", RelativeLayout.class);
    // The dot is bound only as a field and gets no listener, so unbind merely clears it.
    target.msgDotIv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_more_dot_iv, "field 'msgDotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_gift_iv, "field 'giftIv' and method 'gift'");
    target.giftIv = Utils.castView(view, R.id.chatroom_bottom_bar_gift_iv, "field 'giftIv'", ImageView.class);
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gift();
      }
    });
    // Only the method is bound here and no target field is assigned, so unbind clears no field for
    // this view.
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_xiamai_iv, "method 'xiamai'");
    xiamaiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiamai();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomBottomBarByXiamaiView target = this.target;
    // A second unbind sees the null target and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to views that belong to this layout.
    target.moreIv = null;
    target.chatIv = null;
    target.privateMsgIv = null;
    target.privateMsgUnreadTv = null;
    target.mikeIv = null;
    target.paiMaiRl = null;
    target.paiMaiCountsTv = null;
    target.barRl = null;
    target.msgDotIv = null;
    target.giftIv = null;

    // The listeners hold the final target, so each one is removed and the stored view is then
    // nulled to release both.
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    chatIvView.setOnClickListener(null);
    chatIvView = null;
    privateMsgIvView.setOnClickListener(null);
    privateMsgIvView = null;
    mikeIvView.setOnClickListener(null);
    mikeIvView = null;
    paiMaiRlView.setOnClickListener(null);
    paiMaiRlView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    xiamaiIvView.setOnClickListener(null);
    xiamaiIvView = null;
  }
}
