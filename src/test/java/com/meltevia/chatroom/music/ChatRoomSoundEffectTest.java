/*
 * Robolectric tests for the room's sound-effect dialog, opened from the more menu. One test
 * reorders the list by dragging a row in the edit dialog, saves, and checks that the order holds
 * after the dialog is closed and reopened. The other taps an effect and watches the engine's
 * playing-effects map until it empties. The helpers scroll each position into view before reading
 * it, because a RecyclerView has view holders only for rows it has laid out. The drag helper
 * builds a long press followed by a move, with simulated time passing between touch events.
 */
package com.meltevia.chatroom.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sound effects in the voice room: the user's list from the backend, played through the engine, reordered and saved. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSoundEffectTest {

    @Test
    public void theUsersEffectsAreReorderedAndSavedForNextTime() {
        ActivityController<ChatRoomActivity> controller = ChatRoomMusicTest.onSeat();
        AppStart.tapMoreMenu(controller.get(), "特效音");
        RecyclerView effects = AppStart.shownDialog().findViewById(R.id.chatroom_sound_effect_lv);
        // A new user's default set, then the edit entry.
        assertEquals(Arrays.asList("鼓掌", "欢呼", "笑声", "尴尬", effects.getContext().getString(R.string.chatroom_sound_effect_lastitem_str)), names(effects));

        // The edit entry: drag the first effect below the second, save.
        item(effects, 4).performClick();
        // Position 4 is the fifth row, the edit entry, and clicking it makes the edit dialog the
        // shown dialog.
        Dialog edit = AppStart.shownDialog();
        RecyclerView list = edit.findViewById(R.id.chatroom_sound_edit_lv);
        // The edit list holds only the four effects, with no edit entry, so a count of 4 means it
        // is fully laid out before the drag reads its children.
        AppStart.waitUntil("the list to edit", () -> list.getChildCount() == 4);
        drag(list, 0, 1);
        ChatRoomMusicTest.click(edit.findViewById(R.id.chatroom_sound_edit_commit_btn));
        AppStart.settle();
        // The first dialog's list shows the saved order at once; subList(0, 4) drops the trailing
        // edit entry.
        assertEquals(Arrays.asList("欢呼", "鼓掌", "笑声", "尴尬"), names(effects).subList(0, 4));

        // Opened again, the list comes from the backend in the saved order.
        effects.getRootView().findViewById(R.id.chatroom_sound_effect_close_iv).performClick();
        // Settling lets the closed dialog go away, so that the next shownDialog call returns the
        // reopened one.
        AppStart.settle();
        AppStart.tapMoreMenu(controller.get(), "特效音");
        RecyclerView again = AppStart.shownDialog().findViewById(R.id.chatroom_sound_effect_lv);
        // Five items means the four effects plus the edit entry, so the list is fully reloaded
        // before its order is checked.
        AppStart.waitUntil("the list again", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("欢呼", "鼓掌", "笑声", "尴尬"), names(again).subList(0, 4));
        controller.destroy();
    }

    @Test
    public void anEffectPlaysThroughTheEnginesEffectManagerUntilItsEnd() {
        ActivityController<ChatRoomActivity> controller = ChatRoomMusicTest.onSeat();
        AppStart.tapMoreMenu(controller.get(), "特效音");
        RecyclerView effects = AppStart.shownDialog().findViewById(R.id.chatroom_sound_effect_lv);
        // Row 1 is the second effect, and the map below is expected to hold it under key 2.
        item(effects, 1).performClick();
        Map<?, ?> playing = (Map<?, ?>) AppStart.engineState("playingEffects");
        assertTrue(String.valueOf(playing.get(2)), String.valueOf(playing.get(2)).endsWith("/static/effect/2.mp3"));
        // Each poll advances simulated time by 100 ms, so playback can run to its end; an empty
        // map means the effect has finished.
        AppStart.waitUntil("the effect's end", () -> {
            AppStart.passTime(Duration.ofMillis(100));
            return playing.isEmpty();
        });
        controller.destroy();
    }

    /** The names of all items, each scrolled into view in turn. */
    private static List<String> names(RecyclerView list) {
        // Waits for an adapter with at least one item, so the loop below does not read an empty or
        // missing adapter.
        AppStart.waitUntil("the effects", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // item scrolls every position into view first, so rows beyond the screen are read as
            // well.
            names.add(((TextView) item(list, i).findViewById(R.id.chatroom_sound_effect_list_item_title_tv)).getText().toString());
        }
        return names;
    }

    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppStart.waitUntil("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // The wait above guarantees a non-null view holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the row and moves it down onto the other row, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) {
        // getChildAt counts laid-out children, not adapter positions, so from and to must be rows
        // on screen.
        View row = list.getChildAt(from);
        View target = list.getChildAt(to);
        float x = row.getWidth() / 2f;
        // The touch point is the row's centre; for example, a row with top 0 and height 100 gives
        // y = 50.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 700 ms passes Android's default long-press timeout of 500 ms, so the press
        // starts a drag.
        AppStart.passTime(Duration.ofMillis(700));
        // The finger ends 90% of the way down the target; for example, a target with top 100 and
        // height 100 gives end = 190.
        float end = target.getTop() + target.getHeight() * 0.9f;
        for (int step = 1; step <= 10; step++) {
            AppStart.passTime(Duration.ofMillis(20));
            // Ten moves of 20 ms each go from y to end in equal parts; with y = 50 and end = 190,
            // step 5 is at 120.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + (end - y) * step / 10, 0));
        }
        AppStart.passTime(Duration.ofMillis(100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // The pause after the finger lifts lets the drop finish before the caller commits.
        AppStart.passTime(Duration.ofMillis(500));
    }
}
