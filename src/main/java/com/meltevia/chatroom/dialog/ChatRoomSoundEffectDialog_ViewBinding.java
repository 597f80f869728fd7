/*
 * Binds the sound effect dialog's close icon and its recycler view from a view tree. The close
 * icon is stored as a field and gets a debounced listener that calls close(). The list is bound as
 * a plain field with no listener. unbind nulls both fields, detaches the close listener and throws
 * if called again.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSoundEffectDialog_ViewBinding implements Unbinder {
  private ChatRoomSoundEffectDialog target;

  private View closeIvView;

  @UiThread
  public ChatRoomSoundEffectDialog_ViewBinding(ChatRoomSoundEffectDialog target) {
    // Searches from the dialog window's decor view, which needs the window to exist already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSoundEffectDialog_ViewBinding(final ChatRoomSoundEffectDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chatroom_sound_effect_close_iv, "field 'mCloseIv' and method 'close'");
    target.mCloseIv = Utils.castView(view, R.id.chatroom_sound_effect_close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // No click handler is bound for the list; item clicks reach the dialog through its adapter
    // listener.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_sound_effect_lv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSoundEffectDialog target = this.target;
    // A second unbind call hits this check, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mRecyclerView = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
