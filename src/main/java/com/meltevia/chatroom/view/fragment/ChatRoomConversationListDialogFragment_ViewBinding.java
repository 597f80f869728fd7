/*
 * Connects ChatRoomConversationListDialogFragment to its layout: it stores the unread-count
 * TextView in the fragment and sends clicks on the close view to closeBtnClick. unbind clears the
 * field and removes the click listener, so the view no longer holds the fragment.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomConversationListDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomConversationListDialogFragment target;

  /**
   * Keeps the close view so that unbind can detach its listener later.
   */
  private View view2131494157;

  @UiThread
  public ChatRoomConversationListDialogFragment_ViewBinding(final ChatRoomConversationListDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_conversationlist_unread_count, "field 'mTvUnreadMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chatroom_conversationlist_btn_close, "method 'closeBtnClick'");
    view2131494157 = view;
    // A debouncing listener ignores extra taps in quick succession, so closeBtnClick is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomConversationListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnreadMsgCount = null;

    // Removing the listener drops the anonymous class's reference to the fragment held through the
    // final target parameter.
    view2131494157.setOnClickListener(null);
    view2131494157 = null;
  }
}
