/*
 * Wires the five views of one music list row into a ChatRoomMusicItemAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id in the inflated row, casts it to the
 * field's type and fails if any view is absent. unbind nulls the same five fields.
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

public class ChatRoomMusicItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private ChatRoomMusicItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomMusicItemAdapter$ViewHolder_ViewBinding(ChatRoomMusicItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the id is missing or has
    // the wrong type.
    target.musicItemLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_ll, "field 'musicItemLayout'", RelativeLayout.class);
    target.musicTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_title_tv, "field 'musicTitleTv'", TextView.class);
    target.musicDurationTv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_duration_tv, "field 'musicDurationTv'", TextView.class);
    target.musicCurrentSeekBar = Utils.findRequiredViewAsType(source, R.id.chatroom_music_list_item_cur_seekbar, "field 'musicCurrentSeekBar'", SeekBar.class);
    target.musicDownloadTv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_download_tv, "field 'musicDownloadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMusicItemAdapter.ViewHolder target = this.target;
    // A second call fails here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicItemLayout = null;
    target.musicTitleTv = null;
    target.musicDurationTv = null;
    target.musicCurrentSeekBar = null;
    target.musicDownloadTv = null;
  }
}
