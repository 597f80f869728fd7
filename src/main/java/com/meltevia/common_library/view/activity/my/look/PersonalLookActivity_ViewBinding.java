/*
 * Wires PersonalLookActivity's fields to the views of its layout and sends taps on the back icon
 * to backClick, in the ButterKnife pattern. The two-argument constructor looks up each view by id
 * in source and assigns it to the activity field. The one-argument form uses the window's decor
 * view as source, so it must run after the activity's content view is set. unbind undoes this
 * once: it clears every field the constructor set and detaches the click listener.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.HeadFrameView;
import com.teldatia.framework.ui.RichTextView;

/**
 * The ButterKnife binding of PersonalLookActivity: its preview views, tabs and pager, and the back button.
 */
public class PersonalLookActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private PersonalLookActivity target;

    /**
     * Kept only so unbind can remove the listener attached to it.
     */
    private View backView;

    @UiThread
    public PersonalLookActivity_ViewBinding(PersonalLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalLookActivity_ViewBinding(final PersonalLookActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // source or the view has another type, so a layout change shows up at bind time.
        target.mTopUserIv = Utils.findRequiredViewAsType(source, R.id.personal_top_userhead_iv, "field 'mTopUserIv'", ImageView.class);
        target.mTopUserHeadDefIv = Utils.findRequiredViewAsType(source, R.id.personal_top_userhead_def_iv, "field 'mTopUserHeadDefIv'", HeadFrameView.class);
        target.tabGroupTab = Utils.findRequiredViewAsType(source, R.id.group_tab, "field 'tabGroupTab'", SlidingTabLayout.class);
        target.groupViewPager = Utils.findRequiredViewAsType(source, R.id.group_viewpager, "field 'groupViewPager'", ViewPager.class);
        target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
        target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layoutChat'", RelativeLayout.class);
        target.layoutEnterEffect = Utils.findRequiredViewAsType(source, R.id.layout_enter_effect, "field 'layoutEnterEffect'", FrameLayout.class);
        target.tvChatMark = Utils.findRequiredViewAsType(source, R.id.tv_chat_mark, "field 'tvChatMark'", RichTextView.class);
        target.ivEnterUseHead = Utils.findRequiredViewAsType(source, R.id.iv_enter_use_head, "field 'ivEnterUseHead'", ImageView.class);
        target.tvEnterMark = Utils.findRequiredViewAsType(source, R.id.tv_enter_mark, "field 'tvEnterMark'", RichTextView.class);
        backView = Utils.findRequiredView(source, R.id.personal_top_back_iv, "method 'backClick'");
        // The debouncing listener ignores further clicks until the main thread runs its next
        // posted task, so a quick double tap calls backClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalLookActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call hits the exception above.
        this.target = null;

        target.mTopUserIv = null;
        target.mTopUserHeadDefIv = null;
        target.tabGroupTab = null;
        target.groupViewPager = null;
        target.layoutHead = null;
        target.layoutChat = null;
        target.layoutEnterEffect = null;
        target.tvChatMark = null;
        target.ivEnterUseHead = null;
        target.tvEnterMark = null;

        // Removing the listener drops the anonymous class's hold on the activity through target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
