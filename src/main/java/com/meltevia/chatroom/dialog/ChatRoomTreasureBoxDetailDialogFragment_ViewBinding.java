/*
 * Wires a treasure-box detail dialog fragment to its views. The constructor finds the tab layout
 * and view pager in the given root view and stores them into the fragment. It also hooks the close
 * control so a click calls clickCloseBtn. unbind reverses all of this and may run only once per
 * binding.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.NoSlidingViewPager;

public class ChatRoomTreasureBoxDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  private ChatRoomTreasureBoxDetailDialogFragment target;

  /**
   * The close control is kept only so unbind can detach its listener.
   */
  private View view2131493544;

  @UiThread
  public ChatRoomTreasureBoxDetailDialogFragment_ViewBinding(
      final ChatRoomTreasureBoxDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mGiftTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_detail_tab, "field 'mGiftTabLayout'", CRTabLayout.class);
    target.mGiftViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_detail_viewpager, "field 'mGiftViewPager'", NoSlidingViewPager.class);
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_detail_rl_close, "method 'clickCloseBtn'");
    view2131493544 = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, so a quick double tap calls clickCloseBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTreasureBoxDetailDialogFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftTabLayout = null;
    target.mGiftViewPager = null;

    view2131493544.setOnClickListener(null);
    view2131493544 = null;
  }
}
