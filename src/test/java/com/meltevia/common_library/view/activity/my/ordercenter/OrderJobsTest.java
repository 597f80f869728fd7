/*
 * Drives the app under Robolectric from a fresh install: log in by SMS through the me tab, open
 * the first home-menu skill, place an order, let the Alipay hand-off report a cancelled payment,
 * then cancel the still-unpaid order from the order centre. Screens are reached through
 * AppStart.openNextStarted or nextStartedActivity, which hand back activities the app started; the
 * Alipay page and the order centre are instead built here with Robolectric.buildActivity from the
 * captured intent. Asynchronous answers are awaited with AppStart.waitUntil, and the backend's
 * stored orders are read back to confirm each state change.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.OrderPayActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.dialog.PlaceOrderPayDialog;
import com.meltevia.common_library.util.UserInfoManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Companion play from the app's start: a logged-in user opens a companion's skill from the home menu,
 * orders it, tries Alipay (which leaves it unpaid), finds it in the order centre and cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Test
    public void anOrderPlacedLeftUnpaidByAlipayIsCancelledFromTheOrderCentre() {
        AppStart.freshInstall();
        AppStart.runSplash();
        // The activity started after the splash is the home screen; it stays open and is reused
        // for every later tab tap.
        FragmentActivity home = (FragmentActivity) AppStart.openNextStarted();
        home.findViewById(R.id.home_group_button3).performClick();
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        // One started activity is opened and left as it is; the one after it receives the SMS
        // login.
        AppStart.openNextStarted();
        AppStart.logInBySms(AppStart.openNextStarted(), "13600136000");
        // Read after login so this user's orders can be fetched from the backend further on.
        String userId = UserInfoManager.getKeyUserId();

        // The skill detail, from the home menu.
        home.findViewById(R.id.home_group_button1).performClick();
        RecyclerView menu = home.findViewById(R.id.recycler_view_horizontal_tab_menu);
        // The menu fills asynchronously, so its first row is clicked only once the RecyclerView
        // has children.
        AppStart.waitUntil("the home menu", () -> menu.getChildCount() > 0);
        menu.getChildAt(0).findViewById(R.id.ll_item_tab_menu).performClick();
        Activity detail = AppStart.openNextStarted();
        assertEquals(PlayDetailActivity.class, detail.getClass());
        TextView orderButton = detail.findViewById(R.id.play_detail_order_tv);
        // Waiting on the skill name makes sure the detail data has loaded before the companion
        // name is asserted without a wait.
        AppStart.waitUntil("the skill", () -> "王者荣耀".equals(((TextView) detail.findViewById(R.id.play_detail_skill_ll_name_tv)).getText().toString()));
        assertEquals("Companion Mia", ((TextView) detail.findViewById(R.id.play_detail_user_ll_name_tv)).getText().toString());

        // The order, paid by Alipay: the device has Alipay, whose answer is "cancelled".
        orderButton.performClick();
        Activity placeOrder = AppStart.openNextStarted();
        assertEquals(PlaceOrderActivity.class, placeOrder.getClass());
        TextView total = placeOrder.findViewById(R.id.place_order_bottom_total_price_tv);
        AppStart.waitUntil("the price", () -> "30金币".equals(total.getText().toString()));
        // A count past 999, however long, is held at 999.
        EditText count = placeOrder.findViewById(R.id.place_order_num_rl_edit);
        // Eleven digits go far past the bound, and the field reads back 999 at once, so the cap is
        // applied as the text is set.
        count.setText("12345678901");
        assertEquals("999", count.getText().toString());
        count.setText("1");
        // With a count of 1 the total is back at the single-unit price seen before.
        assertEquals("30金币", total.getText().toString());
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        IntentFilter alipayLinks = new IntentFilter(Intent.ACTION_VIEW);
        alipayLinks.addCategory(Intent.CATEGORY_DEFAULT);
        alipayLinks.addDataScheme("alipays");
        // Registering an activity with a VIEW filter for the alipays scheme in Robolectric's
        // package manager makes an alipays link resolve to an activity on the simulated device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, alipayLinks);
        placeOrder.findViewById(R.id.place_order_commit_tv).performClick();
        // The pay dialog appears only after the order is made, so it is polled for instead of read
        // right after the click.
        AppStart.waitUntil("the pay dialog", () -> AppStart.shownDialog() instanceof PlaceOrderPayDialog);
        Dialog pay = AppStart.shownDialog();
        AppStart.waitUntil("the gold balance", () -> "100".equals(((TextView) pay.findViewById(R.id.place_order_pay_gold_rl_tv)).getText().toString()));
        pay.findViewById(R.id.place_order_pay_alipay_rl).performClick();
        AppStart.passTime(Duration.ofMillis(1)); // the next tap, once ButterKnife takes taps again
        pay.findViewById(R.id.place_order_pay_commit_tv).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since
        // nextStartedActivity hands each started intent out once.
        AppStart.waitUntil("the Alipay page", () -> (next[0] = AppStart.nextStartedActivity()) != null);
        assertEquals(OrderPayActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric records the start of OrderPayActivity but does not create it, so it is built
        // and set up here from the captured intent.
        Activity alipayPage = Robolectric.buildActivity(OrderPayActivity.class, next[0]).setup().get();
        // The page finishing marks that Alipay's answer has been handled; the toast is checked
        // only after that.
        AppStart.waitUntil("Alipay's answer", alipayPage::isFinishing);
        assertEquals("支付已取消", AppStart.toastText());
        List<JSONObject> orders = AppStart.backend().ordersOf(userId);
        // Exactly one order exists for the user, with status 0 after the failed payment; its id is
        // kept to match the list row and the final backend check.
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getIntValue("status"));
        String orderId = orders.get(0).getString("orderId");

        // Leaving the pay dialog closes the order page (and opens the order's H5 page, not looked at here).
        pay.findViewById(R.id.place_order_pay_close_iv).performClick();
        // Closing the pay dialog shows a CommonTipDialog; its left button is the choice that lets
        // the order page finish.
        Dialog tip = AppStart.shownDialog();
        assertEquals(CommonTipDialog.class, tip.getClass());
        tip.findViewById(R.id.common_tip_dialog_left_tv).performClick();
        AppStart.waitUntil("the order page closed", placeOrder::isFinishing);

        // The order centre, from the me tab: the order unpaid, then cancelled.
        home.findViewById(R.id.home_group_button3).performClick();
        Intent[] centreIntent = new Intent[1];
        // Each try taps the order-centre entry and drains every started intent, keeping the one
        // for MyOrderCenterActivity and skipping any other activity started along the way.
        AppStart.waitUntil("the order centre", () -> {
            // The me tab takes one tap a second, so the user taps again until it opens.
            AppStart.tap(home.findViewById(R.id.rl_personal_ordercenter));
            for (Intent started; (started = AppStart.nextStartedActivity()) != null; ) {
                if (MyOrderCenterActivity.class.getName().equals(started.getComponent().getClassName())) {
                    centreIntent[0] = started;
                }
            }
            return centreIntent[0] != null;
        });
        // Built by hand from the captured intent, like the Alipay page above.
        FragmentActivity centre = Robolectric.buildActivity(MyOrderCenterActivity.class, centreIntent[0]).setup().get();
        RecyclerView[] all = new RecyclerView[1];
        // The helper returns null until the "all" page has its view, so the wait covers both the
        // page being made and its list getting rows.
        AppStart.waitUntil("the order list", () -> (all[0] = allOrdersList(centre)) != null && all[0].getChildCount() > 0);
        View row = all[0].getChildAt(0);
        TextView state = row.findViewById(R.id.my_order_center_list_orderstate_tv);
        assertEquals("待支付", state.getText().toString());
        // The row shows the backend's order id prefixed with BB.
        assertEquals("订单编号：BB" + orderId, ((TextView) row.findViewById(R.id.my_order_center_list_middle_orderid_tv)).getText().toString());
        TextView cancel = row.findViewById(R.id.my_order_center_list_bottom_cancelorder_tv);
        assertEquals("取消订单", cancel.getText().toString());

        cancel.performClick();
        // The first row is looked up again on every poll instead of reusing the earlier view, so a
        // row bound anew after the cancel is still seen.
        AppStart.waitUntil("the cancelled order", () -> "已取消".equals(((TextView) all[0].getChildAt(0)
                .findViewById(R.id.my_order_center_list_orderstate_tv)).getText().toString()));
        // The backend now holds status 5 for the same order id that was shown in the list.
        assertEquals(5, AppStart.backend().ordersOf(userId).get(0).getIntValue("status"));
        assertEquals(orderId, AppStart.backend().ordersOf(userId).get(0).getString("orderId"));
    }

    /** The list of the order centre's "all" filter, once its page is made. */
    private static RecyclerView allOrdersList(FragmentActivity centre) {
        // Order pages sit one level down, as child fragments of each top-level fragment, so both
        // levels are walked.
        for (Fragment shell : centre.getSupportFragmentManager().getFragments()) {
            for (Fragment page : shell.getChildFragmentManager().getFragments()) {
                OrderStatusEntity filter = (OrderStatusEntity) page.getArguments().getSerializable("orderTabType");
                // The page whose OrderStatusEntity has status type -1 is the one used, and only
                // once its view exists.
                if (filter.getStatusType() == -1 && page.getView() != null) {
                    return page.getView().findViewById(R.id.fragment_ordercenter_rv);
                }
            }
        }
        // Null when no such page is ready yet, which the caller's wait tolerates.
        return null;
    }
}
