/*
 * Drives courier 101's home screen against the stub server. It covers grabbing a new order, the
 * send button's steps, the BuyDialog that only cash orders raise, returns and failures with a
 * chosen reason, the failed and returned tabs, and header-row taps. Each test starts from the
 * three orders set in the @Before method and reaches its list through myOrders. Actions finish on
 * the server asynchronously, so each check of ServerState or of the row counts polls with
 * waitUntil.
 */
package com.dorrorel.dinner_distribution.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabWidget;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.dialog.BuyDialog;
import com.dorrorel.dinner_distribution.index.CourierAppTest;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.fragment.BackOrdersFragment;
import com.dorrorel.dinner_distribution.index.fragment.FailOrdersFragment;
import com.dorrorel.dinner_distribution.index.fragment.FragmentFail;
import com.dorrorel.dinner_distribution.index.fragment.NewOrdersFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerState;

/** My orders in delivery and their actions, the finished, failed and returned orders. */
public class FragmentOrdersTest extends CourierAppTest {

    /** Courier 101's orders in hand: assigned (3, online), cooking (4, online), on the way (6, cash). */
    private ServerState.Order assigned, cooking, onTheWay;

    private View myOrders(MainActivity home) throws InterruptedException {
        click(home, R.id.main_tab_orders);
        View list = pageView(home, FragmentOrders.class).findViewById(R.id.list_view);
        // The serial lists are compared, so the rows must match the server's active orders in
        // content and in order.
        waitUntil("my orders", () -> serials(list).equals(serials(servers.state.activeOrders(COURIER))));
        return list;
    }

    @Before
    public void ordersInHand() {
        assigned = held(3);
        cooking = held(4);
        onTheWay = held(6);
    }

    /** Taps a button of the order's row. */
    private static void tap(View list, ServerState.Order order, int button) {
        rowOf(list, order).findViewById(button).performClick();
    }

    private static String tabTitle(View tabs, int index) {
        // Tab titles live in the TabWidget's children, so index 0 is the first tab's tabText view.
        return text(((TabWidget) tabs.findViewById(android.R.id.tabs)).getChildAt(index), R.id.tabText);
    }

    private String reasonOnServer(ServerState.Order order) {
        ServerState.Take take = servers.state.takeOf(COURIER, order);
        // Returns null while the take's state is 1, so waiting for a non-null result waits until
        // the server has recorded a return or failure.
        return take.state == 1 ? null : take.reason;
    }

    @Test
    public void aGrabbedCashOrderIsInMyOrdersAndOnceDeliveredForCashItIsFinished() throws Exception {
        MainActivity home = courierHome();
        View fresh = pageView(home, NewOrdersFragment.class).findViewById(R.id.list_view);
        // Six new orders at first; the grab is confirmed when one row leaves, giving five.
        waitUntil("the new orders", () -> rowCount(fresh) == 6);
        // The first order of the server's new list is the one in row 0, so this names the order
        // the tap grabs.
        ServerState.Order grabbed = servers.state.newOrders(0).get(0);
        assertTrue(grabbed.cash());
        row(fresh, 0).findViewById(R.id.bt_my_send).performClick();
        waitUntil("the grab", () -> rowCount(fresh) == 5);

        View list = myOrders(home);
        // The badge counts the three orders already in hand plus the grabbed one.
        assertEquals("4", badge(home, R.id.main_tab_orders));
        tap(list, grabbed, R.id.bt_my_send);
        // The first tap on the grabbed order moves it to state 6 on the server; the row's button
        // then reads order_sending.
        waitUntil("the food taken", () -> servers.state.order(grabbed.id).state == 6);
        waitUntil("the row on the way", () -> text(rowOf(list, grabbed), R.id.bt_my_send).equals(string(R.string.order_sending)));

        tap(list, grabbed, R.id.bt_my_send);
        BuyDialog pay = dialog(BuyDialog.class);
        // The price is the total with two decimals followed by the unit string; a total of 25.5
        // shows as "25.50" plus the unit.
        assertEquals(String.format("%.2f", grabbed.total()) + string(R.string.pay_yuan), text(pay.getWindow().getDecorView(), R.id.price));
        // Opening the dialog alone leaves the order at state 6; only the buy button delivers it.
        assertEquals(6, servers.state.order(grabbed.id).state);
        pay.findViewById(R.id.btn_buy).performClick();
        // Delivery takes the order out of the list, leaving the three original orders, and the
        // server has it at state 7.
        waitUntil("the delivery", () -> rowCount(list) == 3);
        assertEquals(7, servers.state.order(grabbed.id).state);

        click(home, R.id.main_tab_my_orders);
        View finished = pageView(home, FragmentMyOrders.class).findViewById(R.id.list_view);
        waitUntil("the finished orders", () -> rowCount(finished) == 3);
        // The delivered order heads the finished list, and that tab's badge counts three.
        assertEquals(grabbed.serial + "", text(row(finished, 0), R.id.tv_serial_no));
        assertEquals("3", badge(home, R.id.main_tab_my_orders));
    }

    @Test
    public void onlyCashOrdersAskForMoneyAndClosingThatDialogDeliversNothing() throws Exception {
        View list = myOrders(courierHome());
        // cooking is paid online: food taken, then delivered, with no money asked
        tap(list, cooking, R.id.bt_my_send);
        waitUntil("the row on the way", () -> text(rowOf(list, cooking), R.id.bt_my_send).equals(string(R.string.order_sending)));
        tap(list, cooking, R.id.bt_my_send);
        waitUntil("the list without it", () -> rowCount(list) == 2);
        assertEquals(7, servers.state.order(cooking.id).state);
        // No BuyDialog was the latest dialog, so no money was asked for the online order.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BuyDialog);

        tap(list, onTheWay, R.id.bt_my_send);
        dialog(BuyDialog.class).dismiss();
        // The pause gives any request from the dismissal time to reach the server before the
        // unchanged state 6 is checked.
        idleFor(500);
        assertEquals(6, servers.state.order(onTheWay.id).state);
        tap(list, onTheWay, R.id.bt_my_send);
        dialog(BuyDialog.class).findViewById(R.id.btn_buy).performClick();
        waitUntil("the delivery", () -> servers.state.order(onTheWay.id).state == 7);
    }

    @Test
    public void aReturnedOrderGoesToTheReturnedTabAndAFailedOneToTheFailedTabWithTheChosenReasons() throws Exception {
        MainActivity home = courierHome();
        View list = myOrders(home);
        tap(list, assigned, R.id.bt_return);
        // giveReason chooses a reason by index; the server stores that reason's text, checked
        // next.
        giveReason(1);
        waitUntil("the return", () -> reasonOnServer(assigned) != null);
        assertEquals("ئادرېس بەك يىراق", reasonOnServer(assigned));
        // A return clears the order's courier to 0, while the failure below sets state 10 instead.
        assertEquals(0, servers.state.order(assigned.id).courier);

        waitUntil("the list without it", () -> rowCount(list) == 2);
        tap(list, onTheWay, R.id.bt_return);
        giveReason(2);
        waitUntil("the failure", () -> reasonOnServer(onTheWay) != null);
        assertEquals("ئادرېس تېپىلمىدى", reasonOnServer(onTheWay));
        assertEquals(10, servers.state.order(onTheWay.id).state);
        waitUntil("the list without it", () -> rowCount(list) == 1);
        // The fail badge counts the order just returned and the one just failed, plus one of each
        // already there.
        assertEquals("4", badge(home, R.id.main_tab_fail));

        // one of each was there already today
        click(home, R.id.main_tab_fail);
        View tabs = pageView(home, FragmentFail.class);
        // The returned page is read before any tab is switched, so the fail tab opens on it; tab 0
        // holds the failed orders.
        View returned = pageView(home, BackOrdersFragment.class).findViewById(R.id.list_view);
        waitUntil("the returned orders", () -> rowCount(returned) == 2);
        assertEquals(assigned.serial + "", text(row(returned, 0), R.id.tv_serial_no));
        assertEquals("ئادرېس بەك يىراق", text(row(returned, 0), R.id.tv_fail_reason));
        // Each tab title carries its own count in brackets.
        assertEquals(string(R.string.fail_orders) + "(2)", tabTitle(tabs, 0));
        assertEquals(string(R.string.return_orders) + "(2)", tabTitle(tabs, 1));

        tapTab(tabs, 0);
        View failed = pageView(home, FailOrdersFragment.class).findViewById(R.id.list_view);
        waitUntil("the failed orders", () -> rowCount(failed) == 2);
        assertEquals(onTheWay.serial + "", text(row(failed, 0), R.id.tv_serial_no));
        assertEquals("ئادرېس تېپىلمىدى", text(row(failed, 0), R.id.tv_fail_reason));
    }

    /** Taps the list's header row, the one above the first order. */
    private static void tapHeader(View list) {
        ((PullToRefreshListView) list).getRefreshableView().performItemClick(null, 0, 0);
    }

    @Test
    public void aTapOnTheHeaderRowOfAnyOrderListOpensNothing() throws Exception {
        MainActivity home = courierHome();
        View list = myOrders(home);
        // Drains the queue of started activities; the empty loop calls getNextStartedActivity
        // until it returns null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the taps below start counts
        }
        tapHeader(list);

        click(home, R.id.main_tab_my_orders);
        View finished = pageView(home, FragmentMyOrders.class).findViewById(R.id.list_view);
        waitUntil("the finished orders", () -> rowCount(finished) > 0);
        tapHeader(finished);

        click(home, R.id.main_tab_fail);
        View tabs = pageView(home, FragmentFail.class);
        View returned = pageView(home, BackOrdersFragment.class).findViewById(R.id.list_view);
        waitUntil("the returned orders", () -> rowCount(returned) > 0);
        tapHeader(returned);
        tapTab(tabs, 0);
        View failed = pageView(home, FailOrdersFragment.class).findViewById(R.id.list_view);
        waitUntil("the failed orders", () -> rowCount(failed) > 0);
        tapHeader(failed);
        // peek leaves the queue intact; null means none of the four header taps started an
        // activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void anActionTheServerRefusesShowsItsAnswerAndTheListCatchesUp() throws Exception {
        View list = myOrders(courierHome());
        // The order is canceled on the server only, so the client's list is still stale when the
        // buy button is pressed.
        servers.state.cancelOrder(onTheWay.id, ServerState.PUSH_RESTAURANT_CANCELED);

        tap(list, onTheWay, R.id.bt_my_send);
        dialog(BuyDialog.class).findViewById(R.id.btn_buy).performClick();
        // The toast joins the error string, a colon and the server's message text.
        waitUntil("the server's answer", () -> (string(R.string.error) + ":زاكاز ھالىتى بۇ مەشغۇلاتقا ماس كەلمەيدۇ").equals(latestToastText()));
        // After the refusal the list reloads and drops the canceled order.
        waitUntil("the list without it", () -> rowCount(list) == 2);

        // the next action goes through
        tap(list, assigned, R.id.bt_my_send);
        // A tap on the assigned order moves it to state 4, so the client still works after the
        // refusal.
        waitUntil("the confirmation", () -> servers.state.order(assigned.id).state == 4);
    }
}
