package com.dorrorel.dinner_distribution.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentOrders;
import com.dorrorel.dinner_distribution.dialog.BackOrderDialog;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ServerState;

/** The courier's way in (the login screen, then the home the launcher opens) and what his screens show. */
public abstract class CourierAppTest extends AppTestBase {

    protected static final int COURIER = 101;

    /** Logs a user in on the login screen of a first start; the session is then saved. */
    @Override
    protected void logIn(String phone, String password) throws Exception {
        super.logIn(phone, password);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the login itself opened
        }
    }

    /** Logs courier 13800000001 in; a restart of the app then opens his home. */
    protected MainActivity courierHome() throws Exception {
        logIn("13800000001", "123456");
        restartProcess();
        launch();
        idleFor(1000);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next);
    }

    /** The courier's order in a state: 3 assigned (online), 4 cooking (online), 6 on the way (cash). */
    protected ServerState.Order held(int orderState) {
        return servers.state.activeOrders(COURIER).stream().filter(o -> o.state == orderState).findFirst().get();
    }

    /** Logs in, taps the order in the list of orders in delivery and opens the detail it asks for. */
    protected Activity detail(ServerState.Order order) throws Exception {
        MainActivity home = courierHome();
        click(home, R.id.main_tab_orders);
        View list = pageView(home, FragmentOrders.class).findViewById(R.id.list_view);
        waitUntil("my orders", () -> serials(list).equals(serials(servers.state.activeOrders(COURIER))));
        tapRow(list, servers.state.activeOrders(COURIER).indexOf(order));
        Intent intent = nextStarted();
        assertEquals(DistributionOrdersDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.id, intent.getIntExtra("orderId", -1));
        return detailOf(intent);
    }

    protected Activity detailOf(Intent intent) throws Exception {
        Activity detail = start(intent);
        waitUntil("the detail", () -> ((ListView) detail.findViewById(R.id.detail_list)).getAdapter() != null);
        return detail;
    }

    /** A row of the order detail. */
    protected static View detailRow(Activity detail, int position) {
        ListView list = detail.findViewById(R.id.detail_list);
        return list.getAdapter().getView(position, null, list);
    }

    /** The row of a list of orders that shows the order. */
    protected static View rowOf(View list, ServerState.Order order) {
        for (int i = 0; i < rowCount(list); i++) {
            if (text(row(list, i), R.id.tv_serial_no).equals(order.serial + "")) return row(list, i);
        }
        throw new AssertionError("no row of order " + order.serial);
    }

    /** The dialog on screen, of the type expected. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.getSimpleName() + " expected: " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** Picks a reason in the reason dialog (0 = the first) and confirms. */
    protected static void giveReason(int reason) {
        BackOrderDialog dialog = dialog(BackOrderDialog.class);
        ListView reasons = dialog.findViewById(R.id.list_view);
        reasons.performItemClick(reasons.getAdapter().getView(reason, null, reasons), reason, reason);
        dialog.findViewById(R.id.ok_button).performClick();
    }

    /** The page of a type the home shows, looked for in the tabs and the tabs within tabs. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T inner = page(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    protected <T extends Fragment> View pageView(MainActivity home, Class<T> type) throws InterruptedException {
        FragmentManager manager = home.getSupportFragmentManager();
        waitUntil(type.getSimpleName(), () -> page(manager, type) != null && page(manager, type).getView() != null);
        return page(manager, type).getView();
    }

    /** Taps a tab of a tab host (FragmentHome, FragmentFail): 0 or 1. */
    protected static void tapTab(View tabPage, int index) {
        ((TabWidget) tabPage.findViewById(android.R.id.tabs)).getChildAt(index).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The badge a tab of the home shows, "" when hidden. */
    protected static String badge(Activity home, int tabId) {
        TextView number = home.findViewById(tabId).findViewById(R.id.smol_number);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : "";
    }

    /** The number of data rows a pull-to-refresh list shows (its header row left out). */
    protected static int rowCount(View list) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        return view.getAdapter() == null ? 0 : view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** The row view of a pull-to-refresh list at a data position. */
    protected static View row(View list, int position) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        return view.getAdapter().getView(position + view.getHeaderViewsCount(), null, view);
    }

    /** Taps a data row of a pull-to-refresh list. */
    protected static void tapRow(View list, int position) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        int flat = position + view.getHeaderViewsCount();
        view.performItemClick(row(list, position), flat, flat);
    }

    protected static String text(View parent, int id) {
        return shown(parent.findViewById(id));
    }

    protected static String shown(View textView) {
        // Uyghur text views hold their text behind a right-to-left mark
        return ((TextView) textView).getText().toString().replace("\u202B", "");
    }

    /** The serial numbers a list of orders shows, top down. */
    protected static String serials(View list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rowCount(list); i++) shown.append(text(row(list, i), R.id.tv_serial_no)).append(' ');
        return shown.toString().trim();
    }

    protected static String serials(List<ServerState.Order> orders) {
        StringBuilder held = new StringBuilder();
        for (ServerState.Order o : orders) held.append(o.serial).append(' ');
        return held.toString().trim();
    }
}
