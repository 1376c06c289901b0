/*
 * Starts the admin home against the stub server and checks both pages of its ViewPager. The
 * pending orders page is AdminNewOrdersFragment; the streets page is AdminByRoadFragment, an
 * expandable list. Also checked are their empty and retry states, the version check dialog, and
 * the side menu. Server state is changed before adminHome, so the first requests already see it;
 * rows are then compared with ServerState.
 */
package com.dorrorel.dinner_distribution.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.HelpDetailActivity;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.dorrorel.dinner_distribution.dialog.WarningDialog2;
import com.dorrorel.dinner_distribution.index.activity.StreetDetailedActivity;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ServerState;

/** The admin home, its pages of pending orders and streets, the update check, the side menu. */
public class AdminActivityTest extends AdminTestBase {

    private static View page(AdminActivity home, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type; an AssertionError names the
        // page if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View pendingList(AdminActivity home) throws InterruptedException {
        View list = page(home, AdminNewOrdersFragment.class).findViewById(R.id.list_view);
        waitUntil("the pending orders", () -> rowCount(list) > 0);
        return list;
    }

    private List<String> streetRows(AdminActivity home) throws InterruptedException {
        ExpandableListView list = ((PullToRefreshExpandableListView) home.findViewById(R.id.indexable_listview)).getRefreshableView();
        // The adapter is only set once the streets have arrived, so waiting for it waits for the
        // data.
        waitUntil("the streets", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child view is built fresh with a null convertView and read directly; the
                // cast assumes every child row is a TextView.
                names.add(((TextView) adapter.getChildView(g, c, false, null, list)).getText().toString());
            }
        }
        return names;
    }

    private static String errorText(View page) {
        // Gives null while the error view is hidden, so waits can compare it with equals against
        // an expected string.
        return page.findViewById(R.id.error_view).getVisibility() == View.VISIBLE ? text(page, R.id.error_text_tv) : null;
    }

    private WarningDialog2 updateDialog() throws InterruptedException {
        // isShowing is checked too, because a dismissed dialog stays the latest one.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof WarningDialog2
                && ShadowDialog.getLatestDialog().isShowing());
        return (WarningDialog2) ShadowDialog.getLatestDialog();
    }

    @Test
    public void adminLandsOnThePendingOrdersAndStreetsOfTheServer() throws Exception {
        // a street's own name may hold brackets
        servers.state.streetCounts().keySet().forEach(street -> street.name += " (شەرقىي)");
        AdminActivity home = adminHome();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The home opens on page 1.
        assertEquals(1, pager.getCurrentItem());

        // the first page of five pending orders, the soonest booking first
        View list = pendingList(home);
        List<ServerState.Order> pending = servers.state.newOrders(0);
        assertEquals(5, rowCount(list));
        // Only the first five pending orders are checked, row for row.
        for (int i = 0; i < 5; i++) {
            assertEquals(pending.get(i).serial + "", text(row(list, i), R.id.tv_serial_no));
            assertEquals(pending.get(i).store.name, text(row(list, i), R.id.tv_canteen_name));
        }

        List<String> streets = streetRows(home);
        assertEquals(servers.state.streetCounts().size(), streets.size());
        for (Map.Entry<ServerState.Street, Integer> e : servers.state.streetCounts().entrySet()) {
            String shown = e.getKey().name + "(" + e.getValue() + ")";
            // contains is used instead of equals, so the name and count may sit inside a longer
            // row text.
            assertTrue(shown + " in " + streets, streets.stream().anyMatch(s -> s.contains(shown)));
        }

        // a street opens its orders for the dispatcher
        ExpandableListView byRoad = ((PullToRefreshExpandableListView) home.findViewById(R.id.indexable_listview)).getRefreshableView();
        // Item clicks count the list's header rows, so the header count is added to the flat
        // position: a child at flat 1 with one header is clicked at 2.
        int flat = byRoad.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) + byRoad.getHeaderViewsCount();
        byRoad.performItemClick(null, flat, flat);
        Intent street = nextStarted();
        assertEquals(StreetDetailedActivity.class.getName(), street.getComponent().getClassName());
        assertTrue(street.getBooleanExtra("isAdmin", false));
        // The street is looked up by the id extra, and its server name must equal the title extra.
        String title = servers.state.streetCounts().keySet().stream()
                .filter(k -> k.id == street.getIntExtra("street_id", -1)).findFirst().get().name;
        assertEquals(title, street.getStringExtra("title"));

        // the head buttons switch the pages
        click(home, R.id.tamak_button);
        // tamak_button selects page 0 and axhana_button page 1.
        assertEquals(0, pager.getCurrentItem());
        click(home, R.id.axhana_button);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void rowsShowDelayAndReadiness() throws Exception {
        // The late order is dated 30 in the past and the soon one 10 ahead, so the late one sorts
        // first.
        int late = servers.state.addOrder(1, 1, 0, -30);
        int soon = servers.state.addOrder(2, 2, 0, 10);
        servers.state.markFoodReady(soon);
        View list = pendingList(adminHome());

        View lateRow = row(list, 0), soonRow = row(list, 1);
        assertEquals(servers.state.order(late).serial + "", text(lateRow, R.id.tv_serial_no));
        String delay = text(lateRow, R.id.tv_current_time);
        // Both 30 and 31 are accepted, followed by a space and ending in the delay string.
        assertTrue(delay, delay.matches("3[01] .*") && delay.endsWith(string(R.string.delay)));
        // A row whose food isn't marked ready keeps tv_completed invisible, while the ready one
        // shows it.
        assertEquals(View.INVISIBLE, lateRow.findViewById(R.id.tv_completed).getVisibility());
        assertTrue(text(soonRow, R.id.tv_current_time).endsWith(string(R.string.kaldi)));
        assertEquals(View.VISIBLE, soonRow.findViewById(R.id.tv_completed).getVisibility());
    }

    @Test
    public void withNothingPendingBothPagesSayNoNewDataUntilRetry() throws Exception {
        // Every pending order is canceled, so both pages load empty.
        for (ServerState.Order o : servers.state.newOrders(0)) servers.state.cancelOrder(o.id, 2);
        AdminActivity home = adminHome();
        View orders = page(home, AdminNewOrdersFragment.class), streets = page(home, AdminByRoadFragment.class);
        waitUntil("the empty pages", () -> string(R.string.no_new_data).equals(errorText(orders))
                && string(R.string.no_new_data).equals(errorText(streets)));

        int id = servers.state.addOrder(3, 4, 1, 40);
        // Retry reloads the page, which now gets the single added order.
        orders.findViewById(R.id.retry_bt).performClick();
        waitUntil("the new order", () -> rowCount(orders.findViewById(R.id.list_view)) == 1);
        assertEquals(servers.state.order(id).serial + "", text(row(orders.findViewById(R.id.list_view), 0), R.id.tv_serial_no));
        streets.findViewById(R.id.retry_bt).performClick();
        // After retry the streets page must hide its error view and show its content.
        waitUntil("the street", () -> errorText(streets) == null
                && streets.findViewById(R.id.root_linear).getVisibility() == View.VISIBLE);
        // One pending order gives exactly one street row.
        assertEquals(1, streetRows(home).size());
    }

    @Test
    public void aForcedUpdateShowsOneButtonThatOpensTheDownloadAndStays() throws Exception {
        servers.state.setVersion(231, "dl.example/app-231.apk", true, "يېڭى نەشرى");
        adminHome();
        WarningDialog2 dialog = updateDialog();
        assertEquals("يېڭى نەشرى", ((TextView) dialog.findViewById(R.id.dialog_warning_text)).getText().toString());
        // A forced update hides the cancel button, leaving only confirm.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_warning_btn_cancel).getVisibility());

        dialog.findViewById(R.id.dialog_warning_btn_confirm).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/app-231.apk", download.getDataString());
        dialog.onBackPressed();
        // Back doesn't close a forced update dialog.
        assertTrue(dialog.isShowing());
    }

    /** Lets an admin home get its answers: its orders, and the version check sent before them. */
    private void settle(AdminActivity home) throws InterruptedException {
        pendingList(home);
        // The real-time sleep lets the server's answers arrive off the main thread; the idle then
        // delivers them on the main looper.
        Thread.sleep(300);
        idleFor(100);
    }

    @Test
    public void anOptionalUpdateAsksOnceADayAndTheSameVersionNever() throws Exception {
        settle(adminHome());
        // With no newer version set, no update dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WarningDialog2);

        servers.state.setVersion(231, "http://dl.example/app-231.apk", false, "يېڭى نەشرى");
        start(new Intent(app, AdminActivity.class));
        WarningDialog2 dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_warning_btn_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_warning_btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        settle((AdminActivity) start(new Intent(app, AdminActivity.class)));
        // Still the same dialog: a second start on the same day, after cancel, asks nothing.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // asked on another day: asks again
        new SystemConfig(app).putString("app_version_updated", "2000-01-01");
        start(new Intent(app, AdminActivity.class));
        assertTrue(updateDialog() != dialog);
    }

    @Test
    public void sideMenuOpensProfileAndAgreementAndQuitReturnsToLogin() throws Exception {
        AdminActivity home = adminHome();
        click(home, R.id.iv_three_icon);
        ListView menu = home.findViewById(R.id.slider_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Menu positions 1, 2 and 3 open the profile, the agreement and the quit confirmation.
        menu.performItemClick(null, 1, 1);
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.performItemClick(null, 2, 2);
        Intent agreement = nextStarted();
        assertEquals(HelpDetailActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement is the same type=5 page the courier menu opens.
        assertTrue(agreement.getStringExtra("url").endsWith("about/detail?type=5"));

        menu.performItemClick(null, 3, 3);
        WarningDialog confirm = (WarningDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_warning_btn_confirm).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Quitting clears the isLogin flag.
        assertFalse(new SystemConfig(app).getBoolean("isLogin", false));

        restartProcess();
        launch();
        idleFor(1000);
        // After a restart, launching with the flag cleared routes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
