/*
 * Connects PlaceOrderActivity's annotated view fields and click handlers to the views under a root
 * view, and undoes that in unbind. The constructor looks up each field's view by id and casts it
 * to the field's type. It then attaches a listener to each clickable view that calls the matching
 * activity method. Those views are kept in fields so that unbind can detach their listeners and
 * clear every reference.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private PlaceOrderActivity target;

    /**
     * Each holds one clickable view, in the same order as the listeners are attached, so unbind
     * can remove its listener.
     */
    private View view2131493748;
    private View view2131493784;
    private View view2131493792;
    private View view2131493757;
    private View view2131493759;
    private View view2131493751;

    @UiThread
    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or the view has a different type,
        // so a layout change must keep these ids and types.
        target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.place_order_head_iv, "field 'mUserHeadIv'", ImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.place_order_user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.place_order_price_tv, "field 'mPriceTv'", TextView.class);
        target.mSkillTv = Utils.findRequiredViewAsType(source, R.id.place_order_skill_rl_tv, "field 'mSkillTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.place_order_time_rl_tv, "field 'mTimeTv'", TextView.class);
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.place_order_total_rl_tv, "field 'mTotalTv'", TextView.class);
        target.mNumEdit = Utils.findRequiredViewAsType(source, R.id.place_order_num_rl_edit, "field 'mNumEdit'", EditText.class);
        target.mBottomTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.place_order_bottom_total_price_tv, "field 'mBottomTotalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.place_order_back_iv, "method 'backClick'");
        view2131493748 = view;
        // The debouncing listener keeps rapid repeat taps from running a handler twice. The
        // handlers themselves still check isSaving.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.place_order_skill_rl, "method 'selectSkill'");
        view2131493784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSkill();
            }
        });
        view = Utils.findRequiredView(source, R.id.place_order_time_rl, "method 'selectTime'");
        view2131493792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.place_order_num_rl_dec, "method 'decreaseClick'");
        view2131493757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.decreaseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.place_order_num_rl_inc, "method 'increaseClick'");
        view2131493759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.increaseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.place_order_commit_tv, "method 'commitClick'");
        view2131493751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderActivity target = this.target;
        // A second call throws. The target is cleared first, and then the view fields are set to
        // null and every click listener is removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserHeadIv = null;
        target.mUserNameTv = null;
        target.mPriceTv = null;
        target.mSkillTv = null;
        target.mTimeTv = null;
        target.mTotalTv = null;
        target.mNumEdit = null;
        target.mBottomTotalPriceTv = null;

        view2131493748.setOnClickListener(null);
        view2131493748 = null;
        view2131493784.setOnClickListener(null);
        view2131493784 = null;
        view2131493792.setOnClickListener(null);
        view2131493792 = null;
        view2131493757.setOnClickListener(null);
        view2131493757 = null;
        view2131493759.setOnClickListener(null);
        view2131493759 = null;
        view2131493751.setOnClickListener(null);
        view2131493751 = null;
    }
}
