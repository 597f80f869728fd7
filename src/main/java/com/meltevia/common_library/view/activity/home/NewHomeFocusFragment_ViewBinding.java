/*
 * Connects NewHomeFocusFragment to its layout. The constructor finds the search button, pager and
 * marquee by id and assigns them to the fragment's fields. It also attaches debounced click
 * listeners that call clickSearch and clickFocus. The clicked views are kept so unbind can detach
 * their listeners; unbind nulls every reference and throws if it has already run.
 */
package com.meltevia.common_library.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.marqueeview.MarqueeView;

public class NewHomeFocusFragment_ViewBinding implements Unbinder {
    private NewHomeFocusFragment target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View btnSearchView;
    private View focusButtonView;

    @UiThread
    public NewHomeFocusFragment_ViewBinding(final NewHomeFocusFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent; the same view serves
        // both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'clickSearch'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_new_homefocus_viewPager, "field 'mViewPager'", CustomScrollViewPager.class);

        target.marqueeViewHoursGlamourFortune = Utils.findRequiredViewAsType(source, R.id.marqueeview_hours_glamour_fortune, "field 'marqueeViewHoursGlamourFortune'", MarqueeView.class);

        // The focus button gets no field, only its click handler.
        view = Utils.findRequiredView(source, R.id.iv_btn_focus, "method 'clickFocus'");
        focusButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFocus();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHomeFocusFragment target = this.target;
        // A second call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearch = null;
        target.mViewPager = null;
        target.marqueeViewHoursGlamourFortune = null;

        this.btnSearchView.setOnClickListener(null);
        this.btnSearchView = null;
        this.focusButtonView.setOnClickListener(null);
        this.focusButtonView = null;
    }
}
