/*
 * Connects LocalMusicPlayFragment's list view and placeholder fields to views in the given root
 * and sends clicks on chatroom_localmusic_add_tv to addClick. unbind undoes the field bindings and
 * the listener.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class LocalMusicPlayFragment_ViewBinding implements Unbinder {
  private LocalMusicPlayFragment target;

  /**
   * Keeps the add view so that unbind can remove its click listener.
   */
  private View view2131493347;

  @UiThread
  public LocalMusicPlayFragment_ViewBinding(final LocalMusicPlayFragment target, View source) {
    this.target = target;

    View view;
    target.mListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_online_list_lv, "field 'mListLv'", ListView.class);
    target.mNoAddLl = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_noadd_ll, "field 'mNoAddLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chatroom_localmusic_add_tv, "method 'addClick'");
    view2131493347 = view;
    // The debouncing listener ignores further clicks until the one in progress has been handled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicPlayFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLv = null;
    target.mNoAddLl = null;

    // Removing the listener drops its captured reference to the fragment.
    view2131493347.setOnClickListener(null);
    view2131493347 = null;
  }
}
