/*
 * Checks the new-orders page of the courier home against the stub server. newOrders waits until
 * the list shows a given number of rows, and grab taps a row's bt_my_send button. Each test first
 * changes servers.state (grab limit, cancellations, another courier's grab, added orders). It then
 * checks the rows, the tab badges, the toast and the server's record of who holds each order. The
 * pull tests reload through PullToRefreshListView.setRefreshing, including after the REST server
 * was stopped and restarted on the same port.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.CourierAppTest;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

import stubserver.ServerState;

/** The courier home and its new orders: the list, a pull, grabbing one, the grab limit. */
public class NewOrdersFragmentTest extends CourierAppTest {

    private View newOrders(MainActivity home, int rows) throws InterruptedException {
        View list = pageView(home, NewOrdersFragment.class).findViewById(R.id.list_view);
        // The row count is the only sign that loading has finished, so each caller passes the
        // number it expects from the server.
        waitUntil(rows + " new orders", () -> rowCount(list) == rows);
        return list;
    }

    private static void grab(View list, int position) {
        row(list, position).findViewById(R.id.bt_my_send).performClick();
    }

    @Test
    public void courierStartsTheAppSeesTheNewOrdersAndGrabsOne() throws Exception {
        MainActivity home = courierHome();
        List<ServerState.Order> fresh = servers.state.newOrders(0);
        View list = newOrders(home, fresh.size());
        assertEquals(serials(fresh), serials(list));
        assertEquals(fresh.get(0).store.name, text(row(list, 0), R.id.tv_canteen_name));
        assertEquals(fresh.size() + "", badge(home, R.id.main_tab_home));
        // The orders tab badge shows 3 at the start and must rise to 4 after one grab.
        assertEquals("3", badge(home, R.id.main_tab_orders));

        grab(list, 0);
        waitUntil("the list without it", () -> rowCount(list) == fresh.size() - 1);
        assertEquals(string(R.string.take_order_ok), latestToastText());
        assertEquals(COURIER, servers.state.order(fresh.get(0).id).courier);
        assertEquals(serials(servers.state.newOrders(0)), serials(list));
        assertEquals("4", badge(home, R.id.main_tab_orders));
    }

    @Test
    public void theGrabLimitCountsTheOrdersInHand() throws Exception {
        // With a limit of 4 and 3 orders already in hand, the first grab reaches 4. The second
        // must be refused with bigger_order_count formatted with 4.
        servers.state.setGrabLimit(4);
        MainActivity home = courierHome();
        View list = newOrders(home, 6);

        // three in hand: a fourth may be taken, a fifth not
        grab(list, 0);
        waitUntil("the fourth order", () -> rowCount(list) == 5);
        // The next order's id is read after the first grab has left the list, so the refused grab
        // is checked against the order it targeted.
        int next = servers.state.newOrders(0).get(0).id;
        grab(list, 0);
        assertEquals(app.getString(R.string.bigger_order_count, 4), latestToastText());
        // Half a second gives any request time to reach the server. Afterwards the order must
        // still have no courier (0), and the courier must still hold 4.
        idleFor(500);
        assertEquals(0, servers.state.order(next).courier);
        assertEquals(4, servers.state.activeOrders(COURIER).size());
    }

    @Test
    public void anOrderAnotherCourierTookMeanwhileGivesTheServersAnswerAndLeavesTheList() throws Exception {
        MainActivity home = courierHome();
        View list = newOrders(home, 6);
        ServerState.Order first = servers.state.newOrders(0).get(0);
        // Courier 102 grabs the first order on the server only, so the app still lists it.
        servers.state.grab(servers.state.user(102), first.id);

        grab(list, 0);
        waitUntil("the server's answer", () -> "بۇ زاكازنى باشقىلار ئېلىپ بولدى".equals(latestToastText()));
        // The taken order leaves the list even though this courier's grab failed, so 6 rows become
        // 5.
        waitUntil("the list without it", () -> rowCount(list) == 5);
        assertEquals(102, servers.state.order(first.id).courier);
    }

    @Test
    public void whenTheLastOrderIsGoneThePageSaysSoUntilAPullBringsANewOne() throws Exception {
        List<ServerState.Order> fresh = servers.state.newOrders(0);
        // All but the first new order are canceled, so the page loads with a single row.
        for (int i = 1; i < fresh.size(); i++) servers.state.cancelOrder(fresh.get(i).id, 3);
        MainActivity home = courierHome();
        View page = pageView(home, NewOrdersFragment.class);
        View list = newOrders(home, 1);

        grab(list, 0);
        ErrorView error = page.findViewById(R.id.error_view);
        waitUntil("the empty page", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_new_data), error.getErrorText());
        // With no orders, the list itself is hidden, not just emptied.
        assertEquals(View.GONE, list.getVisibility());

        // An order added on the server shows only after a pull. The pull must show the list again
        // and hide the error view.
        int id = servers.state.addOrder(2, 3, 1, 30);
        ((PullToRefreshListView) list).setRefreshing();
        waitUntil("the new order", () -> list.getVisibility() == View.VISIBLE && rowCount(list) == 1);
        assertEquals(servers.state.order(id).serial + "", text(row(list, 0), R.id.tv_serial_no));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aPullThatFailsLetsTheNextPullLoad() throws Exception {
        MainActivity home = courierHome();
        View list = newOrders(home, 6);
        // The port is taken from the ":port/" at the end of the base URL, so the REST server can
        // be restarted at the address the app already uses.
        int port = Integer.parseInt(servers.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        servers.rest.stop();
        ((PullToRefreshListView) list).setRefreshing();
        // A failed pull leaves no visible sign here, so the test waits two seconds of wall time
        // for it to end.
        long failed = System.currentTimeMillis() + 2000;
        waitUntil("the failed pull", () -> System.currentTimeMillis() > failed);

        servers.rest.start(port);
        servers.state.addOrder(2, 3, 1, 30);
        ((PullToRefreshListView) list).setRefreshing();
        // Six rows plus the added order make 7, which shows that the failed pull did not block the
        // next one.
        waitUntil("the new order", () -> rowCount(list) == 7);
    }
}
