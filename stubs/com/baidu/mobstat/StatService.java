package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in: Baidu mobile statistics (com.baidu.mobstat.StatService). No statistics service is
 * reached from this machine, so every call does nothing.
 */
public final class StatService {

    private StatService() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setOn(Context context, int exceptionLog) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(android.support.v4.app.Fragment fragment) {
    }

    public static void onPause(android.support.v4.app.Fragment fragment) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
