/*
 * Connects the dialog fragment's four view fields and three click handlers to views in its
 * inflated layout, and releases them in unbind. The constructor looks each view up by id and fails
 * if one is absent or of the wrong type; the click views are kept in fields so unbind can detach
 * their listeners.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomPutTreasureDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomPutTreasureDialogFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131493569;

  private View view2131493576;

  private View view2131493578;

  @UiThread
  public ChatRoomPutTreasureDialogFragment_ViewBinding(final ChatRoomPutTreasureDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mGoldRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_put_gold_rv, "field 'mGoldRecyclerView'", RecyclerView.class);
    target.mCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_put_count_rv, "field 'mCountRecyclerView'", RecyclerView.class);
    target.mNumberRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_put_number_rv, "field 'mNumberRecyclerView'", RecyclerView.class);
    target.mPutCountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_put_count_tv, "field 'mPutCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_put_close_ll, "method 'closeClick'");
    view2131493569 = view;
    // The debouncing listener filters rapid repeated taps before calling closeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_put_mine_detail_tv, "method 'detailClick'");
    view2131493576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_put_save_btn_ll, "method 'saveClick'");
    view2131493578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomPutTreasureDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment holding its views after unbinding.
    target.mGoldRecyclerView = null;
    target.mCountRecyclerView = null;
    target.mNumberRecyclerView = null;
    target.mPutCountTv = null;

    view2131493569.setOnClickListener(null);
    view2131493569 = null;
    view2131493576.setOnClickListener(null);
    view2131493576 = null;
    view2131493578.setOnClickListener(null);
    view2131493578 = null;
  }
}
