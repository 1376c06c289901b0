/*
 * Checks the by-road tab of the courier home against the stub server's state. byRoad switches to
 * the tab and waits for its adapter, groups renders each group and its children as the text the
 * user sees, and tapStreet clicks a group's first child. Some tests rename streets in
 * servers.state before courierHome loads, so the list shows the changed names. Tapping a street
 * starts StreetDetailedActivity with the street's id and title. There the tests grab orders with
 * bt_my_send and check the server's courier for each order, the toast and the count in the title.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.CourierAppTest;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.activity.StreetDetailedActivity;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerState;

/** The new orders by road, grouped by the streets' first letters, and one street's orders. */
public class ByRoadFragmentTest extends CourierAppTest {

    /** Opens the by-road tab of the home and waits for the streets. */
    private ExpandableListView byRoad(MainActivity home) throws InterruptedException {
        // The by-road fragment is reached through tab 0 of the home fragment's tabs, and its view
        // is looked up only after that tap.
        tapTab(pageView(home, FragmentHome.class), 0);
        View page = pageView(home, ByRoadFragment.class);
        ExpandableListView list = ((PullToRefreshExpandableListView) page.findViewById(R.id.indexable_listview)).getRefreshableView();
        // The adapter is set only once the streets have loaded, so a non-null adapter marks the
        // end of the load.
        waitUntil("the streets", () -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Each group as "header: child, child". */
    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group and child views are built with a null convertView, so each row is built fresh
            // for reading. The group text is followed by a colon, and each child by a space before
            // it; group ئا with its one street gives "ئا: ئازادلىق يولى(2)".
            StringBuilder group = new StringBuilder(shown(adapter.getGroupView(g, true, null, list)) + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                group.append(' ').append(shown(adapter.getChildView(g, c, false, null, list)));
            }
            groups.add(group.toString());
        }
        return groups;
    }

    private static void tapStreet(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)) + list.getHeaderViewsCount();
        list.performItemClick(null, flat, flat);
    }

    private String title(Activity street) {
        return shown(street.findViewById(R.id.header_htv_subtitle));
    }

    @Test
    public void byRoadGroupsTheServersStreetsAndAStreetsOrderIsTakenThere() throws Exception {
        MainActivity home = courierHome();
        ExpandableListView list = byRoad(home);
        // streets 1, 2, 3, 6 and 7 have new orders, in the Uyghur alphabet: ئا ب ت ... ئۈ ... ي
        assertEquals(Arrays.asList("ئا: ئازادلىق يولى(2)", "ب: بېيجىڭ يولى(1)", "ت: تەڭرىتاغ يولى(1)",
                "ئۈ: ئۈرۈمچى يولى(1)", "ي: ياڭزى يولى(1)"), groups(list));
        SideBar sideBar = pageView(home, ByRoadFragment.class).findViewById(R.id.sidebar);
        // The side bar's letters must match the group headers one for one and in the same order.
        assertEquals(Arrays.asList("ئا", "ب", "ت", "ئۈ", "ي"), Arrays.asList(sideBar.getB()));

        tapStreet(list, 0);
        Intent intent = nextStarted();
        assertEquals(StreetDetailedActivity.class.getName(), intent.getComponent().getClassName());
        // Group 0 is street 1, the first in the alphabet order above, so its id travels as
        // street_id.
        assertEquals(1, intent.getIntExtra("street_id", -1));
        Activity street = start(intent);
        View orders = street.findViewById(R.id.list_view);
        // Street 1 holds two new orders, as its "(2)" in the group list shows, so the detail waits
        // for two rows.
        waitUntil("the street's orders", () -> rowCount(orders) == 2);
        List<ServerState.Order> onStreet = servers.state.newOrders(1);
        assertEquals(serials(onStreet), serials(orders));
        // The title shows the street's name followed by its live order count, in the form "name (n
        // )".
        assertEquals("ئازادلىق يولى (2 )", title(street));

        // Row 1 is the second of the server's new orders for street 1. Grabbing it must assign it
        // to COURIER and remove its row.
        row(orders, 1).findViewById(R.id.bt_my_send).performClick();
        waitUntil("the street without it", () -> rowCount(orders) == 1);
        assertEquals(string(R.string.take_order_ok), latestToastText());
        assertEquals(COURIER, servers.state.order(onStreet.get(1).id).courier);
        assertEquals("ئازادلىق يولى (1 )", title(street));
    }

    @Test
    public void everyStreetIsListedUnderItsLetterOrElseUnderHash() throws Exception {
        // Street 6's name now starts with پ, which gives it a new group ahead of ت. Street 2's
        // name now starts with a digit, so it falls under # at the end, and the ب and ي groups
        // disappear with the old names.
        servers.state.order(servers.state.newOrders(6).get(0).id).street.name = "پارك يولى";
        servers.state.order(servers.state.newOrders(2).get(0).id).street.name = "30-كوچا";
        ExpandableListView list = byRoad(courierHome());
        assertEquals(Arrays.asList("ئا: ئازادلىق يولى(2)", "پ: پارك يولى(1)", "ت: تەڭرىتاغ يولى(1)",
                "ئۈ: ئۈرۈمچى يولى(1)", "#: 30-كوچا(1)"), groups(list));
    }

    @Test
    public void aStreetWhoseNameHoldsBracketsKeepsItsWholeNameOnItsPage() throws Exception {
        // The new name holds parentheses, as the "name (n )" title does. The intent's title extra
        // must still carry the whole name.
        servers.state.order(servers.state.newOrders(1).get(0).id).street.name = "ئازادلىق (شەرقىي)";
        tapStreet(byRoad(courierHome()), 0);
        assertEquals("ئازادلىق (شەرقىي)", nextStarted().getStringExtra("title"));
    }

    @Test
    public void aStreetOrderSomeoneElseTookGivesTheServersAnswerAndTheOtherCanStillBeTaken() throws Exception {
        tapStreet(byRoad(courierHome()), 0);
        Activity street = follow();
        View orders = street.findViewById(R.id.list_view);
        waitUntil("the street's orders", () -> rowCount(orders) == 2);
        List<ServerState.Order> onStreet = servers.state.newOrders(1);
        // Courier 102 takes the first order on the server after the list has loaded, so its row is
        // still shown when this courier taps it.
        servers.state.grab(servers.state.user(102), onStreet.get(0).id);

        row(orders, 0).findViewById(R.id.bt_my_send).performClick();
        waitUntil("the server's answer", () -> "بۇ زاكازنى باشقىلار ئېلىپ بولدى".equals(latestToastText()));
        row(orders, 1).findViewById(R.id.bt_my_send).performClick();
        ErrorView error = street.findViewById(R.id.error_view);
        // Once the remaining order is grabbed, the street has none left, so the error view
        // replaces the list.
        waitUntil("the empty street", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_more_data), error.getErrorText());
        assertEquals("ئازادلىق يولى (0 )", title(street));
        assertEquals(COURIER, servers.state.order(onStreet.get(1).id).courier);
    }
}
