/*
 * Drives the app's push handling by broadcasting the notification-opened intent that JPush would
 * deliver, then following each activity the app asks to start. A tap with nothing running is
 * routed through the splash (MainActivity) and home before the push router opens the room. A tap
 * while home is the task's top activity goes to the push router straight away. Both routing tests
 * must end at the room screen with the room id from the link's query. A third test logs in by SMS
 * from the me tab and polls until the backend holds the device's registration id for that user.
 */
package com.meltevia.common_library.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.MainActivity;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.PushRouterActivity;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a tapped notification's route reaches its screen; the registration id reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The room id 2001 in this query is what both routing tests expect as the room screen's
     * room_id extra.
     */
    private static final String ROOM_ROUTE = "bbvoiceapproute://chatRoomDetail?roomId=2001";

    /**
     * Set in install() before each test; the broadcasts, the activity manager and the registration
     * id lookup all go through it.
     */
    private Application app;

    @Before
    public void install() {
        AppStart.freshInstall();
        app = RuntimeEnvironment.getApplication();
        // Storage and microphone permissions are granted up front so the flows below run without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Plays the JPush service: the user tapped a notification whose extras carry this url. */
    private void openNotification(String url) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "bbvoice");
        opened.putExtra("cn.jpush.android.ALERT", "Your friend is live");
        // The route travels as the url field of the JSON in the EXTRA extra, which is where the
        // app's receiver must read it from.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\"}");
        // Limiting the broadcast to the app's package keeps it to the app's own receivers.
        opened.setPackage(app.getPackageName());
        app.sendBroadcast(opened);
        // Idling the main looper runs the receiver, and anything it posts, before the caller
        // checks which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the push router the app asked for and answers the room screen it then starts. */
    private Intent roomScreenFromPushRouter(Intent router) {
        // The route must reach PushRouterActivity unchanged, under the mGotToRouterString extra.
        assertEquals(PushRouterActivity.class.getName(), router.getComponent().getClassName());
        assertEquals(ROOM_ROUTE, router.getStringExtra("mGotToRouterString"));
        // setup() takes the router through create, start and resume so it can act on the route.
        Robolectric.buildActivity(PushRouterActivity.class, router).setup();
        // A one-element array lets the polling lambda hand the matching intent back out, since a
        // lambda can capture only effectively final locals.
        Intent[] room = new Intent[1];
        AppStart.waitUntil("the room screen", () -> {
            // Each poll takes one started intent off the queue, so intents for other screens are
            // passed over until the room screen's turns up.
            room[0] = AppStart.nextStartedActivity();
            return room[0] != null && ChatRoomActivity.class.getName().equals(room[0].getComponent().getClassName());
        });
        return room[0];
    }

    @Test
    public void aTapWithTheAppNotStartedGoesThroughTheSplashAndHomeToTheRoom() {
        // With no activity running, the tap must first launch MainActivity with the route
        // attached; the splash passes it to home, and home to the router.
        openNotification(ROOM_ROUTE);

        Intent launch = AppStart.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(ROOM_ROUTE, launch.getStringExtra("mGotToRouterString"));
        AppStart.runSplash(AppStart.launch(launch));
        Intent home = AppStart.nextStartedActivity();
        assertEquals(HomeGroupActivity.class.getName(), home.getComponent().getClassName());
        // Creating home lets it pick up the route and ask for the push router next.
        Robolectric.buildActivity(HomeGroupActivity.class, home).setup();

        Intent room = roomScreenFromPushRouter(AppStart.nextStartedActivity());
        // The room id 2001 from the route's query reaches the room screen as its room_id extra.
        assertEquals("2001", room.getStringExtra("room_id"));
    }

    @Test
    public void aTapWhileHomeRunsOpensTheRouteDirectly() {
        AppStart.runSplash();
        Intent home = AppStart.nextStartedActivity();
        Robolectric.buildActivity(HomeGroupActivity.class, home).setup();
        // The system's task list: the app's task, home at its root and on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // With home as both the base and the top of the app's task, the app counts as already
        // running and the splash is skipped.
        task.baseActivity = task.topActivity = new ComponentName(app, HomeGroupActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        openNotification(ROOM_ROUTE);

        // Here the very next started activity must already be the push router, with no
        // MainActivity before it.
        Intent room = roomScreenFromPushRouter(AppStart.nextStartedActivity());
        assertEquals("2001", room.getStringExtra("room_id"));
    }

    @Test
    public void theRegistrationIdReachesTheBackendOnLogin() {
        AppStart.runSplash();
        android.app.Activity home = AppStart.openNextStarted();
        // The me tab's user panel leads to the login screen, which hands over to the SMS screen.
        home.findViewById(R.id.home_group_button3).performClick();
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        // The first screen opened is the one-key login; only the second, the SMS screen, is used
        // to log in.
        AppStart.openNextStarted();
        AppStart.logInBySms(AppStart.openNextStarted(), "13600136000");

        String userId = UserInfoManager.getKeyUserId();
        // The upload reaches the backend asynchronously after login, hence the wait rather than an
        // assertion.
        String registrationId = JPushInterface.getRegistrationID(app);
        AppStart.waitUntil("the registration id on the backend",
                () -> registrationId.equals(AppStart.backend().registrationIdOf(userId)));
    }
}
