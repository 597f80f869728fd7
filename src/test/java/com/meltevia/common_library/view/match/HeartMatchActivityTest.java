package com.meltevia.common_library.view.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.view.activity.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Heart match from the home menu: candidates of the chosen sex, today's turns, a match and its success screen. */
@RunWith(RobolectricTestRunner.class)
public class HeartMatchActivityTest {

    @Test
    public void aMatchFindsABoyAndUsesATurn() {
        AppStart.freshInstall();
        AppStart.runSplash();
        Activity home = AppStart.openNextStarted();
        AppStart.logInFromTheMeTab(home, "13700137000");

        // The home menu's heart match entry (bbvoiceapproute://matchingUserPage).
        HomeFragment homePage = homeFragment(((FragmentActivity) home).getSupportFragmentManager());
        RecyclerView menu = homePage.mRecyclerViewTabMenu;
        AppStart.waitUntil("the home menu", () -> AppStart.texts(menu).contains("Heart match"));
        clickText(menu, "Heart match");
        Intent next = started(HeartMatchActivity.class);
        ActivityController<HeartMatchActivity> controller = Robolectric.buildActivity(HeartMatchActivity.class, next).setup();
        HeartMatchActivity match = controller.get();
        TextView turns = match.findViewById(R.id.tv_left_turns_today);
        AppStart.waitUntil("today's turns", () -> "今日剩余3次".equals(turns.getText().toString()));

        // Girls are shown first; the filter switches to boys: the companion of the backend.
        match.findViewById(R.id.layout_filter).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(filter.getContentView(), "男生");
        View planets = match.findViewById(R.id.soul_planet_view);
        AppStart.waitUntil("the boys", () -> AppStart.texts(planets).contains("Companion Mia"));

        match.findViewById(R.id.tv_match).performClick();
        assertEquals("取消匹配", ((TextView) match.findViewById(R.id.tv_match)).getText().toString());
        AppStart.passTime(Duration.ofSeconds(5));
        Intent success = started(HeartMatchSuccessActivity.class);
        assertEquals("200001", success.getStringExtra(HeartMatchActivity.TARGET_USER_ID));
        assertEquals("Companion Mia", success.getStringExtra(HeartMatchActivity.TARGET_NICK_NAME));
        assertTrue(Robolectric.buildActivity(HeartMatchSuccessActivity.class, success).setup().get() != null);

        // Back on the match screen the turns are asked again: one fewer.
        controller.pause().stop().restart().start().resume();
        AppStart.waitUntil("the turns counted down", () -> "今日剩余2次".equals(turns.getText().toString()));
    }

    /** The intent of the next started activity of this class (the app may start others before it). */
    private static Intent started(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        AppStart.waitUntil(activity.getSimpleName(), () -> {
            for (Intent next = AppStart.nextStartedActivity(); next != null; next = AppStart.nextStartedActivity()) {
                if (activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static HomeFragment homeFragment(android.support.v4.app.FragmentManager manager) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            HomeFragment found = fragment instanceof HomeFragment ? (HomeFragment) fragment : homeFragment(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View clickable = root;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
