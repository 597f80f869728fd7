/*
 * Exercises the H5 container after a completed launch: each test starts from a fresh install, runs
 * the splash, consumes its home intent and opens MainWebView on a backend page. Native handlers
 * are called through AppStart.bridgeCall and bridgeSend the way the page's bridge script calls
 * them, and answers are read from the last URL the WebView loaded, which names a cb_ callback for
 * the handler. Login, request signing, app links and both payment routes are checked this way. The
 * simulated phone number one test sets as a system property is cleared after every test.
 */
package com.meltevia.bbvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.LoginActivity;
import com.meltevia.common_library.view.activity.SMSLoginActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 container: bridge handlers called the way a page calls them, app links, payment (Alipay, UnionPay). */
@RunWith(RobolectricTestRunner.class)
public class MainWebViewTest {

    /**
     * Set in openAPage; the UnionPay test points web at the wallet page's WebView instead.
     */
    private Activity page;
    private WebView web;

    @Before
    public void openAPage() {
        AppStart.freshInstall();
        AppStart.runSplash();
        // Consumes the splash's home intent so the next started activity is the web page.
        AppStart.nextStartedActivity();
        ARouterEx.openWebView(-1, RuntimeEnvironment.getApplication(), AppStart.backend().getBaseUrl() + "/h5/MinePage");
        page = AppStart.openNextStarted();
        web = page.findViewById(com.meltevia.common_library.R.id.webview);
    }

    @After
    public void removeTheSim() {
        // Cleared so later tests see no simulated phone number.
        System.clearProperty("bbvoice.simPhone");
    }

    /** Calls a native handler as the page's bridge script does; answers what native sent back. */
    private JSONObject call(String handler, String data) throws Exception {
        return AppStart.bridgeCall(web, handler, data);
    }

    @Test
    public void theBackButtonClosesThePage() {
        AppStart.tap(page.findViewById(com.meltevia.common_library.R.id.ll_main_webview_iv_back_close));
        assertTrue(page.isFinishing());
    }

    @Test
    public void checkLoginOpensTheLoginAndAnswersAfterIt() throws Exception {
        // The phone number is set before a second fresh install and launch so the app sees it, and
        // the login screen finishes on its own by one-key login.
        System.setProperty("bbvoice.simPhone", "13600136000");
        AppStart.freshInstall();
        AppStart.runSplash();
        AppStart.nextStartedActivity();
        // The URL before the call lets the wait below tell a new answer from an old load.
        String before = shadowOf(web).getLastLoadedUrl();
        AppStart.bridgeSend(web, "checkLogin", null);
        // checkLogin starts the login screen for a result; the test builds that screen itself and
        // hands its result back to the page with receiveResult.
        Intent loginRequest = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginRequest.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginRequest).setup().get();
        AppStart.waitUntil("the one-key login", login::isFinishing);
        shadowOf(page).receiveResult(loginRequest, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Waits for a newly loaded URL that carries the checkLogin callback.
        AppStart.waitUntil("the answer", () -> !String.valueOf(shadowOf(web).getLastLoadedUrl()).equals(before)
                && String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("cb_checkLogin"));
        assertEquals(Boolean.TRUE, AppStart.bridgeAnswer(shadowOf(web).getLastLoadedUrl()).getBoolean("isLogin"));
    }

    @Test
    public void getUserInfoAnswersTheSession() throws Exception {
        // The SMS login gives the app a session, so getUserInfo has a user id and token to answer.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppStart.logInBySms(AppStart.openNextStarted(), "13500135000");
        JSONObject info = call("getUserInfo", "");
        assertEquals(UserInfoManager.getKeyUserId(), info.getString("userId"));
        assertEquals(UserInfoManager.getUserToken(), info.getString("token"));
    }

    @Test
    public void signWebRequestParamsAnswersTheSignedParameters() throws Exception {
        JSONObject signed = call("signWebRequestParams", "{\"roomId\":\"2001\"}");
        assertEquals("2001", signed.getString("roomId"));
        // The sign is recomputed: drop sign, order the keys with TreeMap, and join them as
        // key=value with "&", so {roomId=2001} plus the added fields gives "roomId=2001&...".
        Map<String, Object> sorted = new TreeMap<>(signed);
        sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // The MD5 digest is printed as 32 lowercase hex digits; %032x restores leading zeros that
        // BigInteger would drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))));
        assertEquals(md5, signed.getString("sign"));
    }

    @Test
    public void aRoomLinkGoesThroughTheRoomLockCheck() {
        // Granting storage and audio permissions keeps the room path from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        // The link is handed to the WebViewClient as a page navigation would hand it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bbvoiceapproute://chatRoomDetail?roomId=2001");
        AppStart.waitForRoomScreen("2001");
    }

    @Test
    public void aUnionPayTopUpIsOrderedAndTheUnpaidResultToldToThePage() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppStart.logInBySms(AppStart.openNextStarted(), "13500135000");
        ARouterEx.openWebView(-1, RuntimeEnvironment.getApplication(), AppStart.backend().getBaseUrl() + "/h5/MineWallet");
        // Building MainWebView from the started intent keeps its controller, so the test can drive
        // its lifecycle later.
        org.robolectric.android.controller.ActivityController<MainWebView> wallet =
                Robolectric.buildActivity(MainWebView.class, AppStart.nextStartedActivity()).setup();
        web = wallet.get().findViewById(com.meltevia.common_library.R.id.webview);
        // The page is shown before the calls so the bridge answers load into this WebView.
        AppStart.showPage(web);

        // The wallet page's script asks the pay switch and a UnionPay order of the backend, then has the app pay it.
        assertEquals("1", pageCall("/sys/getSwitch", "{\"type\":\"1\"}").getString("isUnionPay"));
        JSONObject order = pageCall("/pay/getUnionPayConfirmOrder",
                "{\"userId\":\"" + UserInfoManager.getKeyUserId() + "\",\"money\":\"6\",\"type\":\"1\",\"orderId\":\"w-1\"}");
        JSONObject pay = new JSONObject();
        // The whole UnionPay order is passed to the app as a JSON string under orderNo.
        pay.put("orderNo", order.toJSONString());
        pay.put("money", "6");
        pay.put("type", "1");
        AppStart.bridgeSend(web, "getAlipayConfirmOrder", pay.toJSONString());

        // Back from the payment app, the app asks the order's state: not paid, and the page is told.
        wallet.pause().stop().restart().start().resume();
        AppStart.waitUntil("the answer", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("cb_getAlipayConfirmOrder"));
        assertEquals("0", AppStart.bridgeAnswer(shadowOf(web).getLastLoadedUrl()).getString("isSuccess"));
    }

    /** A call the page's script makes to the backend with the session it got from the app; answers its data. */
    private static JSONObject pageCall(String path, String body) throws Exception {
        // AppStart.call answers the whole response; the page works with its data object.
        return AppStart.call(path, UserInfoManager.getUserToken(), body).getJSONObject("data");
    }

    @Test
    public void anAlipayPaymentComesBackUnpaid() throws Exception {
        // Called straight from the opened page with no login, the Alipay handler still answers
        // unpaid.
        JSONObject answer = call("getAlipayConfirmOrder", "{\"orderNo\":\"order-1\",\"money\":\"6\",\"type\":\"0\",\"out_trade_no\":\"t-1\"}");
        assertEquals("0", answer.getString("isSuccess"));
    }
}
