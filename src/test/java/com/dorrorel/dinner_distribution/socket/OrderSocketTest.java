/*
 * Checks that order changes made on the stub server reach a logged-in courier as notifications and
 * sounds through the push connection. connectedCourier logs courier 101 in, finds the
 * NewOrderService start the courier home requested, and runs that service until the push server
 * reports a client. After that, each test changes server state and waits for the notification with
 * a given id. Every MediaPlayer the app creates is recorded through a create listener, so a test
 * can check which sound played, at what volume, or that no sound played at all. The @After method
 * tears the service and the socket manager down.
 */
package com.dorrorel.dinner_distribution.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.service.NewOrderService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ServerState;

/** An order change on the server reaches the app through the order push. */
public class OrderSocketTest extends AppTestBase {

    private ServiceController<NewOrderService> service;
    /**
     * Copy-on-write, so the create listener can append while waitUntil lambdas read the size or
     * the last entry without a ConcurrentModificationException.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Override
    protected int pushPort() {
        return 6003;
    }

    @After
    public void stopService() {
        // Guarded because a test may fail before connectedCourier builds the service.
        if (service != null) {
            service.destroy();
        }
        // Checked first so teardown only destroys a socket manager that already exists, and the
        // next test opens its own connection.
        if (OrderSocketManager.peekInstance() != null) {
            OrderSocketManager.peekInstance().destroy();
        }
    }

    /**
     * Logs courier 101 in, opens the courier home and runs the service it starts, which connects
     * to the push server once the home hands it the login.
     */
    private Activity connectedCourier() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        logIn("13800000001", "123456");
        Activity main = follow();
        Intent start = null;
        // Drains every pending service start and keeps the last one for NewOrderService; if there
        // is none, start stays null.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            start = next.getComponent().getClassName().equals(NewOrderService.class.getName()) ? next : start;
        }
        // Robolectric does not run started services itself, so the test builds the service with
        // that intent and drives create, then startCommand (flags 0, start id 1).
        service = Robolectric.buildService(NewOrderService.class, start).create().startCommand(0, 1);
        // Lets the service's scheduled work run before the connection is polled.
        idleFor(3000);
        waitUntil("the push connection", () -> servers.push.clients() > 0);
        return main;
    }

    /** The active order of courier 101 the restaurant is still cooking. */
    private int cookingOrder() {
        // Throws NoSuchElementException if courier 101 has no active order in state 4 that is not
        // yet ready.
        return servers.state.activeOrders(101).stream().filter(o -> o.state == 4 && !o.ready).findFirst().get().id;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification waitForNotification(int id) throws InterruptedException {
        waitUntil("notification " + id, () -> shadowOf(notifications()).getNotification(id) != null);
        return shadowOf(notifications()).getNotification(id);
    }

    /** The player of the last sound the app started. */
    private ShadowMediaPlayer lastSound() {
        // Throws if the app has not created a player yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void foodReadyOnTheServerRingsItsSoundAndShowsItsNotification() throws Exception {
        connectedCourier();
        servers.state.markFoodReady(cookingOrder());

        Notification notice = waitForNotification(1445);
        assertEquals("ئاشخانا تاماقنى تەييار قىلدى.", notice.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open the courier home.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(R.raw.food_is_ready_by_restaurant, lastSound().getSourceResId());
        // The food-ready sound plays at full left volume.
        assertEquals(1f, lastSound().getLeftVolume(), 0.001);
        // END means the player was released after playing.
        waitUntil("the played alert's player released", () -> lastSound().getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void hurryAndCancelHaveTheirOwnAlertsAtTheSavedVolumeAndOthersPushesAreIgnored() throws Exception {
        Activity main = connectedCourier();
        int order = cookingOrder();
        // another courier's order change reaches every app but concerns only that courier
        int other = servers.state.addOrder(1, 1, 0, 30);
        servers.state.assign(other, 102);
        servers.state.hurryOrder(order);
        waitForNotification(1447);
        assertEquals(R.raw.food_hurried_by_customer, lastSound().getSourceResId());
        assertNull(shadowOf(notifications()).getNotification(1441));

        // the volume screen turned down to 0: the next alert is shown without a sound
        click(main, R.id.iv_voice_icon);
        Activity volume = follow();
        ((SeekBar) volume.findViewById(R.id.seekBar)).setProgress(0);
        click(volume, R.id.buttonConfirm);
        // Counts the players so far; the cancel alert below must not create another one.
        int sounds = players.size();
        servers.state.cancelOrder(order, ServerState.PUSH_CUSTOMER_CANCELED);
        assertEquals("خىرىدار زاكازنى بىكار قىلدى.",
                waitForNotification(1444).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(sounds, players.size());
    }
}
