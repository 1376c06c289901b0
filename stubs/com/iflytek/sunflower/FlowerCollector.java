package com.iflytek.sunflower;

import android.content.Context;

/**
 * Stand-in: iFlytek usage statistics (com.iflytek.sunflower.FlowerCollector). No statistics
 * service is reached from this machine, so every call does nothing.
 */
public final class FlowerCollector {

    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onPause(Context context) {
    }
}
