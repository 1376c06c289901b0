/*
 * Checks the order detail screen against the stub server's orders, using held and detail from
 * CourierAppTest to supply an order and open its screen. detailRow picks a row by its fixed
 * position in the detail list, so the constants must follow the screen's row layout. The tests
 * read the rows and tap the phone rows to check the dial intents. They also drive the return, fail
 * and send actions, each time waiting for the server state to change and the action buttons to
 * disappear.
 */
package com.dorrorel.dinner_distribution.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.dialog.BuyDialog;
import com.dorrorel.dinner_distribution.index.CourierAppTest;

import org.junit.Test;

import stubserver.ServerState;

/** The order detail, its rows, the calls, and its actions. */
public class DistributionOrdersDetailActivityTest extends CourierAppTest {

    // rows of the detail: order no, store, store phone, customer, customer phone, amount to collect, actions
    static final int ORDER_NO = 0, STORE = 1, STORE_PHONE = 4, CUSTOMER = 5, PHONE = 6,
            COLLECT = 11, ACTIONS = 13, FIRST_FOOD = 15;

    /** Waits for the detail to show the server's order state with no actions. */
    private void waitForNoActions(Activity detail, int serverState, ServerState.Order order) throws InterruptedException {
        // Both conditions are polled together: the server must reach the given state and the
        // in-progress row must be hidden before the send and fail buttons are checked.
        waitUntil("the order reloaded", () -> servers.state.order(order.id).state == serverState
                && detailRow(detail, ACTIONS).findViewById(R.id.linear_sending).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, detailRow(detail, ACTIONS).findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, detailRow(detail, ACTIONS).findViewById(R.id.btn_fail).getVisibility());
    }

    @Test
    public void theDetailShowsTheServersOrderAndItsPhonesDial() throws Exception {
        ServerState.Order order = held(6);
        Activity detail = detail(order);
        assertEquals(order.id + "", text(detailRow(detail, ORDER_NO), R.id.activity_order_detail_name));
        assertEquals(order.store.name, text(detailRow(detail, STORE), R.id.activity_order_detail_name));
        assertEquals(order.customer, text(detailRow(detail, CUSTOMER), R.id.activity_order_detail_name));
        // FIRST_FOOD is row 15, two rows after the actions row. The first food of the server's
        // order must be shown there.
        assertEquals(order.foods.get(0).name, text(detailRow(detail, FIRST_FOOD), R.id.meal_name));
        // a cash order: the whole amount is to be collected
        assertEquals(String.format("%.2f", order.total()) + string(R.string.pay_yuan), text(detailRow(detail, COLLECT), R.id.all_count));

        detailRow(detail, PHONE).findViewById(R.id.activity_order_detail_name).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone rows start ACTION_DIAL, not a call, with a tel: URI built from the number
        // stored on the server.
        assertEquals("tel:" + order.mobile, dial.getDataString());
        detailRow(detail, STORE_PHONE).findViewById(R.id.activity_order_detail_name).performClick();
        assertEquals("tel:" + order.store.phone, nextStarted().getDataString());
    }

    @Test
    public void returningOrFailingFromTheDetailSendsTheChosenReasonAndLeavesNoActions() throws Exception {
        ServerState.Order assigned = held(3), onTheWay = held(6);
        Activity detail = detail(assigned);
        View actions = detailRow(detail, ACTIONS);
        // For the held(3) order the fail button carries the order_return label; for held(6) it
        // carries order_fail.
        assertEquals(string(R.string.order_return), text(actions, R.id.btn_fail));
        actions.findViewById(R.id.btn_fail).performClick();
        // Picks reason index 0. The reason text recorded with this courier's take on the server is
        // checked below.
        giveReason(0);
        // back in the pool, so the server shows it as new again: the detail offers nothing
        waitForNoActions(detail, 4, assigned);
        assertEquals("ۋاقتىم يەتمىدى", servers.state.takeOf(COURIER, assigned).reason);

        // A second detail is opened directly, with the orderId extra set to the other held order.
        detail = detailOf(new Intent(app, DistributionOrdersDetailActivity.class).putExtra("orderId", onTheWay.id));
        actions = detailRow(detail, ACTIONS);
        assertEquals(View.VISIBLE, actions.findViewById(R.id.btn_fail).getVisibility());
        assertEquals(string(R.string.order_fail), text(actions, R.id.btn_fail));
        actions.findViewById(R.id.btn_fail).performClick();
        giveReason(3);
        // Failing the held(6) order with reason index 3 must move it to server state 10.
        waitForNoActions(detail, 10, onTheWay);
        assertEquals("باشقا سەۋەب", servers.state.takeOf(COURIER, onTheWay).reason);
    }

    @Test
    public void anOrderCanceledMeanwhileAnswersWithTheServersMessageAndOffersNoActions() throws Exception {
        ServerState.Order order = held(6);
        Activity detail = detail(order);
        // The order is canceled on the server after the detail has loaded, so the screen still
        // offers send.
        servers.state.cancelOrder(order.id, ServerState.PUSH_CUSTOMER_CANCELED);

        detailRow(detail, ACTIONS).findViewById(R.id.btn_send).performClick();
        // Send goes through a BuyDialog confirm before the request is made. The server's message
        // is then shown after the error string and a colon.
        dialog(BuyDialog.class).findViewById(R.id.btn_buy).performClick();
        waitUntil("the server's answer", () -> (string(R.string.error) + ":زاكاز ھالىتى بۇ مەشغۇلاتقا ماس كەلمەيدۇ").equals(latestToastText()));
        // After the cancel the order sits in server state 8, and the reloaded detail must offer no
        // actions.
        waitForNoActions(detail, 8, order);
    }
}
