/*
 * Binds an UnmanagedListDialog to its layout. The constructor looks up the list and empty-state
 * views by id, stores them in the dialog's fields, and puts a debounced click handler on the close
 * icon that calls closeDialog. unbind reverses this exactly once, nulling the fields and detaching
 * the listener.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class UnmanagedListDialog_ViewBinding implements Unbinder {
    private UnmanagedListDialog target;

    private View view9f8;

    @UiThread
    public UnmanagedListDialog_ViewBinding(UnmanagedListDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must
        // already be set when this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnmanagedListDialog_ViewBinding(final UnmanagedListDialog target, View source) {
        this.target = target;

        View view;
        target.unmanagedListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_lv, "field 'unmanagedListLv'", ListView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.chatroom_unmanaged_list_no_data_view, "field 'noDataTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chatroom_unmanaged_list_close_iv, "method 'closeDialog'");
        view9f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnmanagedListDialog target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unmanagedListLv = null;
        target.noDataTv = null;

        view9f8.setOnClickListener(null);
        view9f8 = null;
    }
}
