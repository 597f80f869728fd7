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
import com.meltevia.chatmessage.ChatMessageConversationActivity;
import com.meltevia.common_library.view.activity.home.HomeFragment;
import com.meltevia.common_library.view.match.service.GetTodayNewsService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Heart match from the home menu: candidates of the chosen sex, today's turns, a match and its success
 * screen, the match's messages in the pair's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartMatchActivityTest {

    @Test
    public void aMatchFindsABoyAndUsesATurn() {
        Activity home = AppStart.newUserOnHome("13700137000");
        ActivityController<HeartMatchActivity> controller = openHeartMatch(home);
        HeartMatchActivity match = controller.get();
        TextView turns = match.findViewById(R.id.tv_left_turns_today);

        // Girls are shown first; the filter switches to all, then to boys: the companion of the backend.
        AppStart.tap(match.findViewById(R.id.layout_filter));
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部");
        AppStart.tap(match.findViewById(R.id.layout_filter));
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

    @Test
    public void aMatchIsAnnouncedInThePairsChatAndTodaysTopicsFollow() throws Exception {
        Activity home = AppStart.newUserOnHome("13700137000");
        // The only other girl has made her room.
        String peerToken = post("/user/loginWithVerification", "{\"mobile\":\"13800138000\",\"code\":\""
                + sentCode("13800138000") + "\"}", null).getString("token");
        post("/room/save", "{}", peerToken);

        HeartMatchActivity match = openHeartMatch(home).get();
        match.findViewById(R.id.tv_match).performClick();
        AppStart.passTime(Duration.ofSeconds(5));
        Intent success = started(HeartMatchSuccessActivity.class);
        assertEquals("User8000", success.getStringExtra(HeartMatchActivity.TARGET_NICK_NAME));
        Robolectric.buildService(GetTodayNewsService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The success screen opens the chat with her.
        Robolectric.buildActivity(HeartMatchSuccessActivity.class, success).setup();
        AppStart.passTime(Duration.ofMillis(1500));

        // The chat with the match opens with her card, a greeting hint and her room's ticket.
        ActivityController<ChatMessageConversationActivity> chat =
                Robolectric.buildActivity(ChatMessageConversationActivity.class, started(ChatMessageConversationActivity.class)).setup();
        android.widget.ListView messages = (android.widget.ListView) ((android.view.ViewGroup) chat.get().getSupportFragmentManager()
                .findFragmentById(R.id.chatmessage_conversation_conversation).getView()).getChildAt(0);
        AppStart.waitUntil("the match messages", () -> drawn(messages).containsAll(java.util.Arrays.asList("User8000", "User8000's room")));
        assertTrue(String.join("|", drawn(messages)).contains("你们的匹配度为"));

        // Today's topics arrive after the service's delay (59 s by the real clock).
        long end = System.currentTimeMillis() + 75000;
        while (!drawn(messages).contains("今日话题")) {
            assertTrue("today's topics in time", System.currentTimeMillis() < end);
            Thread.sleep(1000);
            chat.pause().resume();
            AppStart.passTime(Duration.ofMillis(100));
        }
    }

    /** The texts of every message of a chat as the list draws each (the screen shows only some). */
    private static java.util.List<String> drawn(android.widget.ListView messages) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            texts.addAll(AppStart.texts(messages.getAdapter().getView(i, null, messages)));
        }
        return texts;
    }

    /** Opens heart match from the home menu's entry (bbvoiceapproute://matchingUserPage), today's turns shown. */
    private static ActivityController<HeartMatchActivity> openHeartMatch(Activity home) {
        HomeFragment homePage = homeFragment(((FragmentActivity) home).getSupportFragmentManager());
        RecyclerView menu = homePage.mRecyclerViewTabMenu;
        AppStart.waitUntil("the home menu", () -> AppStart.texts(menu).contains("Heart match"));
        clickText(menu, "Heart match");
        ActivityController<HeartMatchActivity> controller = Robolectric.buildActivity(HeartMatchActivity.class, started(HeartMatchActivity.class)).setup();
        TextView turns = controller.get().findViewById(R.id.tv_left_turns_today);
        AppStart.waitUntil("today's turns", () -> "今日剩余3次".equals(turns.getText().toString()));
        return controller;
    }

    /** Has the backend send a number its login code (as on another phone) and answers the code. */
    private static String sentCode(String mobile) throws Exception {
        post("/user/sendLoginVerificationCode", "{\"mobile\":\"" + mobile + "\"}", null);
        return AppStart.backend().getSmsCode(mobile);
    }

    /** A call to the backend as another device makes it; answers the reply's data. */
    private static com.alibaba.fastjson.JSONObject post(String path, String body, String token) throws Exception {
        return AppStart.call(path, token, body).getJSONObject("data");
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
