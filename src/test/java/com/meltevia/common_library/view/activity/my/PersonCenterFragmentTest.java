package com.meltevia.common_library.view.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab: login from its prompt, the profile from the backend, and the end of a refused session. */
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
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        Activity login = AppStart.openNextStarted();
        Activity sms = AppStart.openNextStarted();
        assertTrue(login.isFinishing());
        AppStart.logInBySms(sms, PHONE);
    }

    @Test
    public void showsTheProfileOfTheLoggedInUser() {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
    }

    @Test
    public void aMenuItemOpensItsH5Page() throws InterruptedException {
        Thread.sleep(1100); // the me tab takes one tap a second, by the real clock
        home.findViewById(R.id.ll_gift).performClick();
        Intent next = AppStart.nextStartedActivity();
        assertEquals(MainWebView.class.getName(), next.getComponent().getClassName());
        assertEquals(AppStart.backend().getBaseUrl() + "/h5/MineGift", next.getStringExtra("extra_url"));
    }

    @Test
    public void aRefusedSessionLogsTheUserOut() {
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        AppStart.waitUntil("the profile", () -> "User9000".equals(nickname.getText().toString()));
        AppStart.backend().expireSessions();
        home.findViewById(R.id.home_group_button1).performClick();
        home.findViewById(R.id.home_group_button3).performClick();
        AppStart.waitUntil("the logout", () -> UserInfoManager.getKeyUserId() == null || UserInfoManager.getKeyUserId().isEmpty());
        Intent next = AppStart.nextStartedActivity();
        assertEquals(HomeGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NewHomeFocusFragment", next.getStringExtra("extra_page_name"));
    }
}
