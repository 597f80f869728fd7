/*
 * Stores the single title view of a sound-list row in its holder and clears it again in unbind,
 * which may be called only once.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSoundItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomSoundItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomSoundItemAdapter$ViewHolder_ViewBinding(ChatRoomSoundItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row layout has no TextView with this id.
    target.soundTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_edit_list_item_title_tv, "field 'soundTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSoundItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundTitleTv = null;
  }
}
