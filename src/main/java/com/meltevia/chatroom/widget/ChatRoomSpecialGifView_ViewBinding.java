/*
 * Finds the three effect views of ChatRoomSpecialGifView inside a source view and stores them in
 * its fields, then nulls them again in unbind. A second unbind throws, because the first one
 * already cleared target.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;

import pl.droidsonroids.gif.GifImageView;

public class ChatRoomSpecialGifView_ViewBinding implements Unbinder {
  private ChatRoomSpecialGifView target;

  @UiThread
  public ChatRoomSpecialGifView_ViewBinding(ChatRoomSpecialGifView target) {
    // Searches the view itself, so its layout must already be inside it.
    this(target, target);
  }

  @UiThread
  public ChatRoomSpecialGifView_ViewBinding(ChatRoomSpecialGifView target, View source) {
    this.target = target;

    // If an id is missing or its view has the wrong class, the lookup fails here with an error
    // quoting the field text.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_specialeffect_gif_giv, "field 'mGifImageView'", GifImageView.class);
    target.mGifTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_specialeffect_gif_tv, "field 'mGifTv'", TextView.class);
    target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_specialeffect_svga_iv, "field 'mSvgaImageView'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSpecialGifView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call stops at the check above.
    this.target = null;

    target.mGifImageView = null;
    target.mGifTv = null;
    target.mSvgaImageView = null;
  }
}
