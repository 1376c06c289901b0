package com.dorrorel.dinner_distribution.util;

import android.content.Context;

/**
 * dip to px with the context's density, and the screen height in pixels.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil2.getScreenHeight(context);
    }
}
