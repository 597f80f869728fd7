/*
 * Binds the play-rule dialog fragment. It finds the view pager in the given root view and stores
 * it in rankVp, and routes clicks on the close control to closeClick through a debouncing
 * listener. unbind clears both and may be called only once.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomTreasureBoxPlayRuleDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomTreasureBoxPlayRuleDialogFragment target;

  /**
   * Kept so unbind can remove the close listener.
   */
  private View view2131493569;

  @UiThread
  public ChatRoomTreasureBoxPlayRuleDialogFragment_ViewBinding(
      final ChatRoomTreasureBoxPlayRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    target.rankVp = Utils.findRequiredViewAsType(source, R.id.box_play_rule_vp, "field 'rankVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_put_close_ll, "method 'closeClick'");
    view2131493569 = view;
    // Debouncing means a quick double tap calls closeClick only once.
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
    ChatRoomTreasureBoxPlayRuleDialogFragment target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankVp = null;

    view2131493569.setOnClickListener(null);
    view2131493569 = null;
  }
}
