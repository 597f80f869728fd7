/*
 * Looks up a sound effect row's icon, title and animated GIF view inside its inflated view and
 * stores them in the holder's fields. unbind sets all three fields back to null. unbind works once
 * per binding: the target reference is dropped on the first call, so a second call throws.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

import pl.droidsonroids.gif.GifImageView;

public class ChatRoomSoundEffectItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomSoundEffectItemAdapter.ViewHolder target;

  @UiThread
  public ChatRoomSoundEffectItemAdapter$ViewHolder_ViewBinding(
      ChatRoomSoundEffectItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.soundEffectIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_effect_list_item_icon_iv, "field 'soundEffectIconIv'", ImageView.class);
    target.soundEffectTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_effect_list_item_title_tv, "field 'soundEffectTitleTv'", TextView.class);
    // The GIF view has to be a GifImageView in the layout. Any other view type makes this lookup
    // fail.
    target.soundEffectGifIv = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_effect_list_item_gif_iv, "field 'soundEffectGifIv'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSoundEffectItemAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundEffectIconIv = null;
    target.soundEffectTitleTv = null;
    target.soundEffectGifIv = null;
  }
}
