package com.dorrorel.dinner_distribution.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.dorrorel.dinner_distribution.util.TransitionHelper;

/**
 * Opening and closing screens with the app's transitions.
 */
public class ActivityNavigator {

    public static void open(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
        TransitionHelper.overrideForwardTransition(activity);
    }

    public static void start(Activity activity, Class<?> target) {
        open(activity, target);
    }

    public static void close(Activity activity) {
        activity.finish();
        TransitionHelper.overrideBackTransition(activity);
    }

    public static void finish(Activity activity) {
        close(activity);
    }

    public static void goBack(Activity activity) {
        close(activity);
    }

    public static void navigateBack(Activity activity) {
        close(activity);
    }

    /**
     * Finishes this screen and every screen below it in the task. A screen started just before
     * stays.
     */
    public static void closeAll(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
