/*
 * Binds the two required views of HomeRoomUserListFragment by id from the given root view and sets
 * those fields back to null on unbind.
 */
package com.meltevia.common_library.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeRoomUserListFragment_ViewBinding implements Unbinder {
    private HomeRoomUserListFragment target;

    @UiThread
    public HomeRoomUserListFragment_ViewBinding(HomeRoomUserListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRoomUserListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
