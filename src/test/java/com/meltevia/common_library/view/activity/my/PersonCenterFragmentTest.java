/*
 * Each test starts from a fresh install, opens home and its me tab, taps the user panel and logs
 * in by SMS as 13900139000, whose profile the tests wait for as User9000. From there they open the
 * gift H5 page, run the real-name check that the user's room needs, show the daily check-in after
 * a relaunch with the panel config enabling it, log out through the settings page's JS bridge, and
 * see a session expired on the backend log the user out. Screens are built by hand from the
 * intents the app asks for, and results are handed back with receiveResult, so each step follows
 * the previous step's intent.
 */
package com.meltevia.common_library.view.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.DailyAttendanceWebView;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.facerecognition.FaceMainActivity;
import com.meltevia.common_library.view.activity.facerecognition.LivenessActivity;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The me tab: login from its prompt, the profile from the backend, the end of a refused session, its
 * H5 pages, the settings page's logout, the real-name check before the user's room, the daily check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    private static final String PHONE = "13900139000";

    private Activity home;

    @Before
    public void loginFromTheMeTab() {
        AppStart.freshInstall();
        AppStart.runSplash();
        home = AppStart.openNextStarted();
        home.findViewById(R.id.home_group_button3).performClick();
        AppStart.tap(home.findViewById(R.id.ll_person_center_userinfo));
        Activity login = AppStart.openNextStarted();
        Activity sms = AppStart.openNextStarted();
        // The one-key login screen has already finished and handed over to the SMS screen, as
        // there is no SIM.
        assertTrue(login.isFinishing());
        AppStart.logInBySms(sms, PHONE);
    }

    @Test
    public void showsTheProfileOfTheLoggedInUser() {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
    }

    @Test
    public void aMenuItemOpensItsH5Page() throws Exception {
        Thread.sleep(1100); // the me tab takes one tap a second, by the real clock
        AppStart.tap(home.findViewById(R.id.ll_gift));
        Intent next = AppStart.nextStartedActivity();
        assertEquals(MainWebView.class.getName(), next.getComponent().getClassName());
        // The gift item's page is the backend's base URL plus /h5/MineGift, passed as extra_url.
        assertEquals(AppStart.backend().getBaseUrl() + "/h5/MineGift", next.getStringExtra("extra_url"));
        Activity page = Robolectric.buildActivity(MainWebView.class, next).setup().get();
        // The text showPage returns must name the page's path, and the title bar shows the page's
        // name.
        assertTrue(AppStart.showPage(page.findViewById(R.id.webview)).contains("/h5/MineGift"));
        assertEquals("MineGift", ((TextView) page.findViewById(R.id.main_webview_tv_title)).getText().toString());
    }

    @Test
    public void myRoomTakesANewUserThroughTheRealNameCheckThenMakesTheRoom() throws Exception {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Thread.sleep(1100); // the me tab takes one tap a second, by the real clock
        AppStart.tap(home.findViewById(R.id.frameLayout3_myroom));
        // A user who has not passed the identity check is first offered the real-name dialog; its
        // right button goes on to the check.
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("立即认证"));
        AppStart.shownDialog().findViewById(R.id.common_tip_dialog_right_tv).performClick();

        // The real-name page (H5) links to the check.
        Activity page = AppStart.openNextStarted();
        WebView web = page.findViewById(R.id.webview);
        String html = AppStart.showPage(web);
        assertEquals("RealNameAuth", ((TextView) page.findViewById(R.id.main_webview_tv_title)).getText().toString());
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        assertTrue(link.find());
        // The H5 page's first href is fed to the web view client as a navigation, which makes the
        // page start FaceMainActivity for a result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent faceRequest = shadowOf(page).getNextStartedActivityForResult().intent;
        FaceMainActivity face = Robolectric.buildActivity(FaceMainActivity.class, faceRequest).setup().get();

        // A number with a wrong check digit is refused with the backend's message.
        face.et_name.setText("张三");
        face.et_card_no.setText("110105194912310021");
        face.btn_import.performClick();
        AppStart.waitUntil("the refusal", () -> "身份证号码校验不通过".equals(AppStart.toastText()));

        // No face before the camera: detection times out, and going back leaves the user unverified.
        System.setProperty("bbvoice.cameraFace", "false");
        ActivityController<LivenessActivity> liveness = startLiveness(face, "11010519491231002X");
        // Ten seconds of simulated time pass the detection's limit and bring up the timeout
        // dialog.
        AppStart.passTime(Duration.ofSeconds(10));
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("动作超时"));
        liveness.get().findViewById(R.id.rl_back).performClick();
        // The liveness screen's result, here after going back, is handed to the face screen by
        // hand, since the screens are not on a real activity stack.
        shadowOf(face).receiveResult(liveness.getIntent(), shadowOf(liveness.get()).getResultCode(), shadowOf(liveness.get()).getResultIntent());
        AppStart.settle();
        // isFinishPassedIdentity stays 0 on the backend.
        assertEquals(0, AppStart.backend().getUser(UserInfoManager.getKeyUserId()).getIntValue("isFinishPassedIdentity"));

        // A face: each motion, then the verification; the identity is posted and the user verified.
        System.clearProperty("bbvoice.cameraFace");
        liveness = startLiveness(face, "11010519491231002X");
        LivenessActivity detecting = liveness.get();
        // With a face present, the liveness screen runs through its motions by itself and finishes
        // with its result.
        AppStart.waitUntil("the liveness check", detecting::isFinishing);
        shadowOf(face).receiveResult(liveness.getIntent(), shadowOf(detecting).getResultCode(), shadowOf(detecting).getResultIntent());
        // The face screen posts the identity and finishes once verified, and the backend then
        // holds isFinishPassedIdentity as 1.
        AppStart.waitUntil("the verification", face::isFinishing);
        assertEquals(1, AppStart.backend().getUser(UserInfoManager.getKeyUserId()).getIntValue("isFinishPassedIdentity"));
        // Passing the face screen's result on must close the real-name page.
        shadowOf(page).receiveResult(faceRequest, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertTrue(page.isFinishing());

        // "My room" goes on: the user's room is made and entered.
        Intent[] room = new Intent[1];
        // Matching by class name suffix finds the room screen among the intents started after the
        // check.
        AppStart.waitUntil("the room screen", () -> {
            room[0] = AppStart.nextStartedActivity();
            return room[0] != null && room[0].getComponent().getClassName().endsWith(".ChatRoomActivity");
        });
        // The room made for the user has a non-empty id, and the room screen is opened with that
        // id.
        String roomId = AppStart.backend().roomOfUser(UserInfoManager.getKeyUserId());
        assertFalse(roomId.isEmpty());
        assertEquals(roomId, room[0].getStringExtra("room_id"));
    }

    /** Submits the name and number on the check screen (a tap a second) and starts the liveness screen it asks for. */
    private static ActivityController<LivenessActivity> startLiveness(FaceMainActivity face, String number) throws InterruptedException {
        Thread.sleep(1100);
        face.et_card_no.setText(number);
        face.btn_import.performClick();
        Intent[] request = new Intent[1];
        AppStart.waitUntil("the liveness screen", () -> {
            Intent next = AppStart.nextStartedActivity();
            // Intents for other screens are dropped, while a liveness request already found is
            // kept.
            request[0] = next != null && LivenessActivity.class.getName().equals(next.getComponent().getClassName()) ? next : request[0];
            return request[0] != null;
        });
        return Robolectric.buildActivity(LivenessActivity.class, request[0]).setup();
    }

    @Test
    public void theDailyCheckInShowsWhenTheConfigEnablesItAndOpensItsPage() throws Exception {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
        // The check-in button starts hidden, as the config at this launch does not enable it.
        assertEquals(View.GONE, home.findViewById(R.id.iv_daily_attendance_btn).getVisibility());

        // The next launch reads the config that enables it.
        String checkIn = AppStart.backend().getBaseUrl() + "/h5/DailyAttendance";
        // Both keys are set: the URL the button opens and the exists flag that enables it.
        AppStart.backend().getPanelConfig().put("activityUrl", checkIn);
        AppStart.backend().getPanelConfig().put("exists", true);
        AppStart.runSplash();
        Activity again = AppStart.openNextStarted();
        again.findViewById(R.id.home_group_button3).performClick();
        View button = again.findViewById(R.id.iv_daily_attendance_btn);
        // The button is checked on the relaunched home, not on the first one.
        AppStart.waitUntil("the check-in button", () -> button.getVisibility() == View.VISIBLE);
        AppStart.tap(button);
        Intent next = AppStart.nextStartedActivity();
        assertEquals(DailyAttendanceWebView.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DailyAttendanceWebView.class, next).setup().get();
        assertTrue(AppStart.showPage(page.findViewById(R.id.webview)).contains("/h5/DailyAttendance"));
    }

    @Test
    public void theSettingsPageLogsTheUserOut() throws Exception {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
        Thread.sleep(1100); // the me tab takes one tap a second, by the real clock
        AppStart.tap(home.findViewById(R.id.rl_personal_systemset));
        Intent next = AppStart.nextStartedActivity();
        assertEquals(AppStart.backend().getBaseUrl() + "/h5/Setting", next.getStringExtra("extra_url"));
        Activity page = Robolectric.buildActivity(MainWebView.class, next).setup().get();
        WebView web = page.findViewById(R.id.webview);
        AppStart.showPage(web);
        // Sends logoutConfirmEvent through the JS bridge as the page's confirm would; the app then
        // clears the user and closes the page.
        AppStart.bridgeSend(web, "logoutConfirmEvent", "");
        AppStart.waitUntil("the logout", page::isFinishing);
        assertTrue(UserInfoManager.getKeyUserId() == null || UserInfoManager.getKeyUserId().isEmpty());
        // The me tab shows its login prompt again.
        assertTrue(home.findViewById(R.id.ll_tip_user_login).isShown());
    }

    @Test
    public void aRefusedSessionLogsTheUserOut() {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
        // Expiring sessions on the backend makes the next authenticated request fail.
        AppStart.backend().expireSessions();
        // Switching to another tab and back makes the me tab ask for the profile again, which the
        // refused session turns into a logout.
        home.findViewById(R.id.home_group_button1).performClick();
        home.findViewById(R.id.home_group_button3).performClick();
        AppStart.waitUntil("the logout", () -> UserInfoManager.getKeyUserId() == null || UserInfoManager.getKeyUserId().isEmpty());
        Intent next = AppStart.nextStartedActivity();
        assertEquals(HomeGroupActivity.class.getName(), next.getComponent().getClassName());
        // After the logout the app starts home again on its focus page, named by extra_page_name.
        assertEquals("NewHomeFocusFragment", next.getStringExtra("extra_page_name"));
    }
}
