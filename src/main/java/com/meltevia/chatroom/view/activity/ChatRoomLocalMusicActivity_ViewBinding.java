/*
 * Connects the local-music screen's layout to its activity using Butter Knife. The constructor
 * looks up four widgets by resource id, stores them in the activity's fields and wires three
 * debounced click handlers, and unbind reverses all of it. The three View fields keep the clicked
 * views so their listeners can be detached later, and target doubles as a bound/unbound flag. Bind
 * once after the content view is set, and call unbind at most once.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomLocalMusicActivity_ViewBinding implements Unbinder {
  private ChatRoomLocalMusicActivity target;

  private View view7f0c01e5;

  private View view7f0c01ec;

  private View view7f0c01e4;

  @UiThread
  public ChatRoomLocalMusicActivity_ViewBinding(ChatRoomLocalMusicActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomLocalMusicActivity_ViewBinding(final ChatRoomLocalMusicActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, and the quoted string only names
    // the field and method in that error.
    target.mLocalMusicListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_list_lv, "field 'mLocalMusicListLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_localmusic_confirm_btn, "field 'mLocalMusicConfirmAddBtn' and method 'confirmAdd'");
    target.mLocalMusicConfirmAddBtn = Utils.castView(view, R.id.chatroom_localmusic_confirm_btn, "field 'mLocalMusicConfirmAddBtn'", Button.class);
    view7f0c01e5 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // confirmAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_localmusic_scan_tv, "field 'mLocalMusicScanTv' and method 'rightDeal'");
    target.mLocalMusicScanTv = Utils.castView(view, R.id.chatroom_localmusic_scan_tv, "field 'mLocalMusicScanTv'", TextView.class);
    view7f0c01ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightDeal();
      }
    });
    target.mLocalMusicNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_none_tv, "field 'mLocalMusicNoneTv'", TextView.class);
    // Only a click method is bound here, so the view is kept in this object but not assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.chatroom_localmusic_back_iv, "method 'back'");
    view7f0c01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomLocalMusicActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocalMusicListLv = null;
    target.mLocalMusicConfirmAddBtn = null;
    target.mLocalMusicScanTv = null;
    target.mLocalMusicNoneTv = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through the views.
    view7f0c01e5.setOnClickListener(null);
    view7f0c01e5 = null;
    view7f0c01ec.setOnClickListener(null);
    view7f0c01ec = null;
    view7f0c01e4.setOnClickListener(null);
    view7f0c01e4 = null;
  }
}
