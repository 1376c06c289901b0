package com.dorrorel.dinner_distribution.tools;

import android.content.Context;

import com.dorrorel.dinner_distribution.util.DensityUtil2;

/**
 * Screen height in pixels.
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return DensityUtil2.getScreenHeight(context);
    }
}
