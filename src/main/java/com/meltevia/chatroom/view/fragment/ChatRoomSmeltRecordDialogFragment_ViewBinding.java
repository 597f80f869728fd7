/*
 * Connects ChatRoomSmeltRecordDialogFragment to its inflated layout. The constructor looks up the
 * recycler view, the refresh layout and the empty-text view by id and assigns them to the
 * fragment's fields. It also routes clicks on the close container to closeClick through a
 * debouncing listener. unbind undoes this once by clearing the fields and the click listener; a
 * second call throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomSmeltRecordDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomSmeltRecordDialogFragment target;

  /**
   * The close container is kept so that unbind can remove its click listener.
   */
  private View view2131493514;

  @UiThread
  public ChatRoomSmeltRecordDialogFragment_ViewBinding(final ChatRoomSmeltRecordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_smelt_record_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_smelt_record_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_smelt_record_none_tv, "field 'mNoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_smelt_record_close_ll, "method 'closeClick'");
    view2131493514 = view;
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
    ChatRoomSmeltRecordDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoneTv = null;

    view2131493514.setOnClickListener(null);
    view2131493514 = null;
  }
}
