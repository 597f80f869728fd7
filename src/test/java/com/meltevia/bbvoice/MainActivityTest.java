/*
 * Drives the app's splash start-up through AppStart against a local backend and checks what it
 * stores and which screen it starts next. Before each test the app is reset to a fresh install, so
 * stored preferences, the advert picture and the notice flag start empty. runSplash runs one
 * launch, and its boolean is read as whether the notice dialog showed. Each test then reads the
 * backend's records, SystemConfigManager, SPUtils and the started intents, in the order the launch
 * produces them.
 */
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
        // Every test starts from a first launch; noticeShowsOnTheFirstLaunchOnly depends on this
        // to get true from its first runSplash.
        AppStart.freshInstall();
    }

    @Test
    public void startKeepsActivationAndConfigThenHandsOff() {
        assertTrue("notice dialog shown", AppStart.runSplash());

        // The lookup uses the same device id the app reports, so a null means the app kept no
        // activation under that id.
        JSONObject activation = AppStart.backend().getActivation(UserInfoManager.getDeviceId());
        assertNotNull("activation kept under the device id the app sent", activation);
        assertEquals("0", activation.getString("osType"));
        // The backend's config replaces the default "1,0,2" that the config-failure tests still
        // see.
        assertEquals("0,1,2", SystemConfigManager.getHomeTab());
        assertEquals("10", SystemConfigManager.getGoldToLovevalue());
    }

    @Test
    public void noticeShowsOnTheFirstLaunchOnly() {
        assertTrue("notice dialog shown", AppStart.runSplash());
        assertEquals(1, MainActivity.getNoticeDialogStatus());
        // A second launch in the same install returns false, so the shown notice is remembered
        // between launches.
        assertFalse("notice dialog shown", AppStart.runSplash());
    }

    @Test
    public void aStoredAdvertOpensTheAdvertScreenThenHome() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Adv.png");
        // Both the picture file and the advUrl preference are stored before the launch, and the
        // test expects these alone to lead to the advert screen.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1});
        SPUtils.getDefault(app).putString("advUrl", "http://adv.example/a.png");
        // commit writes the preference before runSplash reads it.
        SPUtils.getDefault(app).commit();
        AppStart.runSplash();
        android.app.Activity advert = AppStart.openNextStarted();
        assertEquals(OpenAdvActivity.class, advert.getClass());
        advert.findViewById(R.id.open_adv_skip_tv).performClick();
        assertEquals("com.meltevia.common_library.view.activity.home.HomeGroupActivity",
                AppStart.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdvertFetchedAtStartShowsOnTheNextLaunchAndAChangeReplacesIt() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Adv.png");
        String first = AppStart.backend().getBaseUrl() + "/static/adv-first.png";
        AppStart.backend().setOpenScreenAdv(first, 1, "bbvoiceapproute://matchingUserPage");
        AppStart.runSplash();
        // Nothing is stored yet on this launch, so the splash goes straight home and the advert is
        // fetched behind it; waitUntil polls until advUrl holds the first URL.
        assertEquals(HOME, AppStart.nextStartedActivity().getComponent().getClassName());
        AppStart.waitUntil("the advert kept", () -> first.equals(SPUtils.getDefault(app).getString("advUrl", "")));
        // The first image's bytes are kept so a later check can show the file was rewritten.
        byte[] firstImage = java.nio.file.Files.readAllBytes(picture.toPath());

        // Next launch: the advert screen shows the image; a tap goes home with the advert's target.
        String second = AppStart.backend().getBaseUrl() + "/static/adv-second.png";
        AppStart.backend().setOpenScreenAdv(second, 0, "");
        AppStart.runSplash();
        android.app.Activity advert = AppStart.openNextStarted();
        android.widget.ImageView image = advert.findViewById(R.id.open_adv_iv);
        // The screen shows the image stored by the first fetch; the second advert set just before
        // this launch only replaces it once this launch fetches it.
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        image.performClick();
        android.content.Intent home = AppStart.nextStartedActivity();
        assertEquals(HOME, home.getComponent().getClassName());
        // The tap passes the first advert's target to home under mGotToRouterString.
        assertEquals("bbvoiceapproute://matchingUserPage", home.getStringExtra("mGotToRouterString"));

        // The changed advert replaced the first; it has no target: a tap does nothing, the countdown goes home.
        AppStart.waitUntil("the new advert kept", () -> second.equals(SPUtils.getDefault(app).getString("advUrl", "")));
        assertFalse(java.util.Arrays.equals(firstImage, java.nio.file.Files.readAllBytes(picture.toPath())));
        AppStart.runSplash();
        advert = AppStart.openNextStarted();
        advert.findViewById(R.id.open_adv_iv).performClick();
        // The second advert has an empty target, so the tap leaves the screen open.
        assertFalse(advert.isFinishing());
        // Three seconds of simulated time are enough for the countdown to finish the advert screen
        // and start home.
        AppStart.passTime(java.time.Duration.ofSeconds(3));
        assertTrue(advert.isFinishing());
        assertEquals(HOME, AppStart.nextStartedActivity().getComponent().getClassName());
    }

    /**
     * The home screen is checked by the class name in each started intent's component.
     */
    private static final String HOME = "com.meltevia.common_library.view.activity.home.HomeGroupActivity";

    @Test
    public void configFailureSkipsTheConfigAndGoesOn() {
        // Only the next config request fails, with status 500; its message is shown as a toast and
        // the start-up carries on.
        AppStart.backend().failNext("/sys/getSystemConfig", 500, "config down");
        assertTrue("notice dialog shown", AppStart.runSplash());
        assertEquals("config down", AppStart.toastText());
        assertEquals("default home tabs kept", "1,0,2", SystemConfigManager.getHomeTab());
    }

    @Test
    public void homeTabsWithoutAnAndroidListKeepTheDefault() {
        // An empty object under home_tab leaves no list for the app to read, so the default tabs
        // stay and the launch still goes home.
        AppStart.backend().getSystemConfig().put("home_tab", new JSONObject());
        assertTrue("notice dialog shown", AppStart.runSplash());
        assertEquals("1,0,2", SystemConfigManager.getHomeTab());
        assertEquals(HOME, AppStart.nextStartedActivity().getComponent().getClassName());
    }
}
