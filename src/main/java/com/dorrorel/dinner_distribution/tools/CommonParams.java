/*
 * Stamps an OkHttp request builder with a fixed set of device, user, location and time headers,
 * read from SystemConfig at the moment of the call.
 */
package com.dorrorel.dinner_distribution.tools;

import android.content.Context;
import android.text.TextUtils;

import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import okhttp3.Request;

import java.sql.Timestamp;

public class CommonParams {
    private static String appVersionCache;
    private static String appBuildCache;
    private static String osCache;
    private static String screenSizeCache;
    private static String serialIdCache;
    private static String userIdCache;
    private static String timeCache;
    private static String longitudeCache;
    private static String latitudeCache;
    private static String cityCodeCache;
    private static String areaCodeCache;
    private static String readCodeCache;
    private static String unitCodeCache;

    /**
     * Adds the same keys to commonBuild through addHeader(...) on every call and returns the same
     * object. Values come from SystemConfig with the fallbacks shown. Missing location, user or
     * code entries are passed as empty strings, not left out.
     */
    public static Request.Builder addCommonParams(Context context, Request.Builder commonBuild) {
        SystemConfig systemConfig = new SystemConfig(context);
        // OkHttp's addHeader appends rather than replaces, so calling this method twice on one
        // builder sends each name twice.
        commonBuild.addHeader("app_ver", systemConfig.getString("app_ver", "2.0"));
        commonBuild.addHeader("app_build", systemConfig.getString("app_build", "2.0"));
        commonBuild.addHeader("os", systemConfig.getString("os", "4.0"));
        // Concatenating with "" turns the DensityUtil2 result into the header string.
        commonBuild.addHeader("screen_size", DensityUtil2.getScreenSize(context) + "");

        commonBuild.addHeader("serial_id", systemConfig.getString("serial_id", ""));
        commonBuild.addHeader("user_id", systemConfig.getString("user_id", ""));

        // java.sql.Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff in the default time
        // zone. It is taken fresh on each call, not from saved config.
        commonBuild.addHeader("time", currentTimestamp());

        commonBuild.addHeader("longitude", systemConfig.getString("longitude", ""));
        commonBuild.addHeader("latitude", systemConfig.getString("latitude", ""));
        commonBuild.addHeader("city_code", systemConfig.getString("city_code", ""));
        commonBuild.addHeader("area_code", systemConfig.getString("area_code", ""));
        commonBuild.addHeader("read_code", systemConfig.getString("read_code", ""));
        commonBuild.addHeader("unit_code", systemConfig.getString("unit_code", ""));
        // The header is named lang, but the saved key is language, with "1" sent when that key is
        // absent.
        commonBuild.addHeader("lang", systemConfig.getString("language", "1"));
        return commonBuild;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so both come back as "".
     */
    private static String nullToEmpty(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return source;
    }

    private static String currentTimestamp() {
        return new Timestamp(System.currentTimeMillis()).toString();
    }


}
