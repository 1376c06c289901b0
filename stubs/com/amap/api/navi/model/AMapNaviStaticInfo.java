package com.amap.api.navi.model;

/**
 * Stand-in: AMap navigation SDK value type (com.amap.api.navi.model.AMapNaviStaticInfo), handed to
 * AMapNaviListener callbacks; the app reads none of its members.
 */
public class AMapNaviStaticInfo {
}
