/*
 * Looks up the activity's back button, header manage/save button and list by id and assigns them
 * to its fields with the expected types; unbind later clears those fields.
 */
package com.meltevia.common_library.view.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class AccompanySkillManageEditActivity_ViewBinding implements Unbinder {
    private AccompanySkillManageEditActivity target;

    @UiThread
    public AccompanySkillManageEditActivity_ViewBinding(AccompanySkillManageEditActivity target) {
        // With only the activity given, ids are looked up under the window's decor view, so the
        // whole window content is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccompanySkillManageEditActivity_ViewBinding(AccompanySkillManageEditActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving a null field.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.ll_accompany_skill_manage_back_close, "field 'mBackBtn'", LinearLayout.class);
        target.mEditFinishBtn = Utils.findRequiredViewAsType(source, R.id.tv_accompany_skill_manage_eidt_finish_btn, "field 'mEditFinishBtn'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_accompany_skill_manage_lv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccompanySkillManageEditActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mEditFinishBtn = null;
        target.mRecyclerView = null;
    }
}
