/*
 * Binds the six widgets of one evaluation list row to the fields of a
 * PlayEvaInfoAdapter.ViewHolder and releases them again. The constructor looks each view up by id
 * under the row's root view. unbind() sets every field back to null and may be called only once.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

public class PlayEvaInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. Setting it to null in unbind() marks the binding as cleared.
     */
    private PlayEvaInfoAdapter.ViewHolder target;

    /**
     * No listeners are attached here, so unbind() only has to clear fields. A missing id or a view
     * of the wrong class makes the lookup throw.
     */
    @UiThread
    public PlayEvaInfoAdapter$ViewHolder_ViewBinding(PlayEvaInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headIv = Utils.findRequiredViewAsType(source, R.id.my_play_detail_eva_list_head_iv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.my_play_detail_eva_list_name_tv, "field 'nameTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.my_play_detail_eva_list_score_tv, "field 'scoreTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.my_play_detail_eva_list_time_tv, "field 'timeTv'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.play_detail_eva_list_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.my_play_detail_eva_list_content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the holder to a local before clearing this.target, so the field resets below
        // still have a reference to use after the binding has let go of it.
        PlayEvaInfoAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headIv = null;
        target.nameTv = null;
        target.scoreTv = null;
        target.timeTv = null;
        target.tagFlowLayout = null;
        target.contentTv = null;
    }
}
