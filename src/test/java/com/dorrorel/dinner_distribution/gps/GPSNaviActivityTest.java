/*
 * Opens the detail of the courier's on-the-way order and follows its customer-address row into the
 * navigation screen. A position fix is fed in through a system property. A proxy listener on the
 * navigation engine records its callbacks. The test then checks that the route is calculated and
 * navigation starts from the fix toward the building, with no toast shown.
 */
package com.dorrorel.dinner_distribution.gps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.CourierAppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerState;

/** Navigating to the customer from the order detail. */
public class GPSNaviActivityTest extends CourierAppTest {

    /**
     * Position of the customer-address row in the order detail list.
     */
    private static final int CUSTOMER_ADDRESS = 7;

    @After
    public void noPosition() {
        // Clearing the fix after each test keeps a position set here from reaching later tests.
        System.clearProperty(AMapLocationClient.FIX_PROPERTY);
    }

    /** Notes the navigation engine's callbacks, as "name[arguments]". */
    private List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        AMapNavi.getInstance(app).addAMapNaviListener((AMapNaviListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AMapNaviListener.class}, (proxy, method, args) -> {
                    // equals and hashCode go by identity so the engine can keep and find the
                    // listener; every other callback is noted and answered with null, e.g.
                    // onStartNavi called with 1 is noted as "onStartNavi[1]".
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        return calls;
    }

    @Test
    public void theCustomersAddressStartsTheNavigationFromWhereTheCourierIsWithoutARouteError() throws Exception {
        // State 6 is the order on the way, whose detail carries the customer's address.
        ServerState.Order order = held(6);
        Activity detail = detail(order);
        detailRow(detail, CUSTOMER_ADDRESS).findViewById(R.id.more_detail_name).performClick();
        Intent intent = nextStarted();
        assertEquals(GPSNaviActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.buildingLat, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(order.buildingLng, intent.getDoubleExtra("lng", 0), 1e-9);

        // the screen comes up before the first position fix
        int toasts = ShadowToast.shownToastCount();
        GPSNaviActivity navi = (GPSNaviActivity) start(intent);
        List<String> calls = engineCalls();
        // The listener and the fix both come after the screen has started, so the checks below
        // expect the route to wait for the first fix; "43.8150" reads back as 43.815.
        System.setProperty(AMapLocationClient.FIX_PROPERTY, "43.8150,87.6050,8");
        waitUntil("the navigation", () -> calls.contains("onStartNavi[1]"));
        assertEquals("[onCalculateRouteSuccess, onStartNavi[1]]", calls.subList(0, 2).toString());
        assertEquals(43.815, navi.getCurrentLat(), 1e-9);
        assertEquals(87.605, navi.getCurrentLng(), 1e-9);
        assertEquals(order.buildingLat, navi.getEndLat(), 1e-9);
        assertEquals(order.buildingLng, navi.getEndLng(), 1e-9);
        assertEquals("no route error shown", toasts, ShadowToast.shownToastCount());
    }
}
