/*
 * Connects the views of the play detail screen to the fields and click handlers of a
 * PlayDetailActivity, and later disconnects them. The constructor finds each view by id under a
 * root view, stores it in the activity's field, and for tappable views attaches a debounced
 * listener that calls the matching activity method. The nine private View fields keep the
 * clickable views so that unbind() can detach their listeners. unbind() clears the activity's view
 * fields and those listeners, and may run only once per binding.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.PersonalBannerView;
import com.meltevia.common_library.widget.StatusBarHeightView;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

public class PlayDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written. It is set to null by unbind(), which is how a second
     * unbind() call is detected.
     */
    private PlayDetailActivity target;

    /**
     * Each of these holds a view that got a click listener in the constructor, so unbind() can
     * remove that listener without looking the view up again.
     */
    private View topNameTvView;
    private View topFocusTvView;
    private View scrollNameTvView;
    private View scrollFocusTvView;
    private View skillCertificationIvView;
    private View lookMoreTvView;
    private View orderTvView;
    private View atTvView;
    private View backLlView;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole activity window.
     */
    @UiThread
    public PlayDetailActivity_ViewBinding(PlayDetailActivity target) {
        // Delegates to the two-argument constructor, where all lookups and listener wiring happen.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs the lookups in a fixed order. A missing id or a view of the wrong class makes
     * ButterKnife throw, which stops the binding partway with the later fields left unset.
     */
    @UiThread
    public PlayDetailActivity_ViewBinding(PlayDetailActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in ButterKnife's error message if the lookup fails;
        // it has no effect on a successful lookup.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.play_detail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.play_detail_nestedSV, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.play_detail_down_back_iv, "field 'mBackIv'", ImageView.class);
        // Reused temporary for each view that is both a field and a click source. It is looked up
        // once, then cast for the field and kept for its listener.
        View view;
        // The view is found without a type, then cast separately, so a wrong view class is
        // reported against this field while the same instance still gets the listener.
        view = Utils.findRequiredView(source, R.id.play_detail_top_name_tv, "field 'mTopNameTv' and method 'topNickNameClick'");
        target.mTopNameTv = Utils.castView(view, R.id.play_detail_top_name_tv, "field 'mTopNameTv'", TextView.class);
        topNameTvView = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
        // handled, so rapid double taps reach topNickNameClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topNickNameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.play_detail_top_focus_tv, "field 'mTopFocusTv' and method 'topFocusClick'");
        target.mTopFocusTv = Utils.castView(view, R.id.play_detail_top_focus_tv, "field 'mTopFocusTv'", TextView.class);
        topFocusTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topFocusClick();
            }
        });
        // Plain lookups like this one only fill a field and attach no listener, so unbind() has
        // nothing to detach for them.
        target.mStatusBarHeightView = Utils.findRequiredViewAsType(source, R.id.play_detail_barview, "field 'mStatusBarHeightView'", StatusBarHeightView.class);
        target.mPersonalBannerView = Utils.findRequiredViewAsType(source, R.id.play_detail_bannerview, "field 'mPersonalBannerView'", PersonalBannerView.class);
        // Second name and focus pair in the scrolling content; it forwards to nicknameClick and
        // focusClick, separate from the top bar pair above.
        view = Utils.findRequiredView(source, R.id.play_detail_user_ll_name_tv, "field 'mScrollNameTv' and method 'nicknameClick'");
        target.mScrollNameTv = Utils.castView(view, R.id.play_detail_user_ll_name_tv, "field 'mScrollNameTv'", TextView.class);
        scrollNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nicknameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.play_detail_user_ll_focus_tv, "field 'mScrollFocusTv' and method 'focusClick'");
        target.mScrollFocusTv = Utils.castView(view, R.id.play_detail_user_ll_focus_tv, "field 'mScrollFocusTv'", TextView.class);
        scrollFocusTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.focusClick();
            }
        });
        target.mOnlineIv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_ll_online_iv, "field 'mOnlineIv'", ImageView.class);
        target.mSkillDesTv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_ll_des_tv, "field 'mSkillDesTv'", TextView.class);
        target.mSkillPriceUnitTv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_ll_price_tv, "field 'mSkillPriceUnitTv'", TextView.class);
        target.mSkillScoreTv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_ll_skill_score_tv, "field 'mSkillScoreTv'", TextView.class);
        target.mOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_ll_orderamount_tv, "field 'mOrderAmountTv'", TextView.class);
        target.mSkillNameTv = Utils.findRequiredViewAsType(source, R.id.play_detail_skill_ll_name_tv, "field 'mSkillNameTv'", TextView.class);
        target.mSkillLabelTv = Utils.findRequiredViewAsType(source, R.id.play_detail_skill_ll_label_tv, "field 'mSkillLabelTv'", TextView.class);
        target.mSkillExplainRv = Utils.findRequiredViewAsType(source, R.id.play_detail_skill_explain_rv, "field 'mSkillExplainRv'", RecyclerView.class);
        target.mSkillCertificationLl = Utils.findRequiredViewAsType(source, R.id.play_detail_skill_certification_ll, "field 'mSkillCertificationLl'", LinearLayout.class);
        // The click listener goes on the certification image, not on the mSkillCertificationLl
        // container bound just above.
        view = Utils.findRequiredView(source, R.id.play_detail_skill_certification_ll_iv, "field 'mSkillCertificationIv' and method 'skillCertificationLlClick'");
        target.mSkillCertificationIv = Utils.castView(view, R.id.play_detail_skill_certification_ll_iv, "field 'mSkillCertificationIv'", ImageView.class);
        skillCertificationIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skillCertificationLlClick();
            }
        });
        // Bound as a plain View with no cast, so any widget class at this id is accepted.
        target.mLastLineV = Utils.findRequiredView(source, R.id.play_detail_user_evaluation_last_line, "field 'mLastLineV'");
        target.mEvaluationLl = Utils.findRequiredViewAsType(source, R.id.play_detail_user_evaluation_ll, "field 'mEvaluationLl'", LinearLayout.class);
        target.mEvaluationTitleTv = Utils.findRequiredViewAsType(source, R.id.play_detail_user_evaluation_ll_title_tv, "field 'mEvaluationTitleTv'", TextView.class);
        target.mEvaFlowLayout = Utils.findRequiredViewAsType(source, R.id.play_detail_user_evaluation_ll_flowlayout, "field 'mEvaFlowLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.play_detail_user_evaluation_ll_more_tv, "field 'mLookMoreTv' and method 'lookMoreClick'");
        target.mLookMoreTv = Utils.castView(view, R.id.play_detail_user_evaluation_ll_more_tv, "field 'mLookMoreTv'", TextView.class);
        lookMoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lookMoreClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.play_detail_user_evaluation_ll_rv, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.play_detail_order_tv, "field 'mOrderTv' and method 'orderClick'");
        target.mOrderTv = Utils.castView(view, R.id.play_detail_order_tv, "field 'mOrderTv'", TextView.class);
        orderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.orderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.play_detail_at_tv, "field 'mAtTv' and method 'privateMessageClick'");
        target.mAtTv = Utils.castView(view, R.id.play_detail_at_tv, "field 'mAtTv'", TextView.class);
        atTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privateMessageClick();
            }
        });
        // Binds only a click method and no activity field. backLlView is therefore the only
        // reference to this view that unbind() can use.
        view = Utils.findRequiredView(source, R.id.play_detail_down_back_ll, "method 'backClick'");
        backLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null. Callers must pair
     * each binding with exactly one unbind().
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding drops its own reference to the activity, even
        // though the remaining steps still use the local copy.
        this.target = null;

        target.mAppBarLayout = null;
        target.mNestedScrollView = null;
        target.mBackIv = null;
        target.mTopNameTv = null;
        target.mTopFocusTv = null;
        target.mStatusBarHeightView = null;
        target.mPersonalBannerView = null;
        target.mScrollNameTv = null;
        target.mScrollFocusTv = null;
        target.mOnlineIv = null;
        target.mSkillDesTv = null;
        target.mSkillPriceUnitTv = null;
        target.mSkillScoreTv = null;
        target.mOrderAmountTv = null;
        target.mSkillNameTv = null;
        target.mSkillLabelTv = null;
        target.mSkillExplainRv = null;
        target.mSkillCertificationLl = null;
        target.mSkillCertificationIv = null;
        target.mLastLineV = null;
        target.mEvaluationLl = null;
        target.mEvaluationTitleTv = null;
        target.mEvaFlowLayout = null;
        target.mLookMoreTv = null;
        target.mRecyclerView = null;
        target.mOrderTv = null;
        target.mAtTv = null;

        // Each anonymous listener holds the activity through target. Removing the listeners stops
        // the views from keeping the activity reachable; a view whose lookup failed in the
        // constructor would be null here.
        topNameTvView.setOnClickListener(null);
        topNameTvView = null;
        topFocusTvView.setOnClickListener(null);
        topFocusTvView = null;
        scrollNameTvView.setOnClickListener(null);
        scrollNameTvView = null;
        scrollFocusTvView.setOnClickListener(null);
        scrollFocusTvView = null;
        skillCertificationIvView.setOnClickListener(null);
        skillCertificationIvView = null;
        lookMoreTvView.setOnClickListener(null);
        lookMoreTvView = null;
        orderTvView.setOnClickListener(null);
        orderTvView = null;
        atTvView.setOnClickListener(null);
        atTvView = null;
        backLlView.setOnClickListener(null);
        backLlView = null;
    }
}
