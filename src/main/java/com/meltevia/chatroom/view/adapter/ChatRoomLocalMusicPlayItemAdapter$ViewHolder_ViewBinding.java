/*
 * Fills the four view fields of a local-music row holder from the row's root view, matching each
 * field to a resource id, and clears them again on unbind. The constructor does all the lookups at
 * once. unbind drops its own target before nulling the fields, so a holder can be released only
 * once.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomLocalMusicPlayItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value means the bindings are
   * already cleared.
   */
  private ChatRoomLocalMusicPlayItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomLocalMusicPlayItemAdapter$ViewHolder_ViewBinding(
      ChatRoomLocalMusicPlayItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.musicItemLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_ll, "field 'musicItemLayout'", RelativeLayout.class);
    target.musicTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_title_tv, "field 'musicTitleTv'", TextView.class);
    target.musicDurationTv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_duration_tv, "field 'musicDurationTv'", TextView.class);
    target.musicCurrentSeekBar = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_cur_seekbar, "field 'musicCurrentSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomLocalMusicPlayItemAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicItemLayout = null;
    target.musicTitleTv = null;
    target.musicDurationTv = null;
    target.musicCurrentSeekBar = null;
  }
}
