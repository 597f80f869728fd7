package com.meltevia.bbvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.downloadapk.TipDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The splash's start-up chain against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() {
        AppStart.freshInstall();
    }

    /** Runs the chain from the launch to the hand-off, accepting the notice dialog if it shows. */
    static Activity startAndHandOff(boolean expectNotice) {
        ActivityController<? extends Activity> controller = AppStart.launch();
        Activity splash = controller.get();
        AppStart.waitUntil("the notice dialog or the permission request",
                () -> AppStart.shownDialog() != null || shadowOf(splash).getLastRequestedPermission() != null);
        Dialog dialog = AppStart.shownDialog();
        assertEquals("notice dialog shown", expectNotice, dialog instanceof TipDialog);
        if (dialog != null) {
            dialog.findViewById(com.meltevia.common_library.R.id.tip_dialog_btn_update_now).performClick();
            AppStart.waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        }
        AppStart.answerPermissions(splash, true);
        AppStart.passTime(Duration.ofSeconds(2));
        AppStart.waitUntil("the hand-off", splash::isFinishing);
        controller.destroy();
        return splash;
    }

    @Test
    public void startKeepsActivationAndConfigThenHandsOff() {
        startAndHandOff(true);

        JSONObject activation = AppStart.backend().getActivation(UserInfoManager.getDeviceId());
        assertNotNull("activation kept under the device id the app sent", activation);
        assertEquals("0", activation.getString("osType"));
        assertEquals("0,1,2", SystemConfigManager.getHomeTab());
        assertEquals("10", SystemConfigManager.getGoldToLovevalue());
    }

    @Test
    public void noticeShowsOnTheFirstLaunchOnly() {
        startAndHandOff(true);
        assertEquals(1, MainActivity.getNoticeDialogStatus());
        startAndHandOff(false);
    }

    @Test
    public void configFailureSkipsTheConfigAndGoesOn() {
        AppStart.backend().failNext("/sys/getSystemConfig", 500, "config down");
        startAndHandOff(true);
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView()).contains("config down"));
        assertEquals("default home tabs kept", "1,0,2", SystemConfigManager.getHomeTab());
    }
}
