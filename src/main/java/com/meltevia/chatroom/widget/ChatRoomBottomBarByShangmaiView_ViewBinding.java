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

/**
 * Wires the bar's views and click handlers to the target. unbind undoes this and may run only
 * once.
 */
public class ChatRoomBottomBarByShangmaiView_ViewBinding implements Unbinder {
  private ChatRoomBottomBarByShangmaiView target;

  private View view2131493092;

  private View view2131493107;

  private View view2131493103;

  private View view2131493098;

  private View view2131493112;

  @UiThread
  public ChatRoomBottomBarByShangmaiView_ViewBinding(ChatRoomBottomBarByShangmaiView target) {
    // Uses the target view itself as the root for every lookup.
    this(target, target);
  }

  @UiThread
  public ChatRoomBottomBarByShangmaiView_ViewBinding(final ChatRoomBottomBarByShangmaiView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so the layout must keep these ids and types.
    target.editMsgTv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_edit_msg_tv, "field 'editMsgTv'", TextView.class);
    target.barRl = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_rl, "field 'barRl'", RelativeLayout.class);
    target.msgDotIv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_more_dot_iv, "field 'msgDotIv'", ImageView.class);
    target.chatRl = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_chat_rl, "field 'chatRl'", RelativeLayout.class);
    target.editMsgRl = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_edit_msg_rl, "field 'editMsgRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_chat_iv, "field 'chatIv' and method 'openInputKeyboard'");
    target.chatIv = Utils.castView(view, R.id.chatroom_bottom_bar_chat_iv, "field 'chatIv'", ImageView.class);
    // Each clickable view is kept so that unbind can remove its listener.
    view2131493092 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInputKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_private_msg_iv, "field 'privateMsgIv' and method 'openPrivateMsg'");
    target.privateMsgIv = Utils.castView(view, R.id.chatroom_bottom_bar_private_msg_iv, "field 'privateMsgIv'", ImageView.class);
    view2131493107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivateMsg();
      }
    });
    target.privateMsgUnreadTv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_private_msg_tv_rt, "field 'privateMsgUnreadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_more_iv, "field 'moreIv' and method 'more'");
    target.moreIv = Utils.castView(view, R.id.chatroom_bottom_bar_more_iv, "field 'moreIv'", ImageView.class);
    view2131493103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_face_iv, "field 'faceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_gift_iv, "field 'giftIv' and method 'gift'");
    target.giftIv = Utils.castView(view, R.id.chatroom_bottom_bar_gift_iv, "field 'giftIv'", ImageView.class);
    view2131493098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gift();
      }
    });
    // The shangmai button gets a listener only; no field holds it.
    view = Utils.findRequiredView(source, R.id.chatroom_bottom_bar_shangmai_iv, "method 'shangmai'");
    view2131493112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shangmai();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomBottomBarByShangmaiView target = this.target;
    // A second unbind fails here instead of running into null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMsgTv = null;
    target.barRl = null;
    target.msgDotIv = null;
    target.chatRl = null;
    target.editMsgRl = null;
    target.chatIv = null;
    target.privateMsgIv = null;
    target.privateMsgUnreadTv = null;
    target.moreIv = null;
    target.faceIv = null;
    target.giftIv = null;

    // The anonymous listeners hold target, so removing them keeps the views from holding on to it.
    view2131493092.setOnClickListener(null);
    view2131493092 = null;
    view2131493107.setOnClickListener(null);
    view2131493107 = null;
    view2131493103.setOnClickListener(null);
    view2131493103 = null;
    view2131493098.setOnClickListener(null);
    view2131493098 = null;
    view2131493112.setOnClickListener(null);
    view2131493112 = null;
  }
}
