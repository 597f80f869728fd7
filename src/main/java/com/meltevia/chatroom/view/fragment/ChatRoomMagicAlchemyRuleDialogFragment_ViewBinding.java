/*
 * Connects the magic-alchemy rule dialog to its layout. The constructor stores the pager on the
 * target and sends debounced clicks on the close view to closeClick. unbind clears the pager field
 * and removes the listener, and calling it twice throws.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomMagicAlchemyRuleDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomMagicAlchemyRuleDialogFragment target;

  /**
   * Kept so unbind can clear the close view's listener.
   */
  private View view5e6;

  @UiThread
  public ChatRoomMagicAlchemyRuleDialogFragment_ViewBinding(
      final ChatRoomMagicAlchemyRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ViewPager.
    target.rankVp = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_rule_vp, "field 'rankVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chatroom_magic_rule_close_ll, "method 'closeClick'");
    view5e6 = view;
    // Debouncing drops repeated taps that arrive before the prior click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMagicAlchemyRuleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankVp = null;

    // Clearing the listener releases its reference to the fragment.
    view5e6.setOnClickListener(null);
    view5e6 = null;
  }
}
