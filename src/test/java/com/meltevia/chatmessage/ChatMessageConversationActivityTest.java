/*
 * Runs a one-to-one chat through the real screens, starting from a fresh install and the splash,
 * then home and an SMS login. A second number is logged in elsewhere to act as the peer. A bridge
 * event sent from the peer's H5 page opens the chat screen, where the test follows, sends a text
 * and receives a reply published as the peer. Home is then brought back and the conversation list
 * checked. The open helper polls started intents until one names the wanted class, dropping the
 * others, and find walks a view tree depth first.
 */
package com.meltevia.chatmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunUserInfoManager;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;
import com.meltevia.common_library.view.activity.my.MyConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** One-to-one chat from the start: a logged-in user opens a chat from another user's page, follows and writes. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageConversationActivityTest {

    @Test
    public void chatWithAnotherUserFromTheirPage() throws Exception {
        AppStart.freshInstall();
        AppStart.runSplash();
        // The intent the splash starts is the one home is built from.
        ActivityController<HomeGroupActivity> home = Robolectric.buildActivity(HomeGroupActivity.class, AppStart.nextStartedActivity()).setup();
        home.get().findViewById(R.id.home_group_button3).performClick();
        home.get().findViewById(R.id.ll_person_center_userinfo).performClick();
        // The first activity started from the profile tap is opened and passed over; the one it
        // starts next gets the SMS login.
        AppStart.openNextStarted();
        AppStart.logInBySms(AppStart.openNextStarted(), "13700137000");
        String me = UserInfoManager.getKeyUserId();
        // Chat needs the IM login, which is done once the IM user id equals the app's user id.
        AppStart.waitUntil("the IM login", () -> me.equals(RongyunUserInfoManager.getKeyRongyunUserid()));
        String peer = logInElsewhere("13800138000");

        // The peer's page (H5) asks for a private chat through the bridge.
        ARouterEx.openWebView(-1, home.get(), RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + peer);
        Activity page = open(MainWebView.class);
        home.pause().stop();
        WebView web = page.findViewById(R.id.webview);
        // The JSON names the peer and a nickname; that nickname is what the chat title must show.
        AppStart.bridgeSend(web, "privateMessageEvent", "{\"userId\":\"" + peer + "\",\"nickname\":\"User8000\"}");
        Activity chat = open(ChatMessageConversationActivity.class);

        TextView title = chat.findViewById(R.id.chatmessage_conversation_tv_title);
        assertEquals("User8000", title.getText().toString());
        View follow = chat.findViewById(R.id.chatmessage_conversation_title_tv_focus_btn);
        // Visible because the peer is not yet followed.
        assertEquals(View.VISIBLE, follow.getVisibility());
        // The relation's answer (chatting allowed) is in before the tap.
        AppStart.waitUntil("the relation", () -> YouthModelManager.getInstance().getmIsChat() == 1);
        follow.performClick();
        // The button hides once the follow succeeds, and the backend must then hold the relation.
        AppStart.waitUntil("the follow", () -> follow.getVisibility() == View.GONE);
        assertTrue(AppStart.backend().chat.follows(me, peer));

        ViewGroup conversation = (ViewGroup) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.chatmessage_conversation_conversation).getView();
        ((EditText) find(conversation, EditText.class, null)).setText("Hello there");
        // The send button is found by its label rather than an id.
        find(conversation, TextView.class, "发送").performClick();
        AppStart.waitUntil("the message in the chat", () -> AppStart.texts(conversation).contains("Hello there"));
        // The peer's answer shows in the open chat.
        assertTrue(RongIMClient.getInstance().publishPrivateMessage(peer, me, "RC:TxtMsg",
                new String(TextMessage.obtain("Hi back").encode(), java.nio.charset.StandardCharsets.UTF_8)));
        // The reply is published from peer to me as a RC:TxtMsg carrying TextMessage's encoded
        // bytes, and must show in the open chat.
        AppStart.waitUntil("the answer in the chat", () -> AppStart.texts(conversation).contains("Hi back"));

        // Back on the messages page, the conversation is listed with its last message, read.
        chat.findViewById(R.id.chatmessage_conversation_iv_back).performClick();
        assertTrue(chat.isFinishing());
        // Paired with the pause and stop at 204, so home's restart and resume run as when leaving
        // the chat.
        home.restart().resume();
        home.get().findViewById(R.id.home_group_button2).performClick();
        ListView list = (ListView) conversationList(home.get()).getView();
        // One row whose item is "nickname: last message", here "User8000: Hi back".
        AppStart.waitUntil("the conversation in the list", () -> list.getAdapter().getCount() == 1
                && "User8000: Hi back".equals(list.getAdapter().getItem(0)));
    }

    /** Logs a number in on another device; answers the user id. */
    private static String logInElsewhere(String mobile) throws Exception {
        return AppStart.logInElsewhere(mobile).getString("userId");
    }

    /** Waits for the app to ask for an activity of this class (others it asked for are passed over) and starts it. */
    private static <A extends Activity> A open(Class<A> type) {
        // A one-slot array lets the lambda keep the found intent across polls.
        Intent[] found = new Intent[1];
        AppStart.waitUntil("the " + type.getSimpleName(), () -> {
            // Each poll takes one started intent; any that names another class is consumed and
            // lost.
            Intent next = AppStart.nextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private static Fragment conversationList(FragmentActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyConversationListFragment) {
                return fragment;
            }
        }
        // Fails the test when home has no conversation list fragment attached.
        throw new AssertionError("no conversation list");
    }

    /** The first view of the type (with the text, when given) in the tree, depth first. */
    private static View find(View view, Class<? extends View> type, String text) {
        // The text check casts to TextView, so a text may only be given with a TextView type; a
        // null text matches any instance.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
