/*
 * Connects ChatRoomInterdictLoginDialog to its views. It looks up the ListView into the dialog's
 * timeListLv field and attaches a debounced click listener on the cancel view that calls
 * closeDialog. unbind clears both references and can be called only once.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomInterdictLoginDialog_ViewBinding implements Unbinder {

    private ChatRoomInterdictLoginDialog target;
    private View cancelTv;

    /**
     * Uses the window's decor view as the lookup root, which only works after the dialog's content
     * view has been set.
     */
    @UiThread
    public ChatRoomInterdictLoginDialog_ViewBinding(ChatRoomInterdictLoginDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomInterdictLoginDialog_ViewBinding(final ChatRoomInterdictLoginDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a ListView, so a
        // layout mismatch fails at bind time.
        target.timeListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_interdict_login_time_list_lv, "field 'timeListLv'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.chatroom_interdict_login_cancel_tv, "method 'closeDialog'");
        cancelTv = view;
        // Debouncing drops taps that arrive in rapid succession, so closeDialog is not triggered
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomInterdictLoginDialog target = this.target;
        // Guards against a second unbind, which would otherwise dereference the cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeListLv = null;

        // Detaching the listener breaks its reference to the dialog held through the captured
        // target.
        cancelTv.setOnClickListener(null);
        cancelTv = null;
    }
}
