/*
 * Walking-navigation screen. The destination comes from the lat and lng Intent extras (0.0 if
 * absent), and a route is calculated from the current position whenever setCurrentLatLng supplies
 * one. onCreate registers the activity with MulazimApplication and starts its location client;
 * onResume registers it again and onPause clears it. A successful route calculation starts
 * navigation, and the static instance lets other code reach the live screen.
 */
package com.dorrorel.dinner_distribution.gps;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

public class GPSNaviActivity extends GpsBaseActivity {

    private static GPSNaviActivity currentInstance;
    SystemConfig systemConfig;
    private double currentLat;
    private double currentLng;
    private double endLat ;
    private double endLng;

    /**
     * Returns the instance set by the latest onCreate, or null if none has run or it was destroyed.
     */
    public static GPSNaviActivity getInstance() {
        return currentInstance;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        DebugLog.logEvent("navi success");
        // Navigation starts only once a route exists; the route calculation itself is triggered
        // from onInitNaviSuccess.
        navi.startNavi(1);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The base onCreate must run first. It requests the no-title window feature, which has to
        // happen before setContentView, and it obtains navi and registers this activity as its
        // listener.
        super.onCreate(savedInstanceState);
        systemConfig =  new SystemConfig(this);
        endLat = getIntent().getDoubleExtra("lat",0.0);
        endLng =getIntent().getDoubleExtra("lng",0.0);
        DebugLog.logEvent("oncreate navi");
        currentInstance = this;

        this.setContentView(R.layout.activity_basic_navi);

        // naviView has to be assigned here, because the base onResume and onPause call it without
        // a null check.
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        final AMapNaviViewOptions options = naviView.getViewOptions();
        options.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_logo));
        naviView.setViewOptions(options);
        naviView.setLockTilt(0);

        // Forwards the saved state to the map view, which needs the activity's lifecycle calls;
        // the base class forwards resume, pause and destroy.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        MulazimApplication.getInstance().setGpsNaviActivity(this);
        MulazimApplication.getInstance().setupLocationClient();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy calls naviView.onDestroy, so naviView may be nulled only after it
        // returns.
        super.onDestroy();
        // Compared first so that destroying an older screen after a newer one was created leaves
        // the newer reference in place.
        if (currentInstance == this) {
            currentInstance = null;
        }
        try {
            if (navi != null) {
                navi.stopNavi();
                navi.destroy();
            }
            if(naviView != null){
                naviView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // no route before the first position fix (it would start at 0,0 and fail with an error
        // toast): setCurrentLatLng routes once a fix comes
        if (getCurrentLat() == 0 && getCurrentLng() == 0) {
            return;
        }
        try {
            DebugLog.logEvent("onInitNaviSuccess");
            DebugLog.logEvent(getCurrentLat()+"----"+getCurrentLng());
            DebugLog.logEvent(getEndLat()+"--end"+getEndLng());
            // Uses a walking route from the latest fix to endLat/endLng; a failure is reported by
            // the base onCalculateRouteFailure.
            navi.calculateWalkRoute(new NaviLatLng(getCurrentLat(), getCurrentLng()), new NaviLatLng(endLat, endLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: the SDK's own location updates are ignored, and the current position changes only
     * through setCurrentLatLng.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            }

    @Override
    protected void onResume() {
        super.onResume();
        MulazimApplication.getInstance().setGpsNaviActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so the application holds this screen only while it is in the
        // foreground.
        MulazimApplication.getInstance().setGpsNaviActivity(null);
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    /**
     * Only stores the new destination; it takes effect at the next route calculation, which
     * setCurrentLatLng triggers.
     */
    public void setEndLatLng(double lat, double lng){
        DebugLog.logEvent("setEndLatLng"+lat+"======="+lng);
        setEndLat(lat);
        setEndLng(lng);
    }

    /**
     * Each new position recalculates the route from that point; navigation starts once the route
     * has been calculated.
     */
    public void setCurrentLatLng(double lat, double lng){
        DebugLog.logEvent("setLatLng"+lat+"======="+lng);
        setCurrentLat(lat);
        setCurrentLng(lng);
        onInitNaviSuccess();
    }
}
