/*
 * Converts between dp, sp and pixels and reads screen sizes from display metrics. The context
 * overloads use that context's resources, while the context-free ones use the system resources.
 * Several methods are other names for dpToPx.
 */
package com.dorrorel.dinner_distribution.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions and the screen size. The methods without a Context use the system
 * display metrics.
 */
public class DensityUtil2 {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics systemMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * These overloads all forward to dpToPx(Context, int).
     */
    public static int dpToPx(int dp, Context context) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * systemMetrics().density + 0.5f);
    }

    public static int dpToPxSystem(int dp) {
        return dpToPx((float) dp);
    }

    public static int pxToSp(int px, Context context) {
        // scaledDensity also includes the user's font scale, so sp values follow the text size
        // setting.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /**
     * These methods read the system metrics, not the metrics of any Context.
     */
    public static int px2sp(int px) {
        return (int) (px / systemMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return systemMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The longer side of the screen in pixels.
     */
    public static int getScreenSize(Context context) {
        return Math.max(metrics(context).widthPixels, metrics(context).heightPixels);
    }
}
