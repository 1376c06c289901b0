package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: AMap navigation engine (com.amap.api.navi.AMapNavi). There is no routing service on
 * this machine: the singleton keeps its listeners and calls them back on the main thread as the
 * SDK does: onInitNaviSuccess once after it is made, onCalculateRouteSuccess (or
 * onCalculateRouteFailure with the SDK's code 3 / 6 for an unusable start / end point) after
 * calculateWalkRoute, and onStartNavi once a calculated route is started. It gives no
 * turn-by-turn guidance.
 */
public class AMapNavi {

    /** Route error codes of the SDK. */
    public static final int ERROR_START_POINT = 3;
    public static final int ERROR_END_POINT = 6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean initialized;
    private boolean routeReady;

    private AMapNavi() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (AMapNaviListener listener : snapshot()) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private List<AMapNaviListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    /** A point is usable when it lies on the globe and is not the unset 0,0. */
    private static boolean usable(NaviLatLng point) {
        return point != null
                && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180
                && !(point.getLatitude() == 0 && point.getLongitude() == 0);
    }

    /** Plans a walking route; the answer comes through the listeners. */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (!initialized) {
            return false;
        }
        final int error = !usable(from) ? ERROR_START_POINT : (!usable(to) ? ERROR_END_POINT : 0);
        routeReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance != AMapNavi.this) {
                    return;
                }
                if (error == 0) {
                    routeReady = true;
                    for (AMapNaviListener listener : snapshot()) {
                        listener.onCalculateRouteSuccess();
                    }
                } else {
                    for (AMapNaviListener listener : snapshot()) {
                        listener.onCalculateRouteFailure(error);
                    }
                }
            }
        });
        return true;
    }

    /** type 1 = GPS navigation, 2 = emulated; false while no route has been calculated. */
    public boolean startNavi(final int type) {
        if (!routeReady) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : snapshot()) {
                    listener.onStartNavi(type);
                }
            }
        });
        return true;
    }

    /** Ends the guidance (this stand-in gives none). */
    public void stopNavi() {
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        routeReady = false;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
