/*
 * Connects the views of the music dialog layout to MusicDialogFragment. The constructor looks up
 * each required view by id, casts it to its field type, stores it on the target and attaches click
 * listeners to the four clickable controls. The clickable views are kept in fields so unbind can
 * remove their listeners. unbind may run only once, and afterwards the target's view fields are
 * null.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.CRTabLayout;

public class MusicDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks bindings that were already released.
   */
  private MusicDialogFragment target;

  /**
   * This and the next three view fields are kept only so unbind can remove their click listeners.
   */
  private View view2131493458;

  private View view2131493459;

  private View view2131493438;

  private View view2131493442;

  @UiThread
  public MusicDialogFragment_ViewBinding(final MusicDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the field and method named in the message, when the id is
    // missing from the layout, so binding cannot half-succeed silently.
    view = Utils.findRequiredView(source, R.id.chatroom_music_play_mode_iv, "field 'mMusicPlayModeIv' and method 'clickPlayMode'");
    target.mMusicPlayModeIv = Utils.castView(view, R.id.chatroom_music_play_mode_iv, "field 'mMusicPlayModeIv'", ImageView.class);
    view2131493458 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_music_play_pause_iv, "field 'mPlayPauseBtn' and method 'playPause'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.chatroom_music_play_pause_iv, "field 'mPlayPauseBtn'", Button.class);
    view2131493459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPause();
      }
    });
    // The seek bar, tab layout and pager take no clicks, so they are found and typed in one call
    // and no reference is kept here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.chatroom_music_sound_seekbar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.chatroom_music_add_iv, "field 'mMusicAddIv' and method 'addLocalMusic'");
    target.mMusicAddIv = Utils.castView(view, R.id.chatroom_music_add_iv, "field 'mMusicAddIv'", ImageView.class);
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocalMusic();
      }
    });
    target.mMusicTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_music_middle_tab, "field 'mMusicTabLayout'", CRTabLayout.class);
    target.mMusicViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_music_middle_viewpager, "field 'mMusicViewPager'", ViewPager.class);
    // The close button is needed only for its click, so it has no field on the target.
    view = Utils.findRequiredView(source, R.id.chatroom_music_list_close_iv, "method 'close'");
    view2131493442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDialogFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicPlayModeIv = null;
    target.mPlayPauseBtn = null;
    target.mSeekBar = null;
    target.mMusicAddIv = null;
    target.mMusicTabLayout = null;
    target.mMusicViewPager = null;

    // Removing the listeners stops the views from calling back into the target after unbinding.
    view2131493458.setOnClickListener(null);
    view2131493458 = null;
    view2131493459.setOnClickListener(null);
    view2131493459 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;
    view2131493442.setOnClickListener(null);
    view2131493442 = null;
  }
}
