package com.meltevia.bbvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendStub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, against the backend stand-in: the manifest's Application is made
 * by Robolectric, then the launcher activity is started with the launch intent. Plays the system's
 * part where the app waits on it (permission answers, time passing) and reads the screen.
 */
public final class AppStart {

    private static BackendStub backend;
    private static Application lastApplication;

    private AppStart() {
    }

    /**
     * The backend stand-in, started once; the app is pointed at it through bbvoice.host, and at its
     * presence server through bbvoice.socket.
     */
    public static synchronized BackendStub backend() {
        // Each test has its own Application, as a new process would; the event bus and the IM kit's open
        // conversations, one per JVM here, drop what the screens of earlier tests registered, so that they
        // answer no event or message of this one.
        if (lastApplication != RuntimeEnvironment.getApplication()) {
            lastApplication = RuntimeEnvironment.getApplication();
            try {
                java.lang.reflect.Field subscriptions = org.simple.eventbus.EventBus.class.getDeclaredField("subscriptions");
                subscriptions.setAccessible(true);
                synchronized (subscriptions.get(org.simple.eventbus.EventBus.getDefault())) {
                    ((List<?>) subscriptions.get(org.simple.eventbus.EventBus.getDefault())).clear();
                }
                java.lang.reflect.Field conversations = io.rong.imkit.RongIM.class.getDeclaredField("receiveListeners");
                conversations.setAccessible(true);
                synchronized (io.rong.imkit.RongIM.class) {
                    ((List<?>) conversations.get(null)).clear();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (backend == null) {
            try {
                backend = BackendStub.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Two classes of the app each work out the songs' folder once from the external storage,
            // which Robolectric makes anew for each test: both are worked out here, in one test, as on
            // a device whose storage stays put.
            if (!com.meltevia.chatroom.util.Constants.MUSIC_PATH.equals(com.meltevia.common_library.util.MusicConstants.MUSIC_PATH)) {
                throw new IllegalStateException("two songs' folders");
            }
        }
        // Set on each call: a test in another graphics mode runs in a sandbox of its own, with its own backend.
        System.setProperty("bbvoice.host", backend.getBaseUrl());
        System.setProperty("bbvoice.socket", backend.presence.getUrl());
        return backend;
    }

    /**
     * A new install against a backend in its initial state: no stored preferences (the app's
     * preferences object outlives a test's Application), and the backend reset.
     */
    public static synchronized void freshInstall() {
        if (backend != null) {
            backend = backend.reset();
        }
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).clear();
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).commit();
        // The Application was made before this clear: its process-start room state (not in a room,
        // not minimized) is written again as onCreate wrote it.
        try {
            java.lang.reflect.Method initChatRoom = MyApplication.class.getDeclaredMethod("initChatRoom");
            initChatRoom.setAccessible(true);
            initChatRoom.invoke(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity of the manifest. */
    public static ActivityController<? extends Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the launcher activity with the intent the app (or the system) gave for it. */
    public static ActivityController<? extends Activity> launch(Intent launch) {
        backend();
        try {
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the splash from the launch to its hand-off as a user would: accepts the notice dialog if
     * it shows, grants the permissions, lets the 2 s pass. Answers whether the notice showed.
     */
    public static boolean runSplash() {
        return runSplash(launch());
    }

    /** Runs the splash of a launcher already started (see {@link #launch(Intent)}) to its hand-off. */
    public static boolean runSplash(ActivityController<? extends Activity> controller) {
        Activity splash = controller.get();
        waitUntil("the notice dialog or the permission request",
                () -> shownNotice() != null || shadowOf(splash).getLastRequestedPermission() != null);
        Dialog notice = shownNotice();
        if (notice != null) {
            notice.findViewById(com.meltevia.common_library.R.id.tip_dialog_btn_update_now).performClick();
            waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        }
        answerPermissions(splash, true);
        passTime(Duration.ofSeconds(2));
        waitUntil("the hand-off", splash::isFinishing);
        // A finished activity is paused and stopped before it is destroyed (the app counts its
        // started activities to tell front from back).
        controller.pause().stop().destroy();
        return notice != null;
    }

    /** The splash's notice dialog while it shows (home's pop-up advert, of an earlier test's home whose picture loaded late, may show after it). */
    private static Dialog shownNotice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.meltevia.common_library.view.activity.downloadapk.TipDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Leaves a voice room as a user does (back, then 退出 in the exit prompt: the voice channel and the
     * chat room are left, not kept as a minimized room) and closes the screen.
     */
    public static void leaveRoom(ActivityController<? extends Activity> room) {
        room.get().onBackPressed();
        shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        settle();
        room.destroy();
    }

    /**
     * A call to the backend as another device (or a page's script) makes it, with a session token or
     * none; answers the whole reply ({code, msg, data}).
     */
    public static JSONObject call(String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("X-Auth-Token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(all.next());
        }
    }

    /** Logs a number in on another device with the code the backend sends it; answers the login's data (userId, token). */
    public static JSONObject logInElsewhere(String mobile) throws IOException {
        call("/user/sendLoginVerificationCode", null, "{\"mobile\":\"" + mobile + "\"}");
        return call("/user/loginWithVerification", null,
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + backend().getSmsCode(mobile) + "\"}").getJSONObject("data");
    }

    /** Logs a number in on the SMS login screen with the code the backend sends it. */
    public static void logInBySms(Activity sms, String phone) {
        ((android.widget.EditText) sms.findViewById(com.meltevia.common_library.R.id.sms_login_activity_username_edit)).setText(phone);
        sms.findViewById(com.meltevia.common_library.R.id.tv_send).performClick();
        // The screen takes one answer at a time: the code is typed once the send answer is in
        // (the countdown runs), as the SMS arrives after it.
        com.meltevia.common_library.widget.ValidateCodeViewWithIcon codeView =
                sms.findViewById(com.meltevia.common_library.R.id.sms_login_activity_validateView);
        waitUntil("the SMS code", () -> backend().getSmsCode(phone) != null && !codeView.isSendButtonClickable());
        ((android.widget.EditText) sms.findViewById(com.meltevia.common_library.R.id.et_validate_code)).setText(backend().getSmsCode(phone));
        ((android.widget.CheckBox) sms.findViewById(com.meltevia.common_library.R.id.sms_login_iv_checkbox)).setChecked(true);
        sms.findViewById(com.meltevia.common_library.R.id.sms_login_activity_login).performClick();
        waitUntil("the login", sms::isFinishing);
    }

    /** Logs a number in from the me tab's login prompt (SMS, as there is no SIM), then shows the home page again. */
    public static void logInFromTheMeTab(Activity home, String phone) {
        home.findViewById(com.meltevia.common_library.R.id.home_group_button3).performClick();
        home.findViewById(com.meltevia.common_library.R.id.ll_person_center_userinfo).performClick();
        openNextStarted();
        logInBySms(openNextStarted(), phone);
        home.findViewById(com.meltevia.common_library.R.id.home_group_button1).performClick();
    }

    /**
     * Taps the room at a position of the first channel's list on home (storage and mic granted) and
     * answers the room screen's intent once the room-lock check has passed.
     */
    public static Intent tapRoomOnHome(Activity home, int position) {
        tapRoom(home, position);
        Intent[] next = new Intent[1];
        waitUntil("the room screen", () -> {
            next[0] = nextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().endsWith(".ChatRoomActivity");
        });
        return next[0];
    }

    /** Waits for the app to ask for the room screen of the room. */
    public static void waitForRoomScreen(String roomId) {
        waitUntil("room " + roomId + "'s screen", () -> {
            Intent next = nextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".ChatRoomActivity") && roomId.equals(next.getStringExtra("room_id"));
        });
    }

    /** Taps the room at a position of the first channel's list on home (storage and mic granted), without waiting for the room screen. */
    public static void tapRoom(Activity home, int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        android.support.v7.widget.RecyclerView rooms = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(com.meltevia.common_library.R.id.rv_list);
        waitUntil("the rooms", () -> rooms.getChildCount() > position);
        rooms.getChildAt(position).findViewById(com.meltevia.common_library.R.id.iv_icon).performClick();
    }

    /** Starts the room screen with the intent home gave and answers it once its chat room is joined (the arrival shows on the public screen). */
    public static ActivityController<ChatRoomActivity> openRoom(Intent intent) {
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        android.widget.ListView publicScreen = controller.get().findViewById(com.meltevia.chatroom.R.id.chatroom_message_list_lv);
        waitUntil("the arrival on the public screen", () -> String.join("", texts(publicScreen)).contains("进入房间"));
        settle();
        return controller;
    }

    /** A field of the voice engine stand-in's state (the SDK has no getter for it). */
    public static Object engineState(String field) {
        Object engine = com.meltevia.common_library.rtc.AgoraApplication.getInstance(RuntimeEnvironment.getApplication()).rtcEngine();
        try {
            java.lang.reflect.Field state = engine.getClass().getDeclaredField(field);
            state.setAccessible(true);
            return state.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the More menu from the bottom bar shown (unless it is open) and answers its grid. */
    public static android.widget.GridView openMoreMenu(Activity room) {
        int menuId = com.meltevia.chatroom.R.id.chatroom_more_menu_list_gv;
        if (!(shownDialog() != null && shownDialog().isShowing() && shownDialog().findViewById(menuId) != null)) {
            shown(room.getWindow().getDecorView(), com.meltevia.chatroom.R.id.chatroom_bottom_bar_more_iv).performClick();
            settle();
        }
        android.widget.GridView menu = shownDialog().findViewById(menuId);
        waitUntil("the menu", () -> menu.getChildCount() > 0);
        return menu;
    }

    /** More → the menu item of that name. */
    public static void tapMoreMenu(Activity room, String name) {
        android.widget.GridView menu = openMoreMenu(room);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(name)) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + texts(menu));
    }

    /** Waits until no call has reached the backend for 0.5 s (the app has finished what it started). */
    public static void settle() {
        int[] calls = {-1};
        long[] since = {0};
        waitUntil("the app to settle", () -> {
            int now = backend().callsAnswered();
            if (now != calls[0]) {
                calls[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    /**
     * Runs the main looper, letting background work (network calls) finish and the clock move on
     * in small steps (so screens lay out), until the condition holds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's clock move on, running what was posted for that time. */
    public static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Answers the activity's last permission request as the system dialog would, granting all or none. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The next activity of the app's own that it asked to start (Robolectric starts none by itself),
     * or null; an implicit intent that one of the app's activities answers (e.g. the IM's rong://
     * conversation links) is given that activity, as the system would resolve it.
     */
    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                android.content.pm.ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
                if (own != null && app.getPackageName().equals(own.activityInfo.packageName)) {
                    intent.setClassName(app, own.activityInfo.name);
                }
            }
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Plays the web engine (Robolectric's WebView loads nothing) for the page a web view loaded
     * last: fetches it, then reports its end and its title as the engine does; answers its HTML.
     */
    public static String showPage(android.webkit.WebView web) throws IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            html = in.hasNext() ? in.next() : "";
        }
        java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(html);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.find() ? title.group(1) : url);
        return html;
    }

    /** Plays the page's script calling a JS bridge handler of the web view; its answer comes back on "cb_" + handler. */
    public static void bridgeSend(android.webkit.WebView web, String handler, String data) throws IOException {
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        message.put("callbackId", "cb_" + handler);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://__QUEUE_MESSAGE__/" + java.net.URLEncoder.encode("[" + message.toJSONString() + "]", "UTF-8"));
    }

    /** The same, waiting for the app's answer; answers it. */
    public static JSONObject bridgeCall(android.webkit.WebView web, String handler, String data) throws IOException {
        String before = shadowOf(web).getLastLoadedUrl();
        bridgeSend(web, handler, data);
        waitUntil("the answer to " + handler, () -> {
            String last = shadowOf(web).getLastLoadedUrl();
            return last != null && !last.equals(before) && last.contains("cb_" + handler);
        });
        return bridgeAnswer(shadowOf(web).getLastLoadedUrl());
    }

    /** The answer carried by the script the app loaded into the page. */
    public static JSONObject bridgeAnswer(String script) {
        String json = script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        return JSON.parseObject(JSON.parseObject(json).getString("responseData"));
    }

    /** The dialog on top, if one is showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the last toast shown (the app's toasts carry their own views), or "". */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        String plain = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : String.join(" ", texts(toast.getView()));
    }

    /** Starts the activity the app asked for last with the intent it gave. */
    public static Activity openNextStarted() {
        Intent next = nextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new install run to the home screen, where a new user logs in from the me tab; answers home. */
    public static Activity newUserOnHome(String phone) {
        freshInstall();
        runSplash();
        Activity home = openNextStarted();
        logInFromTheMeTab(home, phone);
        return home;
    }

    /** The views of a tree with an id. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The shown view of an id (each bottom bar of the room has its own buttons), or null. */
    public static View shown(View root, int id) {
        for (View view : views(root, id)) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Taps a view as a finger would: it fails unless the view is shown with a size (an image with a
     * picture) on its window's screen, once scrolled to as a user would.
     */
    public static void tap(View view) {
        passTime(Duration.ofMillis(100));
        // Robolectric draws no frames; one draw moves what moves as frames are drawn (a pager scrolling to its page).
        View window = view.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        passTime(Duration.ofMillis(100));
        if (view instanceof ImageView) {
            // A picture loaded in the background (Glide) shows a moment later, as on a phone.
            try {
                waitUntil("a picture", () -> ((ImageView) view).getDrawable() != null || view.getBackground() != null);
            } catch (AssertionError stillBlank) {
                // told below
            }
        }
        Rect seen = new Rect();
        boolean blank = view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null;
        if (blank || !view.isShown() || !view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() || seen.height() < view.getHeight()) {
            throw new AssertionError("a user can't tap " + view.getResources().getResourceEntryName(view.getId())
                    + ": shown " + view.isShown() + (blank ? " with no picture" : "") + ", " + view.getWidth() + "x" + view.getHeight() + " px, on the screen " + seen);
        }
        view.performClick();
        // What the click posted runs, as after a real tap (ButterKnife's clicks stay off until it does).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints what the screen shows (activity, dialog, texts) and saves it as a PNG. */
    public static void printScreen(Activity activity, File png) throws IOException {
        Dialog dialog = shownDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("[screen] activity: " + activity.getClass().getName()
                + (dialog != null ? ", dialog: " + dialog.getClass().getName() : ""));
        System.out.println("[screen] texts: " + texts(root));
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] saved " + png);
    }
}
