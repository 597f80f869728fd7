/*
 * Opens the login screen after a fresh install and the splash, checks that one-key login, with no
 * SIM set, starts SMSLoginActivity flagged with shanyan_failed, and builds that screen for each
 * test. The tests then drive it through its views: a full login through AppStart.logInBySms, a
 * wrong code, and malformed phone numbers. Outcomes are read from the activity's result,
 * UserInfoManager, the codes the backend issued and the latest toast.
 */
package com.meltevia.common_library.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login: one-key login falls back to SMS here (no SIM), then SMS login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SMSLoginActivityTest {

    private static final String PHONE = "13800138000";

    private Activity sms;

    @Before
    public void openLogin() {
        AppStart.freshInstall();
        AppStart.runSplash();
        // Takes the screen the splash asks for off the queue, so the next started intent is the
        // one from the login screen.
        AppStart.nextStartedActivity();
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = AppStart.nextStartedActivity();
        assertEquals("one-key login fell back to SMS", SMSLoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag tells the SMS screen it was reached because one-key login failed.
        assertTrue(next.getBooleanExtra("shanyan_failed", false));
        sms = Robolectric.buildActivity(SMSLoginActivity.class, next).setup().get();
    }

    private void typePhone(String phone) {
        ((EditText) sms.findViewById(R.id.sms_login_activity_username_edit)).setText(phone);
    }

    private void askForCode() {
        sms.findViewById(R.id.tv_send).performClick();
    }

    private void logInWith(String code) {
        ((EditText) sms.findViewById(R.id.et_validate_code)).setText(code);
        ((android.widget.CheckBox) sms.findViewById(R.id.sms_login_iv_checkbox)).setChecked(true);
        sms.findViewById(R.id.sms_login_activity_login).performClick();
    }

    @Test
    public void theIssuedCodeLogsInAndKeepsTheSession() {
        AppStart.logInBySms(sms, PHONE);

        // A successful login finishes the screen with RESULT_OK and the new user's id under
        // userId, which must match both the stored id and the backend's owner of the stored token.
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        String userId = shadowOf(sms).getResultIntent().getStringExtra("userId");
        assertEquals(userId, UserInfoManager.getKeyUserId());
        assertEquals(userId, AppStart.backend().userOfToken(UserInfoManager.getUserToken()));
        // The IM connection comes up asynchronously after login, so it is polled rather than
        // asserted.
        AppStart.waitUntil("the IM connection", ChatMessageBusinessApplication::isRongyunImkitOnline);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheBackendsMessageAndCleared() {
        typePhone(PHONE);
        askForCode();
        // Waits both for the backend to have issued a code and for the send button to lock for its
        // countdown, so the request has fully returned.
        AppStart.waitUntil("the SMS code", () -> AppStart.backend().getSmsCode(PHONE) != null
                && !((com.meltevia.common_library.widget.ValidateCodeViewWithIcon) sms.findViewById(R.id.sms_login_activity_validateView)).isSendButtonClickable());
        // Picks a code sure to differ from the issued one: 000000 unless that is the issued code,
        // in which case 111111.
        String wrong = AppStart.backend().getSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        logInWith(wrong);
        AppStart.waitUntil("the refusal", () -> AppStart.toastText().equals("验证码错误"));
        // A refused code leaves no user stored, either null or empty.
        assertTrue(UserInfoManager.getKeyUserId() == null || UserInfoManager.getKeyUserId().isEmpty());
        // The clear icon empties the code field.
        AppStart.tap(sms.findViewById(R.id.iv_sms_clear));
        assertEquals("", ((EditText) sms.findViewById(R.id.et_validate_code)).getText().toString());
    }

    @Test
    public void aBadPhoneNumberIsRefusedBeforeAnythingIsSent() {
        askForCode();
        // An empty number is refused first, then 1234 for its format; the backend holding no code
        // for 1234 afterwards shows no request went out.
        assertEquals("请输入手机号码", AppStart.toastText());
        typePhone("1234");
        askForCode();
        assertEquals("手机号码格式不对", AppStart.toastText());
        // Half a second of simulated time gives any stray request room to land before checking
        // that none was made.
        AppStart.passTime(java.time.Duration.ofMillis(500));
        assertNull(AppStart.backend().getSmsCode("1234"));
    }
}
