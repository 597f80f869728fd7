/*
 * Fills the eight view fields of one list row holder from its inflated row view, each looked up by
 * id and typed as the field expects, and unbind sets them all back to null. The adapter's
 * ViewHolder constructor triggers this binding, so the fields are ready before onBindViewHolder
 * uses them. Every lookup is required, so a row layout missing any of these ids, or using another
 * view type for one, fails when the holder is created.
 */
package com.meltevia.common_library.view.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class AccompanySkillManageItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AccompanySkillManageItemAdapter.ViewHolder target;

    @UiThread
    public AccompanySkillManageItemAdapter$ViewHolder_ViewBinding(AccompanySkillManageItemAdapter.ViewHolder target, View source) {
        // Keeps the holder so unbind can clear the same fields later.
        this.target = target;

        target.llLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_line_tv_accompany_skill_manage_item, "field 'llLinearLayout'", LinearLayout.class);
        target.imagePhotoIcon = Utils.findRequiredViewAsType(source, R.id.iv_accompany_skill_manage_image_photoicon, "field 'imagePhotoIcon'", ImageView.class);
        target.skillName = Utils.findRequiredViewAsType(source, R.id.tv_accompany_skill_manage_skil_name, "field 'skillName'", TextView.class);
        target.skillLabel = Utils.findRequiredViewAsType(source, R.id.tv_accompany_skill_manage_skill_label, "field 'skillLabel'", TextView.class);
        target.scoreOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_accompany_skill_manage_score_order_amount, "field 'scoreOrderAmount'", TextView.class);
        target.priceUnit = Utils.findRequiredViewAsType(source, R.id.tv_accompany_skill_manage_price_unit, "field 'priceUnit'", TextView.class);
        // The drag-handle icon, shown or hidden per row in onBindViewHolder from the entity's
        // move-icon flag.
        target.imageMoveIcon = Utils.findRequiredViewAsType(source, R.id.iv_accompany_skill_manage_item_touch, "field 'imageMoveIcon'", ImageView.class);
        // The order button is a TextView even though its id starts with iv.
        target.orderImmediatelyBtn = Utils.findRequiredViewAsType(source, R.id.iv_accompany_skill_manage_item_order_immediately, "field 'orderImmediatelyBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccompanySkillManageItemAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLinearLayout = null;
        target.imagePhotoIcon = null;
        target.skillName = null;
        target.skillLabel = null;
        target.scoreOrderAmount = null;
        target.priceUnit = null;
        target.imageMoveIcon = null;
        target.orderImmediatelyBtn = null;
    }
}
