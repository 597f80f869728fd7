package com.meltevia.bbvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs the app from its launcher as a first-time user would (accepting the
 * notice and the permissions), printing each screen and saving it under target/screens/.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int screen;

    @Test
    public void start() throws Exception {
        AppStart.freshInstall();
        // The splash and its notice dialog, as they first show.
        Activity activity = AppStart.launch().get();
        final Activity splash = activity;
        AppStart.waitUntil("the splash's first step",
                () -> AppStart.shownDialog() != null || shadowOf(splash).getLastRequestedPermission() != null);
        show(activity);
        Dialog dialog = AppStart.shownDialog();
        if (dialog != null) {
            dialog.findViewById(com.meltevia.common_library.R.id.tip_dialog_btn_update_now).performClick();
            AppStart.waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        }
        AppStart.answerPermissions(activity, true);
        AppStart.passTime(Duration.ofSeconds(2));
        AppStart.waitUntil("the hand-off", splash::isFinishing);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            System.out.println("[screen] router: " + item.msg);
        }
        Intent next = AppStart.nextStartedActivity();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            System.out.println("[screen] router: " + item.msg);
        }
        System.out.println("[screen] the splash handed off to: " + (next == null ? "nothing that could be opened" : next));
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            AppStart.passTime(Duration.ofSeconds(1));
            show(activity);
            // A pop-up over the screen (the home advert) is closed as a user would, then the screen shown again.
            Dialog popUp = AppStart.shownDialog();
            if (popUp != null) {
                popUp.onBackPressed();
                AppStart.passTime(Duration.ofSeconds(1));
                show(activity);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        AppStart.printScreen(activity, new File("target/screens/screen-" + (++screen) + ".png"));
    }
}
