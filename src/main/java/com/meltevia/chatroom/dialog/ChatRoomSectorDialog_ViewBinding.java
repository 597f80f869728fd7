/*
 * Assigns ChatRoomSectorDialog's menu view field by looking up its id in the source view, and
 * nulls it again on unbind. unbind works only once; a second call throws IllegalStateException.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.ChatRoomSectorMenuView;

public class ChatRoomSectorDialog_ViewBinding implements Unbinder {
    private ChatRoomSectorDialog target;

    @UiThread
    public ChatRoomSectorDialog_ViewBinding(ChatRoomSectorDialog target) {
        // Looks the view up under the window's decor view, which works only after the dialog has
        // set its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomSectorDialog_ViewBinding(ChatRoomSectorDialog target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a ChatRoomSectorMenuView.
        target.mChatRoomSectorMenuView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_secor_dialog_sectormenu, "field 'mChatRoomSectorMenuView'", ChatRoomSectorMenuView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomSectorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatRoomSectorMenuView = null;
    }
}
