/*
 * Looks up the title, duration and checkbox views of one local music row in a given root view,
 * stores them on the ViewHolder, and clears them again on unbind. Each lookup throws through
 * ButterKnife if the id is missing or the view has another type.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomLocalMusicItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null marks the binding as cleared.
   */
  private ChatRoomLocalMusicItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomLocalMusicItemAdapter$ViewHolder_ViewBinding(ChatRoomLocalMusicItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.musicTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_list_item_title_tv, "field 'musicTitleTv'", TextView.class);
    target.musicDurationTv = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_list_item_duration_tv, "field 'musicDurationTv'", TextView.class);
    target.musicChoiceCb = Utils.findRequiredViewAsType(source, R.id.chatroom_localmusic_list_item_choice_cb, "field 'musicChoiceCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomLocalMusicItemAdapter.ViewHolder target = this.target;
    // Unbind works once; a second call throws instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicTitleTv = null;
    target.musicDurationTv = null;
    target.musicChoiceCb = null;
  }
}
