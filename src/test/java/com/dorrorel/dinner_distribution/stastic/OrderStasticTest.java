package com.dorrorel.dinner_distribution.stastic;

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
import com.dorrorel.dinner_distribution.view.EditTextHint;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import stubserver.ServerState;

/** Job 17: statistics by day, week and month, and the orders behind a cell. */
public class OrderStasticTest extends AppTestBase {

    /** Rows of the statistics cards: all / succeeded / failed / returned, each total, cash, online. */
    private static final int ALL = 2, SUCCEEDED = 7, SUCCEEDED_CASH = 8, SUCCEEDED_ONLINE = 9, FAILED = 12, RETURNED = 17;

    @Before
    public void today() {
        // the app takes today's date from the clock Robolectric keeps, which starts in 1970
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    /** Courier 103 takes an order of the given payment (0 cash, 1 online) and delivers it. */
    private int deliver(int consumeType, String food, String price) {
        ServerState.User courier = servers.state.user(103);
        int id = servers.state.addOrder(1, 2, consumeType, 30, food, price);
        servers.state.grab(courier, id);
        servers.state.advance(courier, id, 0, 0, 0);
        servers.state.advance(courier, id, 0, 0, 0);
        return id;
    }

    private double total(int... ids) {
        return Arrays.stream(ids).mapToDouble(id -> servers.state.order(id).total()).sum();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Logs courier 103 in and opens the statistics from the courier home's menu. */
    private Activity statistics() throws Exception {
        launch();
        idleFor(1000);
        Activity login = follow();
        ((EditTextHint) login.findViewById(R.id.activity_login_phonenum)).setText("13800000003");
        ((EditTextHint) login.findViewById(R.id.activity_user_login_editcode)).setText("123456");
        click(login, R.id.activity_login_confirm);
        waitUntil("the login", login::isFinishing);
        Activity main = follow();
        ListView menu = main.findViewById(R.id.slider_list);
        menu.performItemClick(null, 1, 1);
        Activity statistics = follow();
        waitForCards(statistics, null);
        return statistics;
    }

    /** The cards of the tab shown now, once they differ from the ones before. */
    private ListView waitForCards(Activity statistics, ListAdapter before) throws InterruptedException {
        ListView cards = statistics.findViewById(R.id.stastics_list);
        waitUntil("the statistics", () -> cards.getAdapter() != null && cards.getAdapter() != before);
        return cards;
    }

    /** Count and money a card row shows. */
    private static String cell(ListView cards, int row) {
        View view = cards.getAdapter().getView(row, null, cards);
        return ((TextView) view.findViewById(R.id.tv_count)).getText() + " " + ((TextView) view.findViewById(R.id.tv_money)).getText();
    }

    private ListView showTab(Activity statistics, int tab) throws InterruptedException {
        ((FragmentTabHost) statistics.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idleFor(100);
        return waitForCards(statistics, null);
    }

    private ListView step(Activity statistics, int arrow) throws InterruptedException {
        ListAdapter before = ((ListView) statistics.findViewById(R.id.stastics_list)).getAdapter();
        click(statistics, arrow);
        return waitForCards(statistics, before);
    }

    private String date(Activity statistics) {
        return ((TextView) statistics.findViewById(R.id.tv_date)).getText().toString();
    }

    /** Opens the orders behind a card row and waits for them. */
    private Activity openCell(ListView cards, int row) throws Exception {
        cards.performItemClick(cards.getAdapter().getView(row, null, cards), row, row);
        Activity detail = follow();
        waitUntil("the orders", () -> orders(detail).getCount() > 0);
        return detail;
    }

    /** The orders a detail list shows (its adapter, without the pull header). */
    private static Adapter orders(Activity detail) {
        ListAdapter adapter = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView().getAdapter();
        return adapter == null ? new ArrayAdapter<>(detail, 0) : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static Set<String> serials(Activity detail) {
        Set<String> serials = new HashSet<>();
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        for (int i = 0; i < orders(detail).getCount(); i++) {
            serials.add(((TextView) orders(detail).getView(i, null, list).findViewById(R.id.tv_serial_no)).getText().toString());
        }
        return serials;
    }

    /** Drags the list up from its end, as a person asking for more orders does. */
    private void pullUp(Activity detail) {
        PullToRefreshListView view = detail.findViewById(R.id.list_view);
        view.getRefreshableView().setSelection(orders(detail).getCount());
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        for (int y = 400, action = MotionEvent.ACTION_DOWN; y >= 0; y -= 100, action = y > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, action, 100, y, 0));
        }
        idleFor(100);
    }

    @Test
    public void theDayWeekAndMonthShowTheDeliveriesAndTheReturnOfToday() throws Exception {
        int cash = deliver(0, "پولو", "25");
        int online = deliver(1, "كاۋاپ", "15");
        int back = servers.state.addOrder(3, 4, 0, 30, "لەغمەن", "22");
        servers.state.grab(servers.state.user(103), back);
        servers.state.giveBack(servers.state.user(103), back, 1);

        Activity statistics = statistics();
        ListView day = statistics.findViewById(R.id.stastics_list);
        String[] expected = {
                "2 " + money(total(cash, online)), "2 " + money(total(cash, online)), "1 " + money(total(cash)),
                "1 " + money(total(online)), "0 0.00", "1 " + money(total(back))};
        int[] rows = {ALL, SUCCEEDED, SUCCEEDED_CASH, SUCCEEDED_ONLINE, FAILED, RETURNED};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("day row " + rows[i], expected[i], cell(day, rows[i]));
        }

        // the week tab opens on days 1-7 of the month and moves on to the week of today
        ListView week = showTab(statistics, 1);
        for (int d = LocalDate.now().getDayOfMonth(); d > 7; d -= 7) {
            week = step(statistics, R.id.icon_next);
        }
        for (int i = 0; i < rows.length; i++) {
            assertEquals("week row " + rows[i], expected[i], cell(week, rows[i]));
        }
        ListView month = showTab(statistics, 0);
        for (int i = 0; i < rows.length; i++) {
            assertEquals("month row " + rows[i], expected[i], cell(month, rows[i]));
        }
    }

    @Test
    public void aCellListsTheOrdersBehindItAndARowOpensTheOrder() throws Exception {
        int cash = deliver(0, "پولو", "25");
        int online = deliver(1, "كاۋاپ", "15");
        int back = servers.state.addOrder(3, 4, 0, 30, "لەغمەن", "22");
        servers.state.grab(servers.state.user(103), back);
        servers.state.giveBack(servers.state.user(103), back, 1);
        ListView day = statistics().findViewById(R.id.stastics_list);

        Activity succeededCash = openCell(day, SUCCEEDED_CASH);
        assertEquals(new HashSet<>(Arrays.asList("" + servers.state.order(cash).serial)), serials(succeededCash));
        ((PullToRefreshListView) succeededCash.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 1);
        Intent order = nextStarted();
        assertEquals(DistributionOrdersDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(cash, order.getIntExtra("orderId", -1));

        // the "all" card counts delivered and failed orders: its list holds just those
        Activity all = openCell(day, ALL);
        assertEquals(new HashSet<>(Arrays.asList("" + servers.state.order(cash).serial, "" + servers.state.order(online).serial)),
                serials(all));
        Activity returned = openCell(day, RETURNED);
        assertEquals(new HashSet<>(Arrays.asList("" + servers.state.order(back).serial)), serials(returned));
    }

    @Test
    public void twelveDeliveriesComeInPagesOfTen() throws Exception {
        for (int i = 0; i < 12; i++) {
            deliver(i % 2, "سامسا", "4");
        }
        Activity detail = openCell(statistics().findViewById(R.id.stastics_list), SUCCEEDED);
        assertEquals(10, orders(detail).getCount());

        pullUp(detail);
        waitUntil("the second page", () -> orders(detail).getCount() == 12);
        pullUp(detail);
        assertEquals(string(R.string.no_more_data), latestToastText());
        assertEquals(12, orders(detail).getCount());
    }

    @Test
    public void noTabMovesPastTodayButTheDayGoesBackAndForth() throws Exception {
        deliver(0, "پولو", "25");
        Activity statistics = statistics();
        String today = date(statistics);
        ShadowToast.reset();
        click(statistics, R.id.icon_next);
        assertEquals(string(R.string.toast_end), latestToastText());
        assertEquals(today, date(statistics));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        ListView day = step(statistics, R.id.icon_before);
        assertEquals(String.format(Locale.ROOT, "%d _ %02d _ %02d", yesterday.getYear(), yesterday.getMonthValue(),
                yesterday.getDayOfMonth()), date(statistics));
        assertEquals("0 0.00", cell(day, SUCCEEDED));
        day = step(statistics, R.id.icon_next);
        assertEquals(today, date(statistics));
        assertEquals("1", cell(day, SUCCEEDED).split(" ")[0]);

        for (int tab = 1; tab >= 0; tab--) {
            showTab(statistics, tab);
            for (int d = LocalDate.now().getDayOfMonth(); tab == 1 && d > 7; d -= 7) {
                step(statistics, R.id.icon_next);
            }
            String shown = date(statistics);
            ShadowToast.reset();
            click(statistics, R.id.icon_next);
            assertEquals(string(R.string.toast_end), latestToastText());
            assertEquals(shown, date(statistics));
        }
    }
}
