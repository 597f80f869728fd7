/*
 * Binds HeadFrameFragment's amount text, empty hint, grid and commit button to views looked up by
 * id in the inflated layout. It also routes taps on the commit button to saveClick. unbind
 * reverses both steps and may run only once.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class HeadFrameFragment_ViewBinding implements Unbinder {

    private HeadFrameFragment target;

    private View commitBtnView;

    @UiThread
    public HeadFrameFragment_ViewBinding(HeadFrameFragment target, View source) {
        this.target = target;
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_amount_tv, "field 'mAmountTv'", TextView.class);
        target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_none_tv, "field 'mNoneTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_look_middle_rv, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the mCommitBtn field and the click handler, and the view is kept
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.personal_look_middle_commit_btn, "field 'mCommitBtn' and method 'saveClick'");
        target.mCommitBtn = Utils.castView(view, R.id.personal_look_middle_commit_btn, "field 'mCommitBtn'", Button.class);
        commitBtnView = view;
        // DebouncingOnClickListener drops a second tap that arrives in quick succession before it
        // reaches saveClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HeadFrameFragment target = this.target;
        // A second unbind fails, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAmountTv = null;
        target.mNoneTv = null;
        target.mRecyclerView = null;
        target.mCommitBtn = null;

        // Removing the listener stops the retained button from calling back into the fragment
        // after unbinding.
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;

    }
}
