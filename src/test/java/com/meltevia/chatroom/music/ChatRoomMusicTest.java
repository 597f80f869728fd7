package com.meltevia.chatroom.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.services.MusicService;
import com.meltevia.common_library.util.MusicConstants;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Background music in the voice room: online songs downloaded and played into the voice engine's mixing, handed to the
 * music service, local songs. The room's bottom bar and the play/pause button draw their words (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMusicTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOnlineSongIsDownloadedAndPlaysPausesAndMovesOnThroughTheEngine() throws Exception {
        ActivityController<ChatRoomActivity> controller = onSeat();
        Activity room = controller.get();
        for (int button : new int[]{R.id.chatroom_bottom_bar_chat_iv, R.id.chatroom_bottom_bar_private_msg_iv,
                R.id.chatroom_bottom_bar_mike_iv, R.id.chatroom_bottom_bar_more_iv, R.id.chatroom_bottom_bar_gift_iv}) {
            assertTrue(drawsAWord(AppStart.shown(room.getWindow().getDecorView(), button)));
        }
        AppStart.tapMoreMenu(room, "背景音乐");
        ListView songs = AppStart.shownDialog().findViewById(R.id.chatroom_music_online_list_lv);
        AppStart.waitUntil("the songs", () -> songs.getChildCount() == 3);
        assertTrue(AppStart.texts(songs).containsAll(java.util.Arrays.asList("晚风", "星河", "00:12")));

        // List loop chosen before any song is downloaded: a tap on a song plays nothing.
        View dialog = AppStart.shownDialog().getWindow().getDecorView();
        AppStart.tap(dialog.findViewById(R.id.chatroom_music_play_mode_iv));
        AppStart.tap(AppStart.shownDialog().findViewById(R.id.chatroom_music_listloop_rl));
        tapRow(songs, 0);
        assertEquals(null, AppStart.engineState("mixingPath"));

        // Download the first two: each file is written where the app keeps songs, its progress shown.
        File first = download(songs, 0, 12);
        File second = download(songs, 1, 15);
        assertEquals(460 * 417, first.length());

        // Tap the first song: it is mixed into the channel from the downloaded file.
        tapRow(songs, 0);
        assertEquals(first.getAbsolutePath(), AppStart.engineState("mixingPath"));
        AppStart.passTime(Duration.ofSeconds(3));
        int at = engine().getAudioMixingCurrentPosition();
        assertTrue("" + at, at >= 3000 && at < 4000);

        // The play button pauses and resumes it; the volume bar sets the mixing volume.
        View playPause = dialog.findViewById(R.id.chatroom_music_play_pause_iv);
        assertTrue(drawsAWord(playPause));
        Object playing = playPause.getBackground().getConstantState();
        click(playPause);
        assertEquals(true, AppStart.engineState("mixingPaused"));
        assertTrue(playPause.getBackground().getConstantState() != playing && drawsAWord(playPause));
        at = engine().getAudioMixingCurrentPosition();
        AppStart.passTime(Duration.ofSeconds(2));
        assertEquals(at, engine().getAudioMixingCurrentPosition());
        click(dialog.findViewById(R.id.chatroom_music_play_pause_iv));
        assertEquals(false, AppStart.engineState("mixingPaused"));
        ((SeekBar) dialog.findViewById(R.id.chatroom_music_sound_seekbar)).setProgress(40);
        assertEquals(40, AppStart.engineState("mixingVolume"));

        // List loop: at the end of the first song the next one plays.
        AppStart.tap(dialog.findViewById(R.id.chatroom_music_play_mode_iv));
        View listLoop = AppStart.shownDialog().findViewById(R.id.chatroom_music_listloop_rl);
        assertTrue(AppStart.texts(listLoop).contains("列表循环"));
        AppStart.tap(listLoop);
        AppStart.passTime(Duration.ofSeconds(10));
        AppStart.settle();
        assertEquals(second.getAbsolutePath(), AppStart.engineState("mixingPath"));

        // Closing the dialog hands the playing song to the music service, which keeps it going.
        click(dialog.findViewById(R.id.chatroom_music_list_close_iv));
        AppStart.settle();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !MusicService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1);
        at = engine().getAudioMixingCurrentPosition();
        AppStart.passTime(Duration.ofSeconds(2));
        assertEquals(second.getAbsolutePath(), AppStart.engineState("mixingPath"));
        assertTrue(engine().getAudioMixingCurrentPosition() >= at + 2000);

        // Leaving the seat pauses the music.
        room.findViewById(R.id.chatroom_bottom_bar_xiamai_iv).performClick();
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        AppStart.settle();
        assertEquals(true, AppStart.engineState("mixingPaused"));
        controller.destroy();
    }

    @Test
    public void songsFoundOnTheDeviceAreChosenIntoTheLocalPlayListAndPlay() throws Exception {
        // Three songs on the device's storage, as its media index lists them.
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        String[] names = {"雨夜", "山谷", "清晨"};
        MatrixCursor index = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.IS_MUSIC});
        for (int i = 0; i < names.length; i++) {
            File song = new File(dir, names[i] + ".mp3");
            int frames = (int) Math.ceil((10 + i) * 44100.0 / 1152);
            byte[] bytes = new byte[frames * 417];
            for (int f = 0; f < frames; f++) {
                System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, 0, bytes, f * 417, 4);
            }
            Files.write(song.toPath(), bytes);
            index.addRow(new Object[]{song.getAbsolutePath(), frames * 1152L * 1000 / 44100, bytes.length, song.getName(), 1});
        }
        ShadowContentResolver.registerProviderInternal("media", new MediaIndex(index));

        ActivityController<ChatRoomActivity> controller = onSeat();
        AppStart.tapMoreMenu(controller.get(), "背景音乐");
        View dialog = AppStart.shownDialog().getWindow().getDecorView();
        for (View tab : AppStart.views(dialog, -1)) {
            if (tab instanceof TextView && "本地音乐".equals(((TextView) tab).getText().toString())) {
                click(tab);
            }
        }
        AppStart.settle();
        click(dialog.findViewById(R.id.chatroom_music_add_iv));

        // The local music screen (storage granted at the start) lists the songs found; choose two and save.
        Activity local = AppStart.openNextStarted();
        ListView found = local.findViewById(R.id.chatroom_localmusic_list_lv);
        AppStart.waitUntil("the songs found", () -> found.getChildCount() == 3);
        assertTrue(AppStart.texts(found).containsAll(java.util.Arrays.asList(names)));
        found.performItemClick(found.getChildAt(0), 0, 0);
        found.performItemClick(found.getChildAt(2), 2, 2);
        click(local.findViewById(R.id.chatroom_localmusic_confirm_btn));
        AppStart.settle();
        assertTrue(local.isFinishing());

        // They are in the play list; a tap mixes the chosen file into the channel.
        ListView list = (ListView) AppStart.views(dialog, R.id.chatroom_music_online_list_lv).get(1);
        AppStart.waitUntil("the play list", () -> list.getChildCount() == 2);
        List<String> shown = AppStart.texts(list);
        assertTrue(shown.toString(), shown.contains("雨夜") && shown.contains("清晨") && !shown.contains("山谷"));
        tapRow(list, 0);
        String playing = String.valueOf(AppStart.engineState("mixingPath"));
        assertTrue(playing, playing.equals(new File(dir, "雨夜.mp3").getAbsolutePath())
                || playing.equals(new File(dir, "清晨.mp3").getAbsolutePath()));
        assertEquals(false, AppStart.engineState("mixingPaused"));
        controller.destroy();
    }

    /** The device's media index of audio files (MediaStore), as the system keeps it. */
    public static class MediaIndex extends android.content.ContentProvider {
        private final MatrixCursor rows;

        MediaIndex(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            rows.moveToPosition(-1);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void musicIsOnlyOfferedOnASeatAndPlayWithNothingChosenAsksForASong() {
        mountStorage();
        ActivityController<ChatRoomActivity> controller = inRoom();
        Activity room = controller.get();
        List<String> menu = AppStart.texts(AppStart.openMoreMenu(room));
        assertTrue(menu.toString(), menu.contains("发红包") && !menu.contains("背景音乐") && !menu.contains("特效音"));
        AppStart.shownDialog().dismiss();
        AppStart.settle();

        takeSeat(room);
        AppStart.tapMoreMenu(room, "背景音乐");
        View dialog = AppStart.shownDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.chatroom_music_play_pause_iv));
        assertEquals(room.getString(R.string.chatroom_music_noselect_hint_str), AppStart.toastText());
        controller.destroy();
    }

    /** Taps the song's download button and waits until the file is there (the device reads its length). */
    private static File download(ListView songs, int row, int seconds) throws Exception {
        Object song = songs.getAdapter().getItem(row);
        File file = new File(MusicConstants.MUSIC_PATH + song.getClass().getMethod("getEncryptionPath").invoke(song) + ".mp3");
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000 + 16));
        TextView button = songs.getChildAt(row).findViewById(R.id.chatroom_music_download_tv);
        assertEquals(songs.getContext().getString(R.string.chatroom_music_online_download_str), button.getText().toString());
        button.performClick();
        AppStart.waitUntil("the download", () -> button.getVisibility() == View.GONE);
        assertEquals("100%", button.getText().toString());
        assertEquals(MusicConstants.MUSIC_PATH, file.getParent() + "/");
        return file;
    }

    /** A tap, then the moment ButterKnife's click debounce takes to reset. */
    static void click(View view) {
        view.performClick();
        AppStart.passTime(Duration.ofMillis(50));
    }

    /** Whether a view draws more than two colours: a word on its shape, not a plain square of colour. */
    private static boolean drawsAWord(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                colours.add(drawn.getPixel(x, y));
            }
        }
        return colours.size() > 2;
    }

    private static void tapRow(ListView list, int row) {
        View title = list.getChildAt(row).findViewById(R.id.chatroom_music_list_item_title_tv);
        int[] at = new int[2];
        int[] origin = new int[2];
        title.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + 5;
        float y = at[1] - origin[1] + title.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle();
    }

    /** A new user with the device's storage mounted logs in, enters the second room on home and takes seat 1. */
    static ActivityController<ChatRoomActivity> onSeat() {
        mountStorage();
        ActivityController<ChatRoomActivity> controller = inRoom();
        takeSeat(controller.get());
        return controller;
    }

    /**
     * The device's storage, mounted, at the root the app took when its classes loaded (under the
     * tests each run has a storage folder of its own, and the app keeps the first run's path).
     */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(MusicConstants.MUSIC_PATH).getParentFile().mkdirs();
    }

    private static ActivityController<ChatRoomActivity> inRoom() {
        return AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
    }

    private static void takeSeat(Activity room) {
        GridView seats = room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
        AppStart.waitUntil("the seats", () -> seats.getChildCount() == 8);
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.settle();
    }

    static RtcEngine engine() {
        return AgoraApplication.getInstance(RuntimeEnvironment.getApplication()).rtcEngine();
    }
}
