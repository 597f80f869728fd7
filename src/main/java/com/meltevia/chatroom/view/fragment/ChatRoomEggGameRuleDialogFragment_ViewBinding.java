/*
 * Connects the egg-game rule dialog to its layout. The constructor looks up the pager and close
 * view in the inflated source, stores the pager on the target and routes close clicks to
 * closeClick. unbind reverses this so that neither side holds the other's views.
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

public class ChatRoomEggGameRuleDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomEggGameRuleDialogFragment target;

  /**
   * Holds the close view so unbind can detach its listener.
   */
  private View view5d2;

  @UiThread
  public ChatRoomEggGameRuleDialogFragment_ViewBinding(
      final ChatRoomEggGameRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a ViewPager.
    target.rankVp = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rule_vp, "field 'rankVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_rule_close_iv, "method 'closeClick'");
    view5d2 = view;
    // The listener is debounced, so rapid repeated taps do not call closeClick several times.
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
    ChatRoomEggGameRuleDialogFragment target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankVp = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view5d2.setOnClickListener(null);
    view5d2 = null;
  }
}
