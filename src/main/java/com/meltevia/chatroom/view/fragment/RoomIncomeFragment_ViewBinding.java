/*
 * Connects RoomIncomeFragment's five annotated fields to views in its layout for ButterKnife. The
 * constructor finds each view by id and casts it to the field's type, failing if one is missing or
 * of another type, so the layout must contain all five. unbind sets all five fields to null and
 * clears its own target. A second unbind therefore throws IllegalStateException, and the fragment
 * must not use these views after unbinding.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomIncomeFragment_ViewBinding implements Unbinder {
    private RoomIncomeFragment target;

    @UiThread
    public RoomIncomeFragment_ViewBinding(RoomIncomeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_income_list_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.roomIncomeSl = Utils.findRequiredViewAsType(source, R.id.room_income_sl, "field 'roomIncomeSl'", SmartRefreshLayout.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.room_income_no_data_view, "field 'noDataTv'", TextView.class);
        target.giftNumbersTv = Utils.findRequiredViewAsType(source, R.id.room_income_gift_numbers_tv, "field 'giftNumbersTv'", TextView.class);
        target.goldNumbersTv = Utils.findRequiredViewAsType(source, R.id.room_income_gold_numbers_tv, "field 'goldNumbersTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomIncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.roomIncomeSl = null;
        target.noDataTv = null;
        target.giftNumbersTv = null;
        target.goldNumbersTv = null;
    }
}
