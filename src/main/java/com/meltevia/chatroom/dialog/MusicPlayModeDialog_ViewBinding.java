/*
 * Wires the music play-mode dialog's views into the dialog's fields and routes their clicks to its
 * handlers, in the pattern ButterKnife generates. The constructor looks up each required view
 * under the given root and stores it on the target. For the five clickable views it also keeps a
 * private reference, so their listeners can be detached later. unbind() reverses this once: it
 * clears the target's fields, then strips and drops the listeners, and a second call throws.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class MusicPlayModeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  private MusicPlayModeDialog target;

  /**
   * Kept only so unbind() can remove the click listener from the same view that received it.
   */
  private View cancleTvView;
  private View singlePlayRlView;
  private View singleLoopRlView;
  private View listLoopRlView;
  private View shufflePlayRlView;

  @UiThread
  public MusicPlayModeDialog_ViewBinding(MusicPlayModeDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayModeDialog_ViewBinding(final MusicPlayModeDialog target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // missing from the layout, and castView throws if the view is not a TextView; the found view
    // is also kept in view1 to attach the listener below.
    target.mCancleTv = Utils.castView(view1 = Utils.findRequiredView(view, R.id.chatroom_music_playmode_cancle_tv, "field 'mCancleTv' and method 'clickCancle'"), R.id.chatroom_music_playmode_cancle_tv, "field 'mCancleTv'", TextView.class);
    cancleTvView = view1;
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // so a quick double tap calls clickCancle only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancle();
      }
    });
    target.mSinglePlayRl = Utils.castView(view1 = Utils.findRequiredView(view, R.id.chatroom_music_singleplay_rl, "field 'mSinglePlayRl' and method 'clickSinglePlay'"), R.id.chatroom_music_singleplay_rl, "field 'mSinglePlayRl'", RelativeLayout.class);
    singlePlayRlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSinglePlay();
      }
    });
    target.mSingleLoopRl = Utils.castView(view1 = Utils.findRequiredView(view, R.id.chatroom_music_singleloop_rl, "field 'mSingleLoopRl' and method 'clickSingleLoop'"), R.id.chatroom_music_singleloop_rl, "field 'mSingleLoopRl'", RelativeLayout.class);
    singleLoopRlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSingleLoop();
      }
    });
    target.mListLoopRl = Utils.castView(view1 = Utils.findRequiredView(view, R.id.chatroom_music_listloop_rl, "field 'mListLoopRl' and method 'clickListLoop'"), R.id.chatroom_music_listloop_rl, "field 'mListLoopRl'", RelativeLayout.class);
    listLoopRlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListLoop();
      }
    });
    target.mShufflePlayRl = Utils.castView(view1 = Utils.findRequiredView(view, R.id.chatroom_music_shuffleplay_rl, "field 'mShufflePlayRl' and method 'clickShufflePlay'"), R.id.chatroom_music_shuffleplay_rl, "field 'mShufflePlayRl'", RelativeLayout.class);
    shufflePlayRlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShufflePlay();
      }
    });
    // The four check boxes get no listeners, so they need no saved view, and unbind() only nulls
    // their fields.
    target.mSinglePlayCb = Utils.findRequiredViewAsType(view, R.id.chatroom_music_singleplay_checkbox, "field 'mSinglePlayCb'", CheckBox.class);
    target.mSingleLoopCb = Utils.findRequiredViewAsType(view, R.id.chatroom_music_singleloop_checkbox, "field 'mSingleLoopCb'", CheckBox.class);
    target.mListLoopCb = Utils.findRequiredViewAsType(view, R.id.chatroom_music_listloop_checkbox, "field 'mListLoopCb'", CheckBox.class);
    target.mShuffleCb = Utils.findRequiredViewAsType(view, R.id.chatroom_music_shuffleplay_checkbox, "field 'mShuffleCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayModeDialog target = this.target;
    // Guards against a second unbind(), which would otherwise dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancleTv = null;
    target.mSinglePlayRl = null;
    target.mSingleLoopRl = null;
    target.mListLoopRl = null;
    target.mShufflePlayRl = null;
    target.mSinglePlayCb = null;
    target.mSingleLoopCb = null;
    target.mListLoopCb = null;
    target.mShuffleCb = null;

    // Removing each listener drops the anonymous listener's reference to the dialog, so these
    // views no longer keep it reachable.
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    singlePlayRlView.setOnClickListener(null);
    singlePlayRlView = null;
    singleLoopRlView.setOnClickListener(null);
    singleLoopRlView = null;
    listLoopRlView.setOnClickListener(null);
    listLoopRlView = null;
    shufflePlayRlView.setOnClickListener(null);
    shufflePlayRlView = null;
  }
}
