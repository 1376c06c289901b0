package com.dorrorel.dinner_distribution.index;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.view.EditTextHint;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Shadows;

import stubserver.ServerState;

/** The courier's way in (the login screen, then the home the launcher opens) and what his screens show. */
public abstract class CourierAppTest extends AppTestBase {

    protected static final int COURIER = 101;

    /** Logs courier 13800000001 in on the login screen; a restart of the app then opens his home. */
    protected MainActivity courierHome() throws Exception {
        launch();
        idleFor(1000);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = start(next);
        ((EditTextHint) login.findViewById(R.id.activity_login_phonenum)).setText("13800000001");
        ((EditTextHint) login.findViewById(R.id.activity_user_login_editcode)).setText("123456");
        click(login, R.id.activity_login_confirm);
        waitUntil("the login", login::isFinishing);

        restartProcess();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the login itself opened
        }
        launch();
        idleFor(1000);
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next);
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

    protected <T extends Fragment> View pageView(Activity home, Class<T> type) throws InterruptedException {
        FragmentManager manager = ((MainActivity) home).getSupportFragmentManager();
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
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The serial numbers a list of orders shows, top down. */
    protected static String serials(View list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rowCount(list); i++) shown.append(text(row(list, i), R.id.tv_serial_no)).append(' ');
        return shown.toString().trim();
    }

    protected static String serials(java.util.List<ServerState.Order> orders) {
        StringBuilder held = new StringBuilder();
        for (ServerState.Order o : orders) held.append(o.serial).append(' ');
        return held.toString().trim();
    }
}
