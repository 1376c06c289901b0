package com.autonavi.tbt;

/**
 * Stand-in: AMap navigation engine value type (com.autonavi.tbt.TrafficFacilityInfo), handed to
 * AMapNaviListener callbacks; the app reads none of its members.
 */
public class TrafficFacilityInfo {
}
