/*
 * Connects EggGameWinPrizesDialog's mRecyclerView field and its closeClick handler to views in the
 * inflated layout, and undoes both on unbind.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class EggGameWinPrizesDialog_ViewBinding implements Unbinder {
  private EggGameWinPrizesDialog target;

  private View view7f0c016b;

  @UiThread
  public EggGameWinPrizesDialog_ViewBinding(EggGameWinPrizesDialog target) {
    // With no source view given, the lookup runs in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EggGameWinPrizesDialog_ViewBinding(final EggGameWinPrizesDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a RecyclerView, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_win_prizes_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_win_prizes_ok_ll, "method 'closeClick'");
    view7f0c016b = view;
    // The debouncing listener filters quick repeated taps before they reach closeClick.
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
    EggGameWinPrizesDialog target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0c016b.setOnClickListener(null);
    view7f0c016b = null;
  }
}
