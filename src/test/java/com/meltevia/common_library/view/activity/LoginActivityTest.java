/*
 * Runs one-key login with a SIM number supplied through the bbvoice.simPhone system property:
 * after a fresh install and the splash, the login screen is built and the test polls until a token
 * is stored. It then checks that the backend maps that token to the stored user, that the nickname
 * follows the number, and that the login screen finishes.
 */
package com.meltevia.common_library.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.util.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One-key login on a device with a SIM: the carrier's token is exchanged for a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void removeTheSim() {
        // System properties outlive a test, so the SIM is removed afterwards to keep other tests
        // on the no-SIM path that falls back to SMS.
        System.clearProperty("bbvoice.simPhone");
    }

    @Test
    public void oneKeyLoginLogsInTheSimsNumber() {
        System.setProperty("bbvoice.simPhone", "13700137000");
        AppStart.freshInstall();
        AppStart.runSplash();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppStart.waitUntil("the one-key login", () -> UserInfoManager.getUserToken() != null && !UserInfoManager.getUserToken().isEmpty());
        assertEquals(UserInfoManager.getKeyUserId(), AppStart.backend().userOfToken(UserInfoManager.getUserToken()));
        // A new user is named User plus the number's last four digits, so 13700137000 gives
        // User7000.
        assertEquals("User7000", UserInfoManager.getUserName());
        AppStart.waitUntil("the login screen to close", login::isFinishing);
    }
}
