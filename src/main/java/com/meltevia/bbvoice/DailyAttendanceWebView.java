package com.meltevia.bbvoice;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;

/**
 * The H5 container ({@link MainWebView}, same bridge and links) shown as a pop-up in the middle of
 * the current screen: the daily check-in / activity page (person centre's check-in button, links
 * "centerDialog?h5Url="). Reads extra_url. The page draws its own panel on a transparent web view
 * over the dimmed screen, and closes itself through the bridge (closeUniversalActivitiesEvent,
 * h5DismissPage) or the back key.
 */
@Route(path = "/app/daily_attendance_rng_webview")
public class DailyAttendanceWebView extends MainWebView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede the window's creation so the screen below stays visible.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        showAsPopup();
        overridePendingTransition(R.anim.anim_scale_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.common_alpha_exit_anim);
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.makeStatusBarTransparent(this);
    }

    /** Hides the title bar and progress bar and makes the page transparent over a dimmed screen. */
    private void showAsPopup() {
        View webview = findViewById(R.id.webview);
        View back = findViewById(R.id.ll_main_webview_iv_back_close);
        View titleBar = (View) back.getParent();
        if (titleBar != webview.getParent()) {
            titleBar.setVisibility(View.GONE);
        }
        back.setVisibility(View.GONE);
        findViewById(R.id.main_webview_tv_title).setVisibility(View.GONE);
        findViewById(R.id.main_webview_iv_right_edit_icon).setVisibility(View.GONE);
        // MainWebView shows the bar again on every page start; zero height keeps it out of sight.
        View progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.height = 0;
        progressBar.setLayoutParams(params);

        webview.setBackgroundColor(Color.TRANSPARENT);
        ((View) webview.getParent()).setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
    }
}
