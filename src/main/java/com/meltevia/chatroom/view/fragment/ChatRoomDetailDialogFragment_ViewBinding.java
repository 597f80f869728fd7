/*
 * Connects ChatRoomDetailDialogFragment to its layout: it stores the tab layout and view pager in
 * the fragment's package-private fields and sends clicks on the close icon to closeClick. The
 * fragment itself calls ButterKnife.bind in onCreateView. unbind nulls the fields and removes the
 * listener, and it throws if called a second time.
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
import com.meltevia.common_library.widget.CRTabLayout;

public class ChatRoomDetailDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomDetailDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the close icon.
   */
  private View view2131493133;

  @UiThread
  public ChatRoomDetailDialogFragment_ViewBinding(final ChatRoomDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_tab, "field 'mDetailTabLayout'", CRTabLayout.class);
    target.mDetailViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_viewpager, "field 'mDetailViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chatroom_detail_close_iv, "method 'closeClick'");
    view2131493133 = view;
    // Taps that repeat in quick succession are debounced, so closeClick runs once and dismiss is
    // not called twice.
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
    ChatRoomDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailTabLayout = null;
    target.mDetailViewPager = null;

    // Clears the listener before dropping the reference, so the close icon no longer calls into
    // the fragment through the captured target.
    view2131493133.setOnClickListener(null);
    view2131493133 = null;
  }
}
