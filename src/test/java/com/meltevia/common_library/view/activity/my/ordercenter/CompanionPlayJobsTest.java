/*
 * Drives the companion-play features end to end under Robolectric; each test starts from a fresh
 * install and asserts on both views and backend state. The app holds the session of the number
 * logged in on the me tab, while the other party of an order acts through direct backend calls
 * with a token from logInElsewhere. Screens are reached by tapping a view and waiting in open for
 * the activity the app asks for, then building it. clickText and find search the view tree by text
 * or type, and allOrdersList and categoryPage pull fragments from their managers once they have
 * views. App timers are advanced with AppStart.passTime.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.chatmessage.ChatMessageConversationActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.play.AccompanyPlayHomeFragment;
import com.meltevia.common_library.view.activity.play.AccompanyPlaySkillConditionIDFragment;
import com.meltevia.common_library.view.activity.play.AccompanySkillManageEditActivity;
import com.meltevia.common_library.view.activity.play.ConversationOrderMyEvaluateActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Companion play past the order: the companion-play home, the companion's skill list and its order,
 * evaluations with the picture viewer and the user's own evaluation, the service started on the user's
 * consent, refunds answered by the companion. The other side of an order is played through the backend,
 * as its own app (or the H5 pages) would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionPlayJobsTest {

    /**
     * The app plays the companion when this number is logged in on the me tab; other tests log in
     * a user number there instead.
     */
    private static final String COMPANION_MOBILE = "13800138001";

    @Test
    public void thePlayHomeListsEachCategorysCompanionsFiltersThemAndOpensOne() {
        FragmentActivity home = start();
        clickText(home.findViewById(R.id.recycler_view_horizontal_tab_menu), "陪玩大厅");
        AccompanyPlayHomeFragment playHome = open(AccompanyPlayHomeFragment.class);

        // One tab a category, the menu's category (skillId 2) chosen, its companion listed.
        AppStart.waitUntil("the categories", () -> playHome.mTabLayout.getTabCount() == 2);
        // Checks the title in each tab's custom view against the i-th name, so both the order and
        // the count of categories are verified.
        for (int i = 0; i < 2; i++) {
            assertEquals(Arrays.asList("王者荣耀", "语音陪聊").get(i), ((TextView) playHome.mTabLayout.getTabAt(i).getCustomView()
                    .findViewById(R.id.accompanyplay_skillconditionids_tab_title)).getText().toString());
        }
        // Item 1 is the second tab; categoryPage below finds that page's fragment by skillId, not
        // by its pager position.
        assertEquals(1, playHome.vp_pager.getCurrentItem());
        AccompanyPlaySkillConditionIDFragment page = categoryPage(playHome, 2);
        RecyclerView list = page.mRecyclerView;
        AppStart.waitUntil("the companions", () -> AppStart.texts(list).contains("Companion Mia"));

        // The filter: girls only leaves no one; reset brings the category's companions back.
        AppStart.tap(playHome.mScreenLinearLayout);
        // The filter is a popup, so it is reached through the shadow application's latest popup
        // window rather than the activity's view tree.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        clickText(filter.getContentView(), "女");
        filter.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Confirming the 女 choice must dismiss the popup.
        assertTrue(!filter.isShowing());
        TextView none = page.tvDescriptionNoData;
        // Requiring both an empty adapter and the visible no-data text rules out a list that
        // simply has not loaded yet.
        AppStart.waitUntil("no companion", () -> list.getAdapter().getItemCount() == 0 && none.getVisibility() == View.VISIBLE);
        AppStart.tap(playHome.mScreenLinearLayout);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.tv_reset).performClick();
        AppStart.waitUntil("the companions again", () -> AppStart.texts(list).contains("Companion Mia"));
        // The popup is dismissed here by the test; the reset itself is not asserted to close it.
        again.dismiss();

        // Tapping the row's inner layout asks for the detail activity, which carries 302 as its
        // accompanyId extra.
        AppStart.tap(list.getChildAt(0).findViewById(R.id.ll_line_item_accompany_list_item));
        Activity detail = open(PlayDetailActivity.class);
        assertEquals("302", detail.getIntent().getStringExtra("accompanyId"));
        AppStart.waitUntil("the skill", () -> AppStart.texts(detail.getWindow().getDecorView()).contains("语音陪聊"));
        AppStart.tap(detail.findViewById(R.id.play_detail_down_back_ll));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theHomeBannerEntersItsRoomAndTheCompanionHallsBannerOpensItsSkill() throws Exception {
        FragmentActivity home = start();
        // Storage and audio permissions are granted through the shadow application before the
        // banner leads into a room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        ViewGroup homeBanner = home.findViewById(R.id.fragment_bv_banner);
        // The banner and a dialog are awaited together, so the dialog can be dismissed before it
        // would cover the banner.
        AppStart.waitUntil("the home banner", () -> homeBanner.getVisibility() == View.VISIBLE && AppStart.shownDialog() != null);
        AppStart.shownDialog().dismiss(); // the pop-up advert
        // The banner's first child holds its pages, and that holder's first child is the page
        // tapped.
        AppStart.tap(((ViewGroup) homeBanner.getChildAt(0)).getChildAt(0));
        AppStart.waitForRoomScreen("2001");

        Thread.sleep(2100); // a banner takes one tap in 2 s by the wall clock
        clickText(home.findViewById(R.id.recycler_view_horizontal_tab_menu), "陪玩大厅");
        AccompanyPlayHomeFragment playHome = open(AccompanyPlayHomeFragment.class);
        AppStart.waitUntil("the hall's banner", () -> playHome.mBannerView.getVisibility() == View.VISIBLE);
        // The same two-level path reaches the hall banner's first page, which should open the
        // detail of companion 301.
        AppStart.tap(((ViewGroup) playHome.mBannerView.getChildAt(0)).getChildAt(0));
        assertEquals("301", open(PlayDetailActivity.class).getIntent().getStringExtra("accompanyId"));
    }

    @Test
    public void theCompanionsVoicePlaysCountingDownInTheListAndOnTheSkillPage() throws Exception {
        FragmentActivity home = start();
        clickText(home.findViewById(R.id.recycler_view_horizontal_tab_menu), "陪玩大厅");
        RecyclerView list = categoryPage(open(AccompanyPlayHomeFragment.class), 2).mRecyclerView;
        AppStart.waitUntil("the companions", () -> AppStart.texts(list).contains("Companion Mia"));
        // The host's part: the player knows the served voice's length (12 s, as the skill says).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppStart.backend().getBaseUrl() + "/static/voice/302.mp3"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        // The first row is Companion Mia's; the 12 s length registered above is what the player
        // reports for its voice.
        View row = list.getChildAt(0);
        ImageView control = row.findViewById(R.id.iv_audio_control);
        TextView seconds = row.findViewById(R.id.tv_item_accompany_play_time);
        // Before playing, the row shows the full length and the play icon.
        assertEquals("12s", seconds.getText().toString());
        assertEquals(R.mipmap.ic_bofang, shadowOf(control.getDrawable()).getCreatedFromResId());

        AppStart.tap(row.findViewById(R.id.fl_item_accompany_play_voice));
        // 3.5 s after the tap, the row shows the pause icon and the counter has dropped from 12s
        // to 10s.
        AppStart.passTime(Duration.ofMillis(3500));
        assertEquals(R.mipmap.ic_zanting, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertEquals("10s", seconds.getText().toString());
        // This adds 10 s for 13.5 s in all, past the 12 s length, so playback completes and the
        // row resets to the play icon and 12s.
        AppStart.passTime(Duration.ofSeconds(10)); // the end
        assertEquals(R.mipmap.ic_bofang, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertEquals("12s", seconds.getText().toString());

        // Opening the row while it plays stops the voice. The list takes one tap a second by the wall clock.
        Thread.sleep(1100);
        AppStart.tap(row.findViewById(R.id.fl_item_accompany_play_voice));
        AppStart.passTime(Duration.ofMillis(1500));
        // 1.5 s into a second play the row is confirmed playing before it is opened.
        assertEquals(R.mipmap.ic_zanting, shadowOf(control.getDrawable()).getCreatedFromResId());
        Thread.sleep(1100);
        AppStart.tap(row.findViewById(R.id.ll_line_item_accompany_list_item));
        Activity detail = open(PlayDetailActivity.class);
        // The list row's icon back at play shows that opening the detail stopped the voice.
        assertEquals(R.mipmap.ic_bofang, shadowOf(control.getDrawable()).getCreatedFromResId());

        // The skill page: a tap plays, a second pauses, the end shows 已停止 and the full length.
        View voice = detail.findViewById(R.id.playdetail_bannerview_audio_rl);
        ImageView state = detail.findViewById(R.id.playdetail_bannerview_audio_iv);
        TextView length = detail.findViewById(R.id.playdetail_bannerview_audio_duration_tv);
        // The detail loads the voice length on its own, so waiting for 12s ensures the control is
        // ready.
        AppStart.waitUntil("the voice", () -> "12s".equals(length.getText().toString()));
        AppStart.tap(voice);
        AppStart.passTime(Duration.ofSeconds(2));
        // Two seconds after the first tap, the play drawable shows and the counter reads 11s.
        assertEquals(R.drawable.play_detail_audio_play, shadowOf(state.getBackground()).getCreatedFromResId());
        assertEquals("11s", length.getText().toString());
        // The second tap pauses: 3 s later the counter still reads 11s and the background is the
        // stop drawable.
        AppStart.tap(voice);
        AppStart.passTime(Duration.ofSeconds(3));
        assertEquals(R.drawable.play_detail_audio_stop, shadowOf(state.getBackground()).getCreatedFromResId());
        assertEquals("11s", length.getText().toString());
        // The third tap resumes, and 12 s more runs past the remaining length, leaving the stop
        // drawable and the full 12s.
        AppStart.tap(voice);
        AppStart.passTime(Duration.ofSeconds(12));
        assertEquals(R.drawable.play_detail_audio_stop, shadowOf(state.getBackground()).getCreatedFromResId());
        assertEquals("12s", length.getText().toString());
    }

    @Test
    public void theCompanionReordersTheSkillsAndFindsTheOrderOnReopening() throws Exception {
        FragmentActivity home = start();
        // Logged in as the companion; openSkillList relies on the me tab then reporting the user
        // as a companion.
        AppStart.logInFromTheMeTab(home, COMPANION_MOBILE);
        AccompanySkillManageEditActivity skills = openSkillList(home);
        RecyclerView list = skills.findViewById(R.id.rv_accompany_skill_manage_lv);
        AppStart.waitUntil("the skills", () -> skillNames(list).equals(Arrays.asList("王者荣耀", "语音陪聊")));
        TextView manage = skills.findViewById(R.id.tv_accompany_skill_manage_eidt_finish_btn);
        // One button toggles managing: it reads 管理 when idle and 保存 while managing.
        assertEquals("管理", manage.getText().toString());

        // Managing: the second skill dragged above the first, then saved.
        manage.performClick();
        assertEquals("保存", manage.getText().toString());
        // Holders at positions 0 and 1 must exist before the drag can be simulated.
        AppStart.waitUntil("the rows to drag", () -> list.findViewHolderForAdapterPosition(1) != null);
        // The drag is simulated without touch events: the private mTouchHelper field is read by
        // reflection and its onMove is called with the holder at position 1 as source and position
        // 0 as target.
        java.lang.reflect.Field touch = AccompanySkillManageEditActivity.class.getDeclaredField("mTouchHelper");
        touch.setAccessible(true);
        ((android.support.v7.widget.helper.ItemTouchHelper.Callback) touch.get(skills)).onMove(list,
                list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        manage.performClick();
        // The label returning to 管理 marks that the save has finished.
        AppStart.waitUntil("the order saved", () -> "管理".equals(manage.getText().toString()));
        skills.findViewById(R.id.ll_accompany_skill_manage_back_close).performClick();
        assertTrue(skills.isFinishing());

        RecyclerView reopened = openSkillList(home).findViewById(R.id.rv_accompany_skill_manage_lv);
        // A freshly opened list must show the saved order, so the reorder is stored, not only
        // shown.
        AppStart.waitUntil("the saved order", () -> skillNames(reopened).equals(Arrays.asList("语音陪聊", "王者荣耀")));
    }

    @Test
    public void anEvaluationShowsOnTheSkillItsListAndTheUsersOwnPageAndThePicturesOpen() throws Exception {
        FragmentActivity home = start();
        // The app holds the user's session; the companion acts through its own token from another
        // device.
        AppStart.logInFromTheMeTab(home, "13600136000");
        String userToken = UserInfoManager.getUserToken();
        String companionToken = logInElsewhere(COMPANION_MOBILE);
        String orderId = paidOrder(userToken, "301");
        // These calls step the order through the companion's accept and start, then the user's
        // consent and completion, in that order; each post fails the test unless the code is 200.
        post("/accompany/acceptOrder", companionToken, "{\"orderId\":\"" + orderId + "\"}");
        post("/accompany/openOrderService", companionToken, "{\"orderId\":\"" + orderId + "\"}");
        post("/accompany/acceptOpenOrderService", userToken, "{\"orderId\":\"" + orderId + "\"}");
        post("/accompany/completeOrder", userToken, "{\"orderId\":\"" + orderId + "\"}");
        // The H5 evaluation page saves the stars, tags and text.
        post("/accompany/saveOrderEvaluate", userToken, "{\"orderId\":\"" + orderId
                + "\",\"score\":4,\"evaluateTagIds\":[1,3],\"evaluateDesc\":\"Patient and skilled\"}");

        // The skill detail (home menu) shows it, with its tags.
        clickText(home.findViewById(R.id.recycler_view_horizontal_tab_menu), "Companion Mia");
        Activity detail = open(PlayDetailActivity.class);
        RecyclerView evaluations = detail.findViewById(R.id.play_detail_user_evaluation_ll_rv);
        AppStart.waitUntil("the evaluation", () -> AppStart.texts(evaluations).contains("Patient and skilled"));
        // Nonzero heights check that the evaluation rows are laid out, not just bound.
        assertTrue(evaluations.getHeight() > 0 && evaluations.getChildAt(0).getHeight() > 0);
        List<String> shown = AppStart.texts(detail.findViewById(R.id.play_detail_user_evaluation_ll_flowlayout));
        // Two tags show a count of 1, matching the two tag ids saved, and 声音好听 shows with no
        // count; on failure the message prints every text found.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("技术好 1", "耐心 1", "声音好听")));

        // Its list, by a tag: none chosen "声音好听", one "技术好".
        evaluations.getChildAt(0).performClick();
        // Tapping the first evaluation opens the full evaluation list.
        Activity all = open(PlayEvaluationActivity.class);
        RecyclerView rows = all.findViewById(R.id.play_eval_rv);
        AppStart.waitUntil("the list", () -> AppStart.texts(rows).contains("Patient and skilled"));
        // With a single evaluation of score 4, the average shows as 4.0.
        assertEquals("4.0", ((TextView) all.findViewById(R.id.play_eval_score_tv)).getText().toString());
        AppStart.passTime(java.time.Duration.ofSeconds(1)); // the list takes one tap in 0.5 s
        clickText(all.findViewById(R.id.play_eval_flowlayout), "声音好听");
        // Choosing 声音好听, which no evaluation carries, leaves the list empty and shows the
        // no-evaluation text.
        AppStart.waitUntil("no evaluation", () -> rows.getAdapter().getItemCount() == 0
                && all.findViewById(R.id.play_eval_none_tv).getVisibility() == View.VISIBLE);
        all.findViewById(R.id.play_eval_back_iv).performClick();
        assertTrue(all.isFinishing());

        // The skill's pictures: the banner opens the viewer on the one tapped, swiping goes on, back closes it.
        ViewGroup banner = (ViewGroup) find(detail.getWindow().getDecorView(), com.youth.banner.Banner.class);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        AppStart.waitUntil("the pictures", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Activity viewer = open(PictureViewerActivity.class);
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.picture_view_pager);
        // The skill has two pictures, so the viewer's pager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // A back key event must finish the viewer.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());

        // The chat with the companion: the order's card leads to the user's own evaluation.
        detail.findViewById(R.id.play_detail_at_tv).performClick();
        Activity chat = open(ChatMessageConversationActivity.class);
        // The conversation's view comes from the fragment hosted in the chat's conversation
        // container.
        View conversation = ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.chatmessage_conversation_conversation).getView();
        AppStart.waitUntil("the order card", () -> AppStart.texts(conversation).contains("我的评价"));
        clickText(conversation, "我的评价");
        Activity mine = open(ConversationOrderMyEvaluateActivity.class);
        // The evaluation screen's url extra must end with the order's evaluation path and this
        // order's id.
        assertTrue(mine.getIntent().getStringExtra("url").endsWith("/mineOrderAppraiseDtl?orderId=" + orderId));
        assertTrue(AppStart.texts(mine.getWindow().getDecorView()).contains("我的评价"));
    }

    @Test
    public void theUserAgreesOnTheChatCardAndTheServiceStarts() throws Exception {
        FragmentActivity home = start();
        AppStart.logInFromTheMeTab(home, "13600136000");
        String userToken = UserInfoManager.getUserToken();
        String companionToken = logInElsewhere(COMPANION_MOBILE);
        String orderId = paidOrder(userToken, "301");

        clickText(home.findViewById(R.id.recycler_view_horizontal_tab_menu), "Companion Mia");
        Activity detail = open(PlayDetailActivity.class);
        AppStart.waitUntil("the skill", () -> AppStart.texts(detail.getWindow().getDecorView()).contains("王者荣耀"));
        detail.findViewById(R.id.play_detail_at_tv).performClick();
        Activity chat = open(ChatMessageConversationActivity.class);
        View conversation = ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.chatmessage_conversation_conversation).getView();
        TextView bar = chat.findViewById(R.id.tv_conversation_top_notify_order_now_status_des);
        // A paid order not yet accepted shows 待接单 on the chat's order bar.
        AppStart.waitUntil("the order bar", () -> "待接单".equals(bar.getText().toString()));
        View dot = home.findViewById(R.id.ll_personal_ordercenter_dot_iv);
        // The order centre's dot stays hidden until the companion acts.
        assertEquals(View.GONE, dot.getVisibility());
        // The companion accepts: its card updates the open chat's bar and shows the order centre's dot.
        post("/accompany/acceptOrder", companionToken, "{\"orderId\":\"" + orderId + "\"}");
        // The accept card, the bar's 待服务 and the dot must all follow from the companion's backend
        // call with no action in the app.
        AppStart.waitUntil("the accepted order", () -> AppStart.texts(conversation).contains("大神已接单，请等待服务")
                && "待服务".equals(bar.getText().toString()) && dot.getVisibility() == View.VISIBLE);
        // Visibility alone is not enough here: the dot must be shown in the hierarchy, laid out
        // with a width, and carry a drawable.
        AppStart.waitUntil("the dot drawn on the order centre's row", () -> dot.isShown() && dot.getWidth() > 0 && ((ImageView) dot).getDrawable() != null);
        // The companion starts the service: it waits for the user's consent.
        post("/accompany/openOrderService", companionToken, "{\"orderId\":\"" + orderId + "\"}");
        // Starting the service leaves the bar at 待服务 until the user consents.
        AppStart.waitUntil("the card and the order bar", () -> AppStart.texts(conversation).contains("大神请求开始服务，是否同意？")
                && "待服务".equals(bar.getText().toString()));
        // Tapping 同意 on the card gives consent; the card then reads 已同意.
        clickText(conversation, "同意");
        AppStart.waitUntil("the consent", () -> AppStart.texts(conversation).contains("已同意"));
        // The backend's first order for the logged-in user must now hold status 4.
        assertEquals(4, AppStart.backend().ordersOf(UserInfoManager.getKeyUserId()).get(0).getIntValue("status"));
    }

    @Test
    public void theCompanionAgreesToOneRefundAndRefusesAnotherInTheOrderCentre() throws Exception {
        FragmentActivity home = start();
        AppStart.logInFromTheMeTab(home, COMPANION_MOBILE);
        // The roles are swapped from the previous tests: the app is the companion and the user
        // acts from outside.
        String userToken = logInElsewhere("13600136000");
        String userId = AppStart.backend().userOfToken(userToken);
        String agreed = paidOrder(userToken, "301");
        String refused = paidOrder(userToken, "302");
        // After paying for two orders the user holds 50 gold.
        assertEquals(50, AppStart.backend().goldOf(userId));
        // The user asks for both back ("退款" on an order not yet accepted).
        post("/accompany/cancelOrder", userToken, "{\"orderId\":\"" + agreed + "\"}");
        post("/accompany/cancelOrder", userToken, "{\"orderId\":\"" + refused + "\"}");

        FragmentActivity centre = openOrderCentre(home);
        // A one-element array lets the waiting lambda keep the list it finds.
        RecyclerView[] taken = new RecyclerView[1];
        // The wait retries because allOrdersList returns null until the page fragment has a view;
        // both orders must be bound.
        AppStart.waitUntil("the orders taken", () -> (taken[0] = allOrdersList(centre, 1)) != null && taken[0].getChildCount() == 2);
        // Newest first: the second order above the first.
        View refusedRow = taken[0].getChildAt(0);
        View agreedRow = taken[0].getChildAt(1);
        assertEquals("退款待确认", state(agreedRow));
        // On a refund awaiting confirmation, the pay button is labelled 同意退款.
        assertEquals("同意退款", ((TextView) agreedRow.findViewById(R.id.my_order_center_list_bottom_pay_tv)).getText().toString());

        agreedRow.findViewById(R.id.my_order_center_list_bottom_pay_tv).performClick();
        AppStart.waitUntil("the refund", () -> "已退款".equals(state(taken[0].getChildAt(1))));
        // The agreed refund raises the user's gold from 50 to 80, returning 30.
        assertEquals(80, AppStart.backend().goldOf(userId));
        refusedRow.findViewById(R.id.my_order_center_list_bottom_cancelorder_tv).performClick();
        AppStart.waitUntil("the refusal", () -> "已拒绝退款".equals(state(taken[0].getChildAt(0))));
        // Refusing the other refund leaves the gold at 80.
        assertEquals(80, AppStart.backend().goldOf(userId));
        // The backend's order at index 1 for this user holds status 10.
        assertEquals(10, AppStart.backend().ordersOf(userId).get(1).getIntValue("status"));
    }

    @Test
    public void anOrderNotAcceptedInTimeCountsDownAndClosesAsRefusedWithTheGoldBack() throws Exception {
        FragmentActivity home = start();
        AppStart.logInFromTheMeTab(home, COMPANION_MOBILE);
        // A separate user number keeps this gold balance apart from the refund test's user.
        String userToken = logInElsewhere("13700137000");
        String userId = AppStart.backend().userOfToken(userToken);
        paidOrder(userToken, "301");
        // One paid order leaves this user 70 gold.
        assertEquals(70, AppStart.backend().goldOf(userId));

        RecyclerView[] taken = new RecyclerView[1];
        FragmentActivity centre = openOrderCentre(home);
        AppStart.waitUntil("the order", () -> (taken[0] = allOrdersList(centre, 1)) != null && taken[0].getChildCount() == 1);
        TextView countdown = taken[0].getChildAt(0).findViewById(R.id.my_order_center_list_bottom_countdown_tv);
        // The countdown must read 4 minutes and some seconds, so a little under five minutes
        // remain; on failure the message shows the text.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("剩余时间：4分\\d+秒"));
        // Five minutes of app time run out the countdown, and the row flips to 已拒绝接单 with the
        // countdown hidden and no reload.
        AppStart.passTime(Duration.ofMinutes(5));
        assertEquals("已拒绝接单", state(taken[0].getChildAt(0)));
        assertEquals(View.GONE, countdown.getVisibility());

        // Asked again, the backend has closed it as refused and given the gold back.
        FragmentActivity again = openOrderCentre(home);
        // A newly opened order centre must show the same closed state, now loaded from the
        // backend.
        AppStart.waitUntil("the closed order", () -> (taken[0] = allOrdersList(again, 1)) != null && taken[0].getChildCount() == 1
                && "已拒绝接单".equals(state(taken[0].getChildAt(0))));
        assertEquals(7, AppStart.backend().ordersOf(userId).get(0).getIntValue("status"));
        // The gold returns from 70 to 100, giving back the 30 paid.
        assertEquals(100, AppStart.backend().goldOf(userId));
    }

    /** Starts the app to its home screen. */
    private static FragmentActivity start() {
        AppStart.freshInstall();
        AppStart.runSplash();
        // The first activity started after the splash is taken as the home and cast to
        // FragmentActivity.
        return (FragmentActivity) AppStart.openNextStarted();
    }

    /** The skill settings page of the me tab (H5), whose link, completed with the user the app names, opens the companion's skill list. */
    private static AccompanySkillManageEditActivity openSkillList(FragmentActivity home) throws Exception {
        home.findViewById(R.id.home_group_button3).performClick();
        // The wait only ends once the logged-in user is a companion, so this helper needs a
        // companion login.
        AppStart.waitUntil("the companion's me tab", () -> UserInfoManager.getIsAccompany() == 1);
        // The skill-management row is tapped until the app asks for MainWebView.
        Activity page = open(MainWebView.class, home.findViewById(R.id.rl_personal_skillmanage));
        WebView web = page.findViewById(R.id.webview);
        // The first href in the page the web view shows is extracted; the test fails if the page
        // has none.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(AppStart.showPage(web));
        assertTrue(link.find());
        // The link gets the userId returned by the bridge's getUserInfo appended, then goes to the
        // web view client as a navigation, which makes the app ask for the skill list activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1) + AppStart.bridgeCall(web, "getUserInfo", "").getString("userId"));
        return open(AccompanySkillManageEditActivity.class);
    }

    private static FragmentActivity openOrderCentre(FragmentActivity home) {
        home.findViewById(R.id.home_group_button3).performClick();
        AppStart.waitUntil("the companion's me tab", () -> UserInfoManager.getIsAccompany() == 1);
        // Like openSkillList, this waits for the companion flag, then taps the order-centre row
        // until MyOrderCenterActivity is asked for.
        return open(MyOrderCenterActivity.class, home.findViewById(R.id.rl_personal_ordercenter));
    }

    /** The list of the order centre's "all" filter on one side (1: orders taken), once its page is made. */
    private static RecyclerView allOrdersList(FragmentActivity centre, int side) {
        // Searches two levels, each top fragment's child fragments, for the page whose status type
        // is -1 and whose title type equals side; it returns null while no such page has a view,
        // so callers retry inside waitUntil.
        for (Fragment shell : centre.getSupportFragmentManager().getFragments()) {
            for (Fragment page : shell.getChildFragmentManager().getFragments()) {
                OrderStatusEntity filter = (OrderStatusEntity) page.getArguments().getSerializable("orderTabType");
                if (filter.getStatusType() == -1 && page.getArguments().getInt("order_center_title_type") == side && page.getView() != null) {
                    return page.getView().findViewById(R.id.fragment_ordercenter_rv);
                }
            }
        }
        return null;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.my_order_center_list_orderstate_tv)).getText().toString();
    }

    /** The category's page on the play home, once it is made. */
    private static AccompanyPlaySkillConditionIDFragment categoryPage(AccompanyPlayHomeFragment playHome, int skillId) {
        // Every fragment of the play home's manager is scanned on each try; if several match the
        // skillId, the last one wins, and the wait ends once one has a view.
        AccompanyPlaySkillConditionIDFragment[] page = new AccompanyPlaySkillConditionIDFragment[1];
        AppStart.waitUntil("the category's page", () -> {
            for (Fragment fragment : playHome.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AccompanyPlaySkillConditionIDFragment && fragment.getView() != null
                        && ((AccompanyPlaySkillConditionIDFragment) fragment).getChannelEntityData().getSkillId() == skillId) {
                    page[0] = (AccompanyPlaySkillConditionIDFragment) fragment;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static List<String> skillNames(RecyclerView list) {
        // Only rows currently attached as children are read, in their on-screen order.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_accompany_skill_manage_skil_name)).getText().toString());
        }
        return names;
    }

    /** An order of the skill placed by the user and paid in gold, as their app does. */
    private static String paidOrder(String userToken, String accompanyId) throws Exception {
        // The order is saved for the given companion with amount 1, then paid with payType 0; the
        // id comes from the save reply's data.
        String orderId = post("/accompany/saveAccompanyOrder", userToken, "{\"accompanyId\":\"" + accompanyId
                + "\",\"serviceTime\":\"2026-01-01 20:00:00\",\"amount\":1}").getString("orderId");
        post("/accompany/payOrder", userToken, "{\"orderId\":\"" + orderId + "\",\"payType\":0}");
        return orderId;
    }

    /** Logs a number in on another device; answers the session token. */
    private static String logInElsewhere(String mobile) throws Exception {
        return AppStart.logInElsewhere(mobile).getString("token");
    }

    private static JSONObject post(String path, String token, String body) throws Exception {
        JSONObject reply = AppStart.call(path, token, body);
        // Fails the test, with the path and the backend message, unless the reply code is 200;
        // returns the data object.
        assertEquals(path + ": " + reply.getString("msg"), 200, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    /** Waits for the app to ask for an activity of this class (others it asked for are passed over) and starts it. */
    private static <A extends Activity> A open(Class<A> type) {
        return open(type, null);
    }

    /** The same, tapping the view until the app asks for it (the me tab takes one tap a second). */
    private static <A extends Activity> A open(Class<A> type, View tapped) {
        // A one-element array carries the intent out of the waiting lambda.
        Intent[] found = new Intent[1];
        AppStart.waitUntil("the " + type.getSimpleName(), () -> {
            if (tapped != null) {
                // When a view is given, it is tapped again on every try until the wanted request
                // appears.
                AppStart.tap(tapped);
            }
            // Each try takes the next started intent; requests for other classes are consumed and
            // dropped.
            Intent next = AppStart.nextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // The activity is built from the intent the app sent and run through setup, from creation
        // to visible.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Taps the first view showing the text (or holding it) in the tree, once it shows. */
    private static void clickText(View root, String text) {
        View[] found = new View[1];
        // The search is repeated until a matching view appears, then the match is clicked once.
        AppStart.waitUntil("\"" + text + "\"", () -> (found[0] = find(root, text)) != null);
        found[0].performClick();
    }

    private static View find(View view, String text) {
        // A view that is not visible cuts off its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching text view is returned as is when it is clickable or has no view parent;
            // otherwise its nearest clickable ancestor is returned.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : clickable(view);
        }
        // Children are searched depth-first in child order, so the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree. */
    private static View find(View view, Class<? extends View> type) {
        // Unlike the text search, this one does not skip views that are not visible.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest clickable view holding this one (a list row, a tag), or the view itself. */
    private static View clickable(View view) {
        // Walks up while the parent is a View, returning the first clickable one, and falls back
        // to the view itself when none is.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                return at;
            }
        }
        return view;
    }
}
