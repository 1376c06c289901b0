/*
 * Base activity that wires up the AMap navigation SDK. It obtains the shared AMapNavi with the
 * application context, registers itself as the listener, and forwards resume, pause and destroy to
 * the naviView that a subclass must assign. It implements both the navigation and the
 * navigation-view listener interfaces, mostly with empty bodies. A few callbacks are handled: init
 * and route failures show toasts, road-type notices show a toast and log, and cancelling
 * navigation finishes the activity. Subclasses override the callbacks they need and call super
 * where the base logs.
 */
package com.dorrorel.dinner_distribution.gps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

public class GpsBaseActivity extends Activity implements AMapNaviListener,
        AMapNaviViewListener {

    /**
     * Not set here; a subclass assigns it after setContentView and before onResume runs.
     */
    protected AMapNaviView naviView;
    /**
     * Obtained in onCreate and registered with this activity as listener; stopped and destroyed in
     * onDestroy.
     */
    protected AMapNavi navi;


    // 保存当前算好的路线
    protected List<NaviLatLng> routeLatLngs;
    // 途径点坐标集合
    protected final List<NaviLatLng> wayPoints = new ArrayList<>();
    /**
     * Final like wayPoints, so the list can be cleared or refilled but not replaced.
     */
    protected final List<NaviLatLng> trailPoints = new ArrayList<>();

    // 测试时的起始点
    protected NaviLatLng defaultStart = new NaviLatLng(43.832791, 87.592041);
    protected NaviLatLng defaultEnd = new NaviLatLng(43.794170, 87.616852);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why GPSNaviActivity calls super.onCreate
        // before inflating its layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Registering here means every navigation callback below reaches this activity or its
        // subclass.
        navi = AMapNavi.getInstance(getApplicationContext());
        navi.addAMapNaviListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called without a null check, so naviView must still be set when this runs.
        naviView.onDestroy();
        /**
         * 防止资源泄露，需要在onDestroy中停止导航
         */
        navi.stopNavi();
        navi.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    /**
     * 出错返回时
     */
    @Override
    public void onInitNaviFailure() {
        // Only a toast is shown; the activity stays open.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    /**
     * The empty bodies here and below satisfy the listener interfaces. A subclass overrides the
     * ones it needs, as GPSNaviActivity does with onInitNaviSuccess and onLocationChange.
     */
    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }

    /**
     * 收到算路成功信息
     */
    @Override
    public void onCalculateRouteSuccess() {
        // Only logs that the route was calculated; GPSNaviActivity calls super and then starts
        // navigation.
        DebugLog.logEvent("路线计算成功");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(
            AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    /**
     * 收到算路失败信息后，在这里可以得到错误码
     *
     * @param errorInfo
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // Logs the error code with its text from NaviErrorCodes, then shows both in a long toast.
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= "
                + NaviErrorCodes.getMessage(errorInfo));
        Log.i("dm",
                "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
        Toast.makeText(this,
                "errorInfo：" + errorInfo + ",Message："
                        + NaviErrorCodes.getMessage(errorInfo),
                Toast.LENGTH_LONG).show();
    }

    /**
     * 多路径算路成功回调
     */
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

    }

    @Override
    public void notifyParallelRoad(int i) {
        // Values 0, 1 and 2 each show a short toast and a log line about the road type (main/side
        // transition, main road, side road). Any other value is ignored.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("navi_log", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("navi_log", "当前在主路");
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("navi_log", "当前在辅路");
            return;
        }

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation from the view closes the screen, and onDestroy then stops navi.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("navi_log", "导航页面加载成功");
        Log.d("navi_log", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }
}
