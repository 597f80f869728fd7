package com.meltevia.chatroom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.util.UserInfoManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The voice room's games, opened from the room's game banner and paid in the user's gold. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGamesTest {

    @Test
    public void eggGameBuysHammersAndPlaysTenPrizesIntoTheBackpack() {
        Activity game = openGame(0, "13700137001");
        String userId = UserInfoManager.getKeyUserId();
        TextView hammers = game.findViewById(R.id.chatroom_egggame_hammer_amount_tv);
        AppStart.waitUntil("the hammer count", () -> "0".equals(hammers.getText().toString()));
        AppStart.settle();

        // No hammers: ×1 opens the hammer dialog instead of playing; buy 10 at 2 gold each.
        game.findViewById(R.id.chatroom_egggame_hit_one_ll).performClick();
        Dialog buy = AppStart.shownDialog();
        AppStart.settle();
        ((EditText) buy.findViewById(R.id.chatroom_egggame_purchase_hammer_edit)).setText("10");
        assertEquals(View.GONE, buy.findViewById(R.id.chatroom_egggame_purchase_hammer_gold_shortage_tv).getVisibility());
        buy.findViewById(R.id.chatroom_egggame_purchase_hammer_submit).performClick();
        AppStart.waitUntil("the hammers bought", () -> "10".equals(hammers.getText().toString()));
        assertEquals(80, AppStart.backend().goldOf(userId));

        // ×10: ten prizes and the first milestone's, shown and put into the backpack.
        AppStart.backend().seedGames(14);
        AppStart.settle();
        game.findViewById(R.id.chatroom_egggame_hit_ten_ll).performClick();
        AppStart.waitUntil("the prizes", () -> {
            AppStart.passTime(Duration.ofMillis(200));
            Dialog shown = AppStart.shownDialog();
            return shown != null && shown.findViewById(R.id.chatroom_egggame_win_prizes_rv) != null;
        });
        assertEquals("0", hammers.getText().toString());
        int won = 0;
        for (int count : AppStart.backend().backpackOf(userId).values()) {
            won += count;
        }
        assertEquals(11, won);
        Dialog prizes = AppStart.shownDialog();
        assertEquals(AppStart.backend().backpackOf(userId).size(),
                ((RecyclerView) prizes.findViewById(R.id.chatroom_egggame_win_prizes_rv)).getAdapter().getItemCount());
        prizes.findViewById(R.id.chatroom_egggame_win_prizes_ok_ll).performClick();

        // My records: the play; today's ranking: me first (each list has height and shows its row); the rules page.
        AppStart.settle();
        game.findViewById(R.id.chatroom_egggame_prize_iv).performClick();
        AppStart.waitUntil("my records", () -> items(R.id.chatroom_egggame_prize_rv) == 1);
        waitForRow(AppStart.shownDialog().findViewById(R.id.chatroom_egggame_prize_rv), R.id.chatroom_egggame_prize_list_gametype_tv, "砸蛋10次");
        AppStart.shownDialog().findViewById(R.id.chatroom_egggame_prize_close_iv).performClick();
        AppStart.settle();
        game.findViewById(R.id.chatroom_egggame_rank_iv).performClick();
        AppStart.waitUntil("today's ranking", () -> items(R.id.chatroom_egggame_rangking_rv) == 1);
        waitForRow(AppStart.shownDialog().findViewById(R.id.chatroom_egggame_rangking_rv), R.id.chatroom_egggame_rank_list_user_title_tv, "User7001");
        AppStart.shownDialog().findViewById(R.id.chatroom_egggame_rank_close_iv).performClick();
        AppStart.settle();
        game.findViewById(R.id.chatroom_egggame_rule_iv).performClick();
        AppStart.waitUntil("the rules page", () -> {
            android.webkit.WebView page = find(AppStart.shownDialog(), android.webkit.WebView.class);
            return page != null && String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/h5/EggGameRule");
        });
    }

    @Test
    public void treasureBoxIsPutWithGoldAndExploredForItsPool() {
        Activity game = openGame(1, "13700137002");
        String userId = UserInfoManager.getKeyUserId();
        AppStart.settle();

        // Put a box of 50 gold for 5 explores, with 3 tail numbers: the first draw's and two more.
        int tail = new java.util.Random(21).nextInt(10);
        game.findViewById(R.id.chatroom_treasurebox_put_btn_ll).performClick();
        AppStart.waitUntil("the tail numbers", () -> items(R.id.chatroom_treasurebox_put_number_rv) == 10);
        AppStart.settle();
        RecyclerView numbers = AppStart.shownDialog().findViewById(R.id.chatroom_treasurebox_put_number_rv);
        for (int number : new int[]{tail, (tail + 1) % 10, (tail + 2) % 10}) {
            numbers.findViewHolderForAdapterPosition(number).itemView.performClick();
        }
        AppStart.shownDialog().findViewById(R.id.chatroom_treasurebox_put_save_btn_ll).performClick();
        RecyclerView boxes = game.findViewById(R.id.chatroom_treasurebox_rv);
        AppStart.waitUntil("the box in the room", () -> boxes.getChildCount() == 1);
        assertEquals(50, AppStart.backend().goldOf(userId));
        AppStart.settle();

        // Too little gold for the price (10): the recharge prompt, no explore.
        AppStart.backend().setGold(userId, 5);
        View explore = boxes.getChildAt(0).findViewById(R.id.chatroom_treasurebox_list_item_btn_ll);
        explore.performClick();
        AppStart.waitUntil("the recharge prompt", () -> shownTexts().contains("金币不足"));
        AppStart.shownDialog().dismiss();
        assertEquals(5, AppStart.backend().goldOf(userId));

        // With gold: the drawn tail is the box's, so the explore wins the pool's share (50 / 5).
        AppStart.backend().setGold(userId, 50);
        AppStart.backend().seedGames(21);
        AppStart.settle();
        explore.performClick();
        AppStart.waitUntil("the explore result", () -> AppStart.shownDialog() != null
                && AppStart.shownDialog().findViewById(R.id.chatroom_boxgame_win_prizes_title_tv) != null);
        List<String> shown = shownTexts();
        assertTrue(shown.toString(), shown.contains("恭喜您，探险成功") && shown.contains("-10") && shown.contains("+10"));
        assertEquals(50, AppStart.backend().goldOf(userId));

        // Its details: the owner and the explorer's result.
        AppStart.shownDialog().findViewById(R.id.chatroom_boxgame_win_prizes_detail_ll).performClick();
        Activity detail = AppStart.openNextStarted();
        AppStart.waitUntil("the explorers", () -> ((RecyclerView) detail.findViewById(R.id.rv_explore_detail)).getChildCount() == 1);
        assertEquals("User7002", ((TextView) detail.findViewById(R.id.tv_box_owner_name)).getText().toString());
    }

    @Test
    public void magicAlchemySmeltsBackpackMaterialsAtTheTargetsRate() {
        Activity game = openGame(2, "13700137003");
        String userId = UserInfoManager.getKeyUserId();
        RecyclerView materials = game.findViewById(R.id.chatroom_magic_material_rv);
        RecyclerView mine = game.findViewById(R.id.chatroom_magic_my_material_rv);
        View play = game.findViewById(R.id.chatroom_magic_play_btn_ll);
        AppStart.waitUntil("the target's materials", () -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 2);
        AppStart.settle();
        // The targets' carousel has height and shows a target.
        waitForRow(game.findViewById(R.id.chatroom_magic_dsv), R.id.chatroom_magic_target_list_item_icon_iv, null);

        // Nothing in the backpack: the shortfall (3 玫瑰, 2 棒棒糖) for 90 gold; buying it.
        play.performClick();
        AppStart.waitUntil("the shortfall", () -> AppStart.shownDialog() != null
                && AppStart.shownDialog().findViewById(R.id.common_remind_dialog_right_btn_tv) != null);
        AppStart.shownDialog().findViewById(R.id.common_remind_dialog_right_btn_tv).performClick();
        AppStart.waitUntil("the materials bought", () -> mine.getAdapter().getItemCount() == 2);
        assertEquals(10, AppStart.backend().goldOf(userId));
        Map<Integer, Integer> bought = AppStart.backend().backpackOf(userId);
        assertEquals("{1=3, 2=2}", bought.toString());
        AppStart.settle();

        // Seed 1 draws 85 of 100, over the rate (50): failed, the materials kept; closing returns them.
        AppStart.backend().seedGames(1);
        play.performClick();
        waitForSmelt();
        assertTrue(AppStart.backend().backpackOf(userId).isEmpty());
        AppStart.shownDialog().findViewById(R.id.chatroom_magicgame_win_prizes_close_ll).performClick();
        AppStart.waitUntil("the materials returned", () -> AppStart.backend().backpackOf(userId).equals(bought));
        AppStart.settle();

        // Seed 2 draws 8: the target gift (城堡) instead of the materials, a big win on the room's banner.
        AppStart.backend().seedGames(2);
        play.performClick();
        waitForSmelt();
        assertTrue(shownTexts().toString(), shownTexts().contains("x1"));
        assertEquals("{3=1}", AppStart.backend().backpackOf(userId).toString());
        View roomBanner = room.findViewById(R.id.chatroom_gift_top_banner_rl);
        AppStart.waitUntil("the win on the room's banner", () -> roomBanner.getVisibility() == View.VISIBLE);
    }

    private static void waitForSmelt() {
        AppStart.waitUntil("the smelt's result", () -> {
            AppStart.passTime(Duration.ofMillis(200));
            return AppStart.shownDialog() != null
                    && AppStart.shownDialog().findViewById(R.id.chatroom_magicgame_win_prizes_title_tv) != null;
        });
    }

    /** Waits until the list has height and a row's view of that id has height and shows the text (if one is given). */
    private static void waitForRow(View list, int rowViewId, String text) {
        AppStart.waitUntil("a row of the list shown", () -> {
            View row = AppStart.shown(list, rowViewId);
            return list.getHeight() > 0 && row != null && row.getHeight() > 0
                    && (text == null || text.equals(((TextView) row).getText().toString()));
        });
    }

    /** The texts of the dialog on top (none when none is shown). */
    private static List<String> shownTexts() {
        Dialog shown = AppStart.shownDialog();
        return shown == null ? new java.util.ArrayList<>() : AppStart.texts(shown.getWindow().getDecorView());
    }

    /** The items of a list in the dialog on top (-1 when not there). */
    private static int items(int listId) {
        Dialog shown = AppStart.shownDialog();
        View list = shown == null ? null : shown.findViewById(listId);
        return list == null || ((RecyclerView) list).getAdapter() == null ? -1 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static <T extends View> T find(Dialog dialog, Class<T> type) {
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The room the game was opened from, and the game. */
    private Activity room;
    private ActivityController<ChatRoomActivity> roomController;
    private ActivityController<? extends Activity> gameController;

    /** Ends the game and the room (the egg game's progress polling with them). */
    @After
    public void leave() {
        if (gameController != null) {
            gameController.destroy();
        }
        if (roomController != null) {
            roomController.destroy();
        }
    }

    /** Logs in, enters the first room and taps the game banner once it shows the game at index. */
    private Activity openGame(int index, String phone) {
        Activity home = AppStart.newUserOnHome(phone);
        Intent next = AppStart.tapRoomOnHome(home, 1);
        roomController = Robolectric.buildActivity(ChatRoomActivity.class, next).setup();
        room = roomController.get();
        View banner = room.findViewById(R.id.chatroom_game_bannerview);
        AppStart.waitUntil("the game banner", () -> banner.getVisibility() == View.VISIBLE);
        AppStart.settle();
        for (int i = 0; i < index; i++) {
            AppStart.passTime(Duration.ofSeconds(3));
        }
        ((ViewGroup) banner).getChildAt(0).performClick();
        Intent game = AppStart.nextStartedActivity();
        try {
            gameController = Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return gameController.get();
    }
}
