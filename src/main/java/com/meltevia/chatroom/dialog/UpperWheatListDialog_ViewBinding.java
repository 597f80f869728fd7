/*
 * Binds an UpperWheatListDialog to its layout. It looks up six views by id into the dialog's
 * fields and attaches debounced click handlers that call applyShangmai, cancelShangmai,
 * removeAllUpper and closeDialog. Three views are both stored and clickable, so each is found once
 * with findRequiredView and then cast; the close icon only gets a listener. unbind undoes all of
 * this exactly once.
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

public class UpperWheatListDialog_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the binding as cleared.
     */
    private UpperWheatListDialog target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View view9f4;
    private View viewa21;
    private View view9f9;
    private View view9f5;

    @UiThread
    public UpperWheatListDialog_ViewBinding(UpperWheatListDialog target) {
        // Searches the dialog's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpperWheatListDialog_ViewBinding(final UpperWheatListDialog target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout or of another type makes this throw, and the quoted text
        // names the field or method affected.
        target.upperWheatListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_lv, "field 'upperWheatListLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.chatroom_upper_wheat_list_upper_wheat_tv, "field 'upperWheatTv' and method 'applyShangmai'");
        target.upperWheatTv = Utils.castView(view, R.id.chatroom_upper_wheat_list_upper_wheat_tv, "field 'upperWheatTv'", TextView.class);
        view9f4 = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
        // applyShangmai once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyShangmai();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_list_title_tv, "field 'titleTv'", TextView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.chatroom_upper_wheat_no_data_view, "field 'noDataTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chatroom_upper_wheat_list_cancel_wheat_tv, "field 'cancelWheatTv' and method 'cancelShangmai'");
        target.cancelWheatTv = Utils.castView(view, R.id.chatroom_upper_wheat_list_cancel_wheat_tv, "field 'cancelWheatTv'", TextView.class);
        viewa21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelShangmai();
            }
        });
        view = Utils.findRequiredView(source, R.id.chatroom_upper_wheat_list_all_remove_tv, "field 'removeAllTv' and method 'removeAllUpper'");
        target.removeAllTv = Utils.castView(view, R.id.chatroom_upper_wheat_list_all_remove_tv, "field 'removeAllTv'", TextView.class);
        view9f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeAllUpper();
            }
        });
        // Only a listener is set here; the dialog keeps no field for the close icon.
        view = Utils.findRequiredView(source, R.id.chatroom_upper_wheat_list_close_dialog_iv, "method 'closeDialog'");
        view9f5 = view;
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
        UpperWheatListDialog target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upperWheatListLv = null;
        target.upperWheatTv = null;
        target.titleTv = null;
        target.noDataTv = null;
        target.cancelWheatTv = null;
        target.removeAllTv = null;

        // Detaching releases the anonymous handlers, which hold the final target captured in the
        // constructor.
        view9f4.setOnClickListener(null);
        view9f4 = null;
        viewa21.setOnClickListener(null);
        viewa21 = null;
        view9f9.setOnClickListener(null);
        view9f9 = null;
        view9f5.setOnClickListener(null);
        view9f5 = null;
    }
}
