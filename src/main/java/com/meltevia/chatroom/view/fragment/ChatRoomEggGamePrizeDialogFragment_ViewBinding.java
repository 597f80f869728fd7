/*
 * Butter Knife view binding for the prize dialog. The constructor looks up the recycler view,
 * refresh layout and empty-hint text by id, casts each one to its field type, and sends clicks on
 * the close icon to closeClick through a debouncing listener. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomEggGamePrizeDialogFragment_ViewBinding implements Unbinder {

    private ChatRoomEggGamePrizeDialogFragment target;
    private View closeView;

    @UiThread
    public ChatRoomEggGamePrizeDialogFragment_ViewBinding(final ChatRoomEggGamePrizeDialogFragment target, android.view.View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the view is missing from the inflated
        // layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_prize_none_tv, "field 'mNoneTv'", TextView.class);

        // The close icon is held only to attach and later detach its listener; it has no field in
        // the fragment.
        closeView = Utils.findRequiredView(source, R.id.chatroom_egggame_prize_close_iv, "method 'closeClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomEggGamePrizeDialogFragment target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoneTv = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
