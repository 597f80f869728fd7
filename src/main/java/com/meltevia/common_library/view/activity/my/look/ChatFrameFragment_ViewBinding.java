/*
 * Connects ChatFrameFragment to its layout. The constructor finds the count label, empty label,
 * grid and save button in the source view and stores them in the fragment's fields. It also sends
 * button clicks to saveClick through a debouncing listener. unbind clears those fields and the
 * listener.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class ChatFrameFragment_ViewBinding implements Unbinder {
  private ChatFrameFragment target;

  private View commitBtnView;

  @UiThread
  public ChatFrameFragment_ViewBinding(final ChatFrameFragment target, View source) {
    this.target = target;

    View view;
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_amount_tv, "field 'mAmountTv'", TextView.class);
    target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_none_tv, "field 'mNoneTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.personal_look_middle_commit_btn, "field 'mCommitBtn' and method 'saveClick'");
    target.mCommitBtn = Utils.castView(view, R.id.personal_look_middle_commit_btn, "field 'mCommitBtn'", Button.class);
    // Kept so that unbind can detach the click listener.
    commitBtnView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, on top of the
    // fragment's own mClickSaving check.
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
    ChatFrameFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountTv = null;
    target.mNoneTv = null;
    target.mRecyclerView = null;
    target.mCommitBtn = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
