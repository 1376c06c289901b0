/*
 * Runs the dispatcher's courier list against the stub server. After the admin logs in, the list is
 * opened for an order id, and each courier row is found by real name. A row's send button raises a
 * confirm dialog. The tests check the server's order record after a confirm, a cancel, or an order
 * canceled on the server meanwhile. They also check the courier's own order list that a row tap
 * opens, and the error text for an order id the server lacks.
 */
package com.dorrorel.dinner_distribution.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.admin.AdminActivity;
import com.dorrorel.dinner_distribution.admin.AdminStreetDetailedActivity;
import com.dorrorel.dinner_distribution.admin.AdminTestBase;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ServerState;

/** The dispatcher gives a pending order to a courier, and sees one courier's orders. */
public class DistributionPersonListActivityTest extends AdminTestBase {

    /** The courier list of an order, as the send button of a pending order opens it. */
    private Activity couriersOf(int orderId) throws Exception {
        // The admin home is reached first so the login is done before the list asks the server.
        adminHome();
        Activity screen = start(new Intent(app, DistributionPersonListActivity.class).putExtra("order_id", orderId));
        // The stub server holds three couriers here, so three rows means the list has loaded.
        waitUntil("the couriers", () -> rowCount(screen.findViewById(R.id.list_view)) == 3);
        return screen;
    }

    /**
     * Rows are matched on the courier's real name; no match fails the test instead of returning a
     * position.
     */
    private static int rowOf(Activity screen, ServerState.User courier) {
        View list = screen.findViewById(R.id.list_view);
        for (int i = 0; i < rowCount(list); i++) {
            if (courier.realName.equals(text(row(list, i), R.id.tv_name))) return i;
        }
        throw new AssertionError("no row of " + courier.realName);
    }

    /**
     * The dialog is returned still open, so each test picks confirm or cancel itself; its text
     * must name the courier between << and >>.
     */
    private WarningDialog assignTo(Activity screen, ServerState.User courier) {
        row(screen.findViewById(R.id.list_view), rowOf(screen, courier)).findViewById(R.id.btn_distribution).performClick();
        WarningDialog confirm = (WarningDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        String message = text(confirm.findViewById(android.R.id.content), R.id.dialog_warning_text);
        assertTrue(message, message.contains("<<" + courier.realName + ">>"));
        return confirm;
    }

    private void tapRow(Activity screen, int i) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        // performItemClick takes the flat position, so the header rows are added to the data
        // index, e.g. data row 0 under one header is position 1.
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    @Test
    public void assigningAPendingOrderMovesItToThatCourier() throws Exception {
        AdminActivity home = adminHome();
        // The first pending order on the server is expected as the first row of the admin home's
        // list.
        ServerState.Order order = servers.state.newOrders(0).get(0);
        View pending = home.findViewById(R.id.list_view);
        waitUntil("the pending orders", () -> rowCount(pending) > 0);
        row(pending, 0).findViewById(R.id.bt_my_send).performClick();
        Intent next = nextStarted();
        assertEquals(order.id, next.getIntExtra("order_id", -1));
        Activity screen = start(next);
        waitUntil("the couriers", () -> rowCount(screen.findViewById(R.id.list_view)) == 3);

        ServerState.User courier = servers.state.user(102);
        // The count column shows the courier's active orders in brackets, e.g. 2 held shows "(2)",
        // and once this order is added the reloaded row must read "(3)".
        int before = servers.state.activeOrders(102).size();
        assertEquals("(" + before + ")", text(row(screen.findViewById(R.id.list_view), rowOf(screen, courier)), R.id.tv_count));
        assignTo(screen, courier).findViewById(R.id.dialog_warning_btn_confirm).performClick();
        waitUntil("the assignment", () -> string(R.string.take_order_ok).equals(latestToastText()));
        // The server record itself now names courier 102 and is in state 3, which CourierAppTest's
        // held calls assigned.
        assertEquals(102, order.courier);
        assertEquals(3, order.state);
        waitUntil("the reloaded list", () -> ("(" + (before + 1) + ")").equals(
                text(row(screen.findViewById(R.id.list_view), rowOf(screen, courier)), R.id.tv_count)));
    }

    @Test
    public void aCouriersRowOpensTheOrdersHeHolds() throws Exception {
        int orderId = servers.state.newOrders(0).get(0).id;
        // Courier 101 now holds this order, so his list must include it.
        servers.state.assign(orderId, 101);
        Activity screen = couriersOf(servers.state.newOrders(0).get(0).id);
        ServerState.User courier = servers.state.user(101);
        tapRow(screen, rowOf(screen, courier));

        Intent next = nextStarted();
        assertEquals(AdminStreetDetailedActivity.class.getName(), next.getComponent().getClassName());
        Activity orders = start(next);
        List<ServerState.Order> held = servers.state.activeOrders(101);
        assertEquals(courier.realName, text(orders.findViewById(android.R.id.content), R.id.title));
        assertEquals("(" + held.size() + ")", text(orders.findViewById(android.R.id.content), R.id.tv_count));
        View list = orders.findViewById(R.id.list_view);
        waitUntil("his orders", () -> rowCount(list) == held.size());
        boolean listed = false;
        // Rows must follow the server's order of held orders, and one of them must be the order
        // just assigned.
        for (int i = 0; i < held.size(); i++) {
            assertEquals(held.get(i).serial + "", text(row(list, i), R.id.tv_serial_no));
            listed |= held.get(i).id == orderId;
        }
        assertTrue(listed);

        // a courier holding nothing: a notice, no screen
        tapRow(screen, rowOf(screen, servers.state.user(103)));
        // Tapping courier 103, who holds nothing, gives a toast and starts no activity.
        assertEquals(string(R.string.this_person_no_order), latestToastText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCanceledConfirmOrAnOrderCanceledMeanwhileAssignsNothing() throws Exception {
        ServerState.Order order = servers.state.newOrders(0).get(0);
        Activity screen = couriersOf(order.id);
        ServerState.User courier = servers.state.user(103);

        // Canceling the confirm must leave the order without a courier; the short idle gives any
        // request time to land.
        assignTo(screen, courier).findViewById(R.id.dialog_warning_btn_cancel).performClick();
        idleFor(500);
        assertEquals(0, order.courier);

        // The order is canceled on the server after the list was shown, so the screen still offers
        // it and only the server's answer refuses the assignment.
        servers.state.cancelOrder(order.id, 4);
        assignTo(screen, courier).findViewById(R.id.dialog_warning_btn_confirm).performClick();
        waitUntil("the refusal", () -> "زاكاز ھالىتى بۇ مەشغۇلاتقا ماس كەلمەيدۇ".equals(latestToastText()));
        // Neither the order nor courier 103 may change after the refusal.
        assertEquals(0, order.courier);
        assertEquals(0, servers.state.activeOrders(103).size());
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsItsMessage() throws Exception {
        adminHome();
        // The stub server has no order under this id; the error view is only looked up once the
        // failure arrives, hence the null check inside the wait.
        Activity screen = start(new Intent(app, DistributionPersonListActivity.class).putExtra("order_id", 999999));
        waitUntil("the error", () -> screen.findViewById(R.id.error_text_tv) != null
                && "زاكاز تېپىلمىدى".equals(text(screen.findViewById(android.R.id.content), R.id.error_text_tv)));
    }
}
