/*
 * Binds the three views of EggGameRankFragment by resource id and releases them again. The
 * constructor looks up the refresh layout, the list and the empty-state text in the inflated view
 * and casts each to its field's type; a missing or mistyped view makes the lookup throw with the
 * field name in the message. unbind clears those fields and the stored target, so a second call
 * throws IllegalStateException.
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

public class EggGameRankFragment_ViewBinding implements Unbinder {
    private EggGameRankFragment target;

    @UiThread
    public EggGameRankFragment_ViewBinding(EggGameRankFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_ranking_ll, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rangking_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRankNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_none_tv, "field 'mRankNoneTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EggGameRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mRankNoneTv = null;
    }
}
