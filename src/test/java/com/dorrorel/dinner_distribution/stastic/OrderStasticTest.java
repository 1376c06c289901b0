/*
 * Drives the statistics screen of courier 103 against the stub server and checks its cards, the
 * order lists behind a card, paging and date navigation. Helpers set up server orders first:
 * delivered ones paid in cash or online, and one that is returned. Expected strings are computed
 * from the server's own totals and serials. A view change counts as loaded only when the list
 * holds a new adapter instance, which waitForCards polls for. The statistics card is read by
 * building row views directly from the adapter at fixed indexes.
 */
package com.dorrorel.dinner_distribution.stastic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.ServerState;

/** Statistics by day, week and month, and the orders behind a cell. */
public class OrderStasticTest extends AppTestBase {

    /** Rows of the statistics cards: all / succeeded / failed / returned, each total, cash, online. */
    private static final int ALL = 2, SUCCEEDED = 7, SUCCEEDED_CASH = 8, SUCCEEDED_ONLINE = 9, FAILED = 12, RETURNED = 17;
    /**
     * Fixed order used by cells and by each expected array; every entry is an adapter position,
     * not a visible index.
     */
    private static final int[] ROWS = {ALL, SUCCEEDED, SUCCEEDED_CASH, SUCCEEDED_ONLINE, FAILED, RETURNED};

    /** Courier 103 takes an order paid in cash (0) or online (1) and delivers it. */
    private int deliver(int consumeType) {
        ServerState.User courier = servers.state.user(103);
        // A cash order gets one price argument and an online order another, so the totals differ
        // between the two kinds.
        int id = servers.state.addOrder(1, 2, consumeType, 30, "پولو", consumeType == 0 ? "25" : "15");
        servers.state.grab(courier, id);
        // The order is advanced twice to reach the delivered state; one call is not enough for it
        // to count as delivered.
        servers.state.advance(courier, id, 0, 0, 0);
        servers.state.advance(courier, id, 0, 0, 0);
        return id;
    }

    /** Today courier 103 returns an order and delivers one paid in cash and one paid online. */
    private int[] returnedCashOnline() {
        int back = servers.state.addOrder(3, 4, 0, 30, "لەغمەن", "22");
        servers.state.grab(servers.state.user(103), back);
        // Returned straight after the grab, so it is never advanced or delivered.
        servers.state.giveBack(servers.state.user(103), back, 1);
        return new int[]{back, deliver(0), deliver(1)};
    }

    private String money(int... ids) {
        // Locale.ROOT keeps a dot as the decimal point, matching the screen, whatever the default
        // locale is. For example, totals of 25 and 15 give "40.00".
        return String.format(Locale.ROOT, "%.2f", Arrays.stream(ids).mapToDouble(id -> servers.state.order(id).total()).sum());
    }

    private Set<String> serials(int... ids) {
        // The serials are turned into strings so they compare with the TextView texts in
        // shownSerials.
        return Arrays.stream(ids).mapToObj(id -> "" + servers.state.order(id).serial).collect(Collectors.toSet());
    }

    /** Logs courier 103 in and opens the statistics from the courier home's menu. */
    private Activity statistics() throws Exception {
        logIn("13800000003", "123456");
        ((ListView) follow().findViewById(R.id.slider_list)).performItemClick(null, 1, 1);
        Activity statistics = follow();
        waitForCards(statistics, null);
        return statistics;
    }

    /** The cards of the tab shown now, once they differ from the ones before. */
    private ListView waitForCards(Activity statistics, ListAdapter before) throws InterruptedException {
        ListView cards = statistics.findViewById(R.id.stastics_list);
        // Comparing by identity relies on each load installing a new adapter; with before null,
        // any adapter counts.
        waitUntil("the statistics", () -> cards.getAdapter() != null && cards.getAdapter() != before);
        return cards;
    }

    /** Count and money a card row shows. */
    private static String cell(ListView cards, int row) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so rows
        // scrolled out of view can still be read.
        View view = cards.getAdapter().getView(row, null, cards);
        return ((TextView) view.findViewById(R.id.tv_count)).getText() + " " + ((TextView) view.findViewById(R.id.tv_money)).getText();
    }

    private static String[] cells(ListView cards) {
        return Arrays.stream(ROWS).mapToObj(row -> cell(cards, row)).toArray(String[]::new);
    }

    private ListView showTab(Activity statistics, int tab) throws InterruptedException {
        ((FragmentTabHost) statistics.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Gives the tab switch time to post its load before waitForCards polls.
        idleFor(100);
        ListView cards = waitForCards(statistics, null);
        // the week tab opens on days 1-7 of the month; its arrow moves on to the week of today
        for (int day = LocalDate.now().getDayOfMonth(); tab == 1 && day > 7; day -= 7) {
            cards = step(statistics, R.id.icon_next);
        }
        return cards;
    }

    private ListView step(Activity statistics, int arrow) throws InterruptedException {
        // Captures the current adapter so waitForCards waits for the one loaded after the arrow.
        ListAdapter before = ((ListView) statistics.findViewById(R.id.stastics_list)).getAdapter();
        click(statistics, arrow);
        return waitForCards(statistics, before);
    }

    private static String date(Activity statistics) {
        return ((TextView) statistics.findViewById(R.id.tv_date)).getText().toString();
    }

    /** Opens the orders behind a card row and waits for them. */
    private Activity openCell(ListView cards, int row) throws Exception {
        // Passes the built row view, since the click handler may read from it.
        cards.performItemClick(cards.getAdapter().getView(row, null, cards), row, row);
        Activity detail = follow();
        // Also guards against an empty list: a cell with no orders would time out here.
        waitUntil("the orders", () -> orders(detail).getCount() > 0);
        return detail;
    }

    private static ListView list(Activity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** The orders a detail list shows (its adapter, without the pull header). */
    private static Adapter orders(Activity detail) {
        ListAdapter adapter = list(detail).getAdapter();
        // Before the first load, an empty ArrayAdapter stands in, so the count is 0 and polling
        // continues instead of throwing. Afterwards the HeaderViewListAdapter is unwrapped so the
        // header row is not counted.
        return adapter == null ? new ArrayAdapter<>(detail, 0) : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static Set<String> shownSerials(Activity detail) {
        Set<String> serials = new HashSet<>();
        for (int i = 0; i < orders(detail).getCount(); i++) {
            serials.add(((TextView) orders(detail).getView(i, null, list(detail)).findViewById(R.id.tv_serial_no)).getText().toString());
        }
        return serials;
    }

    /** Drags the list up from its end, as a person asking for more orders does. */
    private void pullUp(Activity detail) {
        PullToRefreshListView view = detail.findViewById(R.id.list_view);
        // Scrolls to the end first, so the drag is taken as a pull from the bottom.
        list(detail).setSelection(orders(detail).getCount());
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        // Sends five events at y = 400, 300, 200, 100 and 0 with x = 100: a DOWN, three MOVEs,
        // then an UP. Each event is 100 ms after the last.
        for (int y = 400, action = MotionEvent.ACTION_DOWN; y >= 0; y -= 100, action = y > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, action, 100, y, 0));
        }
        idleFor(100);
    }

    @Test
    public void theDayWeekAndMonthShowTheDeliveriesAndTheReturnOfToday() throws Exception {
        int[] ids = returnedCashOnline();
        int back = ids[0], cash = ids[1], online = ids[2];
        // The all row shows the same as succeeded, because failed is zero; the returned order is
        // counted only in its own row.
        String[] expected = {"2 " + money(cash, online), "2 " + money(cash, online), "1 " + money(cash),
                "1 " + money(online), "0 0.00", "1 " + money(back)};

        Activity statistics = statistics();
        assertArrayEquals(expected, cells(statistics.findViewById(R.id.stastics_list)));
        // Everything happened today, so the week and month views show the same figures as the day.
        assertArrayEquals(expected, cells(showTab(statistics, 1)));
        assertArrayEquals(expected, cells(showTab(statistics, 0)));
    }

    @Test
    public void aCellListsTheOrdersBehindItAndARowOpensTheOrder() throws Exception {
        int[] ids = returnedCashOnline();
        int back = ids[0], cash = ids[1], online = ids[2];
        ListView day = statistics().findViewById(R.id.stastics_list);

        Activity succeededCash = openCell(day, SUCCEEDED_CASH);
        assertEquals(serials(cash), shownSerials(succeededCash));
        // Position 1, since position 0 of the refreshable list is its header.
        list(succeededCash).performItemClick(null, 1, 1);
        Intent order = nextStarted();
        assertEquals(DistributionOrdersDetailActivity.class.getName(), order.getComponent().getClassName());
        // The default of -1 would show up if the extra were missing.
        assertEquals(cash, order.getIntExtra("orderId", -1));

        // the "all" card counts delivered and failed orders: its list holds just those
        assertEquals(serials(cash, online), shownSerials(openCell(day, ALL)));
        assertEquals(serials(back), shownSerials(openCell(day, RETURNED)));
    }

    @Test
    public void twelveDeliveriesComeInPagesOfTen() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Alternates cash (even i) and online (odd i), six of each.
            deliver(i % 2);
        }
        Activity detail = openCell(statistics().findViewById(R.id.stastics_list), SUCCEEDED);
        // The first page holds ten orders.
        assertEquals(10, orders(detail).getCount());

        pullUp(detail);
        waitUntil("the second page", () -> orders(detail).getCount() == 12);
        pullUp(detail);
        // A second pull finds nothing more, shows the no-more-data toast and leaves the count at
        // 12.
        assertEquals(string(R.string.no_more_data), latestToastText());
        assertEquals(12, orders(detail).getCount());
    }

    @Test
    public void noTabMovesPastTodayButTheDayGoesBackAndForth() throws Exception {
        int cash = deliver(0);
        Activity statistics = statistics();
        String today = date(statistics);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assertEquals("0 0.00", cell(step(statistics, R.id.icon_before), SUCCEEDED));
        // The date label is year _ month _ day, with month and day padded to two digits.
        assertEquals(String.format(Locale.ROOT, "%d _ %02d _ %02d", yesterday.getYear(), yesterday.getMonthValue(),
                yesterday.getDayOfMonth()), date(statistics));
        assertEquals("1 " + money(cash), cell(step(statistics, R.id.icon_next), SUCCEEDED));
        assertEquals(today, date(statistics));

        // Visits tabs 2, 1 and 0, with each one on the period of today, where the next arrow must
        // refuse to move.
        for (int tab = 2; tab >= 0; tab--) {
            showTab(statistics, tab);
            String shown = date(statistics);
            // Clearing toasts ensures latestToastText reflects this click only.
            ShadowToast.reset();
            click(statistics, R.id.icon_next);
            assertEquals(string(R.string.toast_end), latestToastText());
            assertEquals(shown, date(statistics));
        }
    }
}
