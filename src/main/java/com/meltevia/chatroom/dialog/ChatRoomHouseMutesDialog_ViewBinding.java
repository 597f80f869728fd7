/*
 * Connects ChatRoomHouseMutesDialog to its views. It looks up the ListView into the dialog's
 * timeListLv field and attaches a debounced click listener on the cancel view that calls
 * closeDialog. unbind undoes both and can run only once.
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

public class ChatRoomHouseMutesDialog_ViewBinding implements Unbinder {

    private ChatRoomHouseMutesDialog target;
    private View cancelTv;

    /**
     * Searches from the window's decor view, so the content view must already be set or the
     * required lookups below will fail.
     */
    @UiThread
    public ChatRoomHouseMutesDialog_ViewBinding(ChatRoomHouseMutesDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomHouseMutesDialog_ViewBinding(final ChatRoomHouseMutesDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a ListView. The
        // quoted text names the field in that error.
        target.timeListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_house_mutes_time_list_lv, "field 'timeListLv'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.chatroom_house_mutes_cancel_tv, "method 'closeDialog'");
        cancelTv = view;
        // A debounced listener ignores rapid repeat taps, so quick double taps do not call
        // closeDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomHouseMutesDialog target = this.target;
        // A second unbind call fails here instead of dereferencing the cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeListLv = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        cancelTv.setOnClickListener(null);
        cancelTv = null;
    }
}
