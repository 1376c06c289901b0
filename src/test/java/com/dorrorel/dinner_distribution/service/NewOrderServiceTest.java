/*
 * Runs NewOrderService by hand, as the system would. The app's start requests are read from
 * Robolectric's started-service queue and run through a ServiceController, which is kept in
 * services so that the @After method can destroy it. The amap.fix system property sets the
 * position fix the tests expect the service to report, and it is cleared after each test along
 * with any OrderSocketManager instance. The tests wait in real time for the service's poll. They
 * then check the new-orders list, notification 1333, the order tone, the courier's position on the
 * server and the GPS screen.
 */
package com.dorrorel.dinner_distribution.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.GPSLocationActivity;
import com.dorrorel.dinner_distribution.socket.OrderSocketManager;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubserver.ServerState;

/** The background new-order service, its position reports and the GPS screen. */
public class NewOrderServiceTest extends AppTestBase {

    /**
     * Every controller built by run is added here so that stopService destroys it. A test that
     * destroys one itself removes it from the list first.
     */
    private final List<ServiceController<NewOrderService>> services = new ArrayList<>();
    /**
     * Filled by the ShadowMediaPlayer create listener with each player the app makes, so the order
     * tone can be found after it has started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @After
    public void stopService() {
        // Cleared so that a fix set by one test does not reach the next.
        System.clearProperty("amap.fix");
        for (ServiceController<NewOrderService> service : services) {
            service.destroy();
        }
        if (OrderSocketManager.peekInstance() != null) {
            OrderSocketManager.peekInstance().destroy();
        }
    }

    /** Logs the courier in on the login screen and returns the courier home it opens. */
    private Activity courierHome() throws Exception {
        logIn("13800000001", "123456");
        return follow();
    }

    /** The services the app asked to start so far, in order. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // Robolectric returns and removes each started-service intent, so a second call returns
        // only the starts made since the first.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /** Runs a start of the service the way the system would. */
    private NewOrderService run(Intent intent) {
        assertEquals(NewOrderService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        ServiceController<NewOrderService> service = Robolectric.buildService(NewOrderService.class, intent).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    /** Runs the last start of the service the app asked for. */
    private NewOrderService runStartedService() {
        List<Intent> started = startedServices();
        // Other services the app started, such as CancelNoticeService, are dropped, and only the
        // latest NewOrderService start is run. With none queued, the get below throws.
        started.removeIf(i -> !i.getComponent().getClassName().equals(NewOrderService.class.getName()));
        return run(started.get(started.size() - 1));
    }

    /** The service polls 10 s (real time) after it starts. */
    private void waitForPoll(String what, java.util.function.BooleanSupplier condition) throws Exception {
        // Sleeps 8 s, then polls the condition through waitUntil for the rest, so the wait can
        // outlast the service's first poll.
        Thread.sleep(8000);
        waitUntil(what, condition);
    }

    /**
     * The new-orders tab of the courier home. It is the tab the home opens on; under Robolectric
     * (whose TabHost finds no TabWidget while the home is being built) it is selected here.
     */
    private View newOrdersTab(Activity main) {
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((TabHost) home.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag("sub2");
        idleFor(10);
        return home.getChildFragmentManager().findFragmentByTag("sub2").getView();
    }

    private ListView newOrdersList(Activity main) {
        return ((PullToRefreshListView) newOrdersTab(main).findViewById(R.id.list_view)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Returns -1 until an adapter is set, so a list that has not loaded never matches a count.
        // Header rows are left out of the count.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void thePollRefreshesTheNewOrdersListNotifiesRingsAndReportsThePosition() throws Exception {
        // Latitude, longitude and accuracy, comma-separated. The same latitude and longitude must
        // end up on courier 101 on the server.
        System.setProperty("amap.fix", "43.8123,87.6234,8.5");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity main = courierHome();
        ListView list = newOrdersList(main);
        waitUntil("the new orders", () -> rows(list) == 6);
        runStartedService();
        // The service is started only after the list shows 6 rows, so the poll's refresh is what
        // brings the 7th.
        idleFor(3000);

        servers.state.addOrder(2, 3, 0, 30, "لەغمەن", "22");
        waitForPoll("the service's poll", () -> rows(list) == 7);

        Notification notice = shadowOf(notifications()).getNotification(1333);
        assertNotNull(notice);
        assertEquals(4, notice.number);
        assertEquals("ئۈلگەدىن يېڭى زاكاز چۈشتى، بىر تەرەپ قىلىڭ", notice.extras.getString(Notification.EXTRA_TEXT));
        // The tone is found by the raw resource it was loaded from. It plays at volume 1, since no
        // volume was chosen in this test.
        ShadowMediaPlayer tone = players.stream().filter(p -> p.getSourceResId() == R.raw.order_tone).findFirst().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, tone.getState());
        assertEquals(1f, tone.getLeftVolume(), 0.001);
        ServerState.User courier = servers.state.user(101);
        assertEquals(43.8123, courier.lat, 1e-6);
        assertEquals(87.6234, courier.lng, 1e-6);
    }

    @Test
    public void aDestroyedServiceRestartsWithItsTokenAndAnEmptyListTakesTheNoticeAway() throws Exception {
        Activity main = courierHome();
        NewOrderService first = runStartedService();
        // The foreground notification of the running service must sit on a channel the
        // notification manager knows.
        Notification keepAlive = shadowOf(first).getLastForegroundNotification();
        assertNotNull(notifications().getNotificationChannel(keepAlive.getChannelId()));
        idleFor(3000);
        // The first poll has run once notice 1333 exists, and only then are the orders canceled.
        waitForPoll("the first poll", () -> shadowOf(notifications()).getNotification(1333) != null);

        for (ServerState.Order order : servers.state.newOrders(0)) {
            servers.state.cancelOrder(order.id, ServerState.PUSH_RESTAURANT_CANCELED);
        }
        // By the time the service is destroyed, the app has asked for CancelNoticeService and,
        // last in the queue, a new start of NewOrderService.
        services.remove(0).destroy();
        List<Intent> started = startedServices();
        assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(CancelNoticeService.class.getName())));
        Intent restart = started.get(started.size() - 1);
        // The restart intent carries the bearer token and the volume (1, since none was saved) as
        // extras.
        assertTrue(restart.getStringExtra("authorization").startsWith("Bearer "));
        assertEquals(1f, restart.getFloatExtra("volume", 0), 0.001);

        // the restarted service gets no login event: it polls with the token it was handed
        run(restart);
        // With no new orders left, the restarted service's poll must remove notice 1333, and the
        // page must show the no_new_data error.
        waitForPoll("the restarted service's poll", () -> shadowOf(notifications()).getNotification(1333) == null);
        ErrorView empty = newOrdersTab(main).findViewById(R.id.error_view);
        waitUntil("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_new_data), empty.getErrorText());
    }

    /** The text of one of the screen's Uyghur text views, without its right-to-left mark. */
    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace("\u202b", "");
    }

    @Test
    public void aFixFromTheSettingReachesTheGpsScreenWhichCopiesIt() throws Exception {
        System.setProperty("amap.fix", "43.8123,87.6234,8.5");
        courierHome();
        runStartedService();
        Activity gps = start(new Intent(app, GPSLocationActivity.class));
        // The GPS screen shows the fix's latitude, longitude and accuracy once the service reports
        // it.
        waitUntil("the fix", () -> "43.8123".equals(shown(gps, R.id.weidu_value)));
        assertEquals("87.6234", shown(gps, R.id.jingdu_value));
        assertEquals("8.5", shown(gps, R.id.accuracy_value));

        click(gps, R.id.btn_cp);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts longitude first: latitude 43.8123 and longitude 87.6234 give
        // "87.6234,43.8123".
        assertEquals("87.6234,43.8123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.copy_ok), latestToastText());

        // a failed fix keeps the last good one; a destroyed service reports nothing more
        System.setProperty("amap.fix", "no fix");
        // 2.5 s of real time is left for a report to arrive before the screen is read again.
        Thread.sleep(2500);
        idleFor(100);
        assertEquals("43.8123", shown(gps, R.id.weidu_value));
        // Once destroyed and removed from services, the service must not pass on the new 43.9 fix,
        // so the screen keeps 43.8123.
        services.remove(0).destroy();
        System.setProperty("amap.fix", "43.9,87.7,5");
        Thread.sleep(2500);
        idleFor(100);
        assertEquals("43.8123", shown(gps, R.id.weidu_value));
    }
}
