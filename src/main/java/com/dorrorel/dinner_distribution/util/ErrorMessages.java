/*
 * Returns shared error texts and the app typeface through the application instance, so callers
 * need no Context. Each call reads the string from the application's resources.
 */
package com.dorrorel.dinner_distribution.util;

import android.graphics.Typeface;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.tools.FontLoader;

/**
 * Texts and the typeface that code without a Context needs, read through the application.
 */
public class ErrorMessages {

    public static String getUnknownErrorText() {
        // Depends on MulazimApplication.getInstance() being set, so these methods can only be
        // called once the application is up.
        return MulazimApplication.getInstance().getResources().getString(R.string.unknown_error);
    }

    public static String getNoConnectionText() {
        return MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet);
    }

    public static String getNoMoreDataText() {
        return MulazimApplication.getInstance().getResources().getString(R.string.no_more_data);
    }

    public static Typeface getAppTypeface() {
        return FontLoader.getTypeface(MulazimApplication.getInstance());
    }
}
