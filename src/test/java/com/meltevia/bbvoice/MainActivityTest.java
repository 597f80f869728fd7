package com.meltevia.bbvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash's start-up chain against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() {
        AppStart.freshInstall();
    }

    @Test
    public void startKeepsActivationAndConfigThenHandsOff() {
        assertTrue("notice dialog shown", AppStart.runSplash());

        JSONObject activation = AppStart.backend().getActivation(UserInfoManager.getDeviceId());
        assertNotNull("activation kept under the device id the app sent", activation);
        assertEquals("0", activation.getString("osType"));
        assertEquals("0,1,2", SystemConfigManager.getHomeTab());
        assertEquals("10", SystemConfigManager.getGoldToLovevalue());
    }

    @Test
    public void noticeShowsOnTheFirstLaunchOnly() {
        assertTrue("notice dialog shown", AppStart.runSplash());
        assertEquals(1, MainActivity.getNoticeDialogStatus());
        assertFalse("notice dialog shown", AppStart.runSplash());
    }

    @Test
    public void aStoredAdvertOpensTheAdvertScreenThenHome() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Adv.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1});
        SPUtils.getDefault(app).putString("advUrl", "http://adv.example/a.png");
        SPUtils.getDefault(app).commit();
        AppStart.runSplash();
        android.app.Activity advert = AppStart.openNextStarted();
        assertEquals(OpenAdvActivity.class, advert.getClass());
        advert.findViewById(R.id.open_adv_skip_tv).performClick();
        assertEquals("com.meltevia.common_library.view.activity.home.HomeGroupActivity",
                AppStart.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configFailureSkipsTheConfigAndGoesOn() {
        AppStart.backend().failNext("/sys/getSystemConfig", 500, "config down");
        assertTrue("notice dialog shown", AppStart.runSplash());
        assertEquals("config down", AppStart.toastText());
        assertEquals("default home tabs kept", "1,0,2", SystemConfigManager.getHomeTab());
    }
}
