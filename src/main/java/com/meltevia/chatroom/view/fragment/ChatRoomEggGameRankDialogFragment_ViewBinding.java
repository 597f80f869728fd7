/*
 * Butter Knife view binding for the leaderboard dialog. The constructor looks up the tab layout,
 * view pager, head frame, avatar, rank text, hit button and user card by id and assigns them to
 * the fragment's fields. The hit button is looked up once and used twice: it is cast to Button for
 * the mUserHitBtn field and also given a debouncing listener that calls hitClick. The close icon
 * has no field, so it is held here only so its listener to closeClick can be removed later. unbind
 * nulls all seven fields, detaches both listeners and drops the views, and it throws if it is
 * called again after the bindings are cleared.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.HeadFrameView;

public class ChatRoomEggGameRankDialogFragment_ViewBinding implements Unbinder {

    private ChatRoomEggGameRankDialogFragment target;
    /**
     * Kept so unbind can detach the hit button's listener; the fragment holds the same view as
     * mUserHitBtn.
     */
    private View hitBtnView;
    private View closeView;

    @UiThread
    public ChatRoomEggGameRankDialogFragment_ViewBinding(final ChatRoomEggGameRankDialogFragment target, android.view.View source) {
        this.target = target;

        target.mDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_tab, "field 'mDetailTabLayout'", CRTabLayout.class);
        target.mDetailViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_viewpager, "field 'mDetailViewPager'", ViewPager.class);

        target.headFrameView = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_user_head_hfv, "field 'headFrameView'", HeadFrameView.class);
        target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
        target.mUserRankingTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_user_ranking_tv, "field 'mUserRankingTv'", TextView.class);
        // The message names both the field and the method, because one lookup serves both
        // bindings.
        hitBtnView = Utils.findRequiredView(source, R.id.chatroom_egggame_rank_user_hit_btn, "field 'mUserHitBtn' and method 'hitClick'");
        // castView fails with the quoted field name if the view with this id is not a Button.
        target.mUserHitBtn = Utils.castView(hitBtnView, R.id.chatroom_egggame_rank_user_hit_btn, "field 'mUserHitBtn'", Button.class);
        // The debouncing listener passes clicks on to hitClick.
        hitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.hitClick();
            }
        });
        // The user card is bound before the close icon; the fragment needs it in onCreateView to
        // set its shadow background.
        target.mRankUserRl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_rank_user_rl, "field 'mRankUserRl'", RelativeLayout.class);

        closeView = Utils.findRequiredView(source, R.id.chatroom_egggame_rank_close_iv, "method 'closeClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomEggGameRankDialogFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once rather than run a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailTabLayout = null;
        target.mDetailViewPager = null;
        target.headFrameView = null;
        target.mUserHeadIv = null;
        target.mUserRankingTv = null;
        target.mUserHitBtn = null;
        target.mRankUserRl = null;

        // Both listeners are detached so the views stop referencing the fragment through the
        // anonymous click classes.
        hitBtnView.setOnClickListener(null);
        hitBtnView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
