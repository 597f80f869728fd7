/*
 * Binds the sound edit dialog's close icon, recycler view and commit button from a view tree. The
 * close and commit views are stored both as dialog fields and as local references, and each gets a
 * debounced listener that calls close() or sortCommit(). The local references let unbind detach
 * those listeners after it nulls the dialog's fields. A second unbind call throws.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSoundEditDialog_ViewBinding implements Unbinder {
  private ChatRoomSoundEditDialog target;

  private View closeIvView;

  private View commitBtnView;

  @UiThread
  public ChatRoomSoundEditDialog_ViewBinding(ChatRoomSoundEditDialog target) {
    // Uses the dialog window's decor view as the search root, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSoundEditDialog_ViewBinding(final ChatRoomSoundEditDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chatroom_sound_edit_close_iv, "field 'mCloseIv' and method 'close'");
    // castView confirms that the view found above is an ImageView before it is stored in mCloseIv.
    target.mCloseIv = Utils.castView(view, R.id.chatroom_sound_edit_close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The list gets no click listener, so only the field is bound here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_edit_lv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_sound_edit_commit_btn, "field 'mCommitBtn' and method 'sortCommit'");
    target.mCommitBtn = Utils.castView(view, R.id.chatroom_sound_edit_commit_btn, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSoundEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup means any later unbind call fails the check above.
    this.target = null;

    target.mCloseIv = null;
    target.mRecyclerView = null;
    target.mCommitBtn = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
