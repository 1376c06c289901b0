package com.dorrorel.dinner_distribution.tools;

import android.content.Context;
import android.text.TextUtils;

import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import g.f0;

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
     * Adds the same keys to commonBuild through a(...) on every call and returns the same object.
     * Values come from SystemConfig with the fallbacks shown. Missing location, user or code
     * entries are passed as empty strings, not left out.
     */
    public static f0.a addCommonParams(Context context, f0.a commonBuild) {
        SystemConfig systemConfig = new SystemConfig(context);
        commonBuild.a("app_ver", systemConfig.getString("app_ver", "2.0"));
        commonBuild.a("app_build", systemConfig.getString("app_build", "2.0"));
        commonBuild.a("os", systemConfig.getString("os", "4.0"));
        // Concatenating with "" turns the screen size into a String.
        commonBuild.a("screen_size", DensityUtil2.getScreenSize(context) + "");

        commonBuild.a("serial_id", systemConfig.getString("serial_id", ""));
        commonBuild.a("user_id", systemConfig.getString("user_id", ""));

        // Read fresh on each call as device-local time in Timestamp's "yyyy-mm-dd hh:mm:ss.f"
        // form.
        commonBuild.a("time", currentTimestamp());

        commonBuild.a("longitude", systemConfig.getString("longitude", ""));
        commonBuild.a("latitude", systemConfig.getString("latitude", ""));
        commonBuild.a("city_code", systemConfig.getString("city_code", ""));
        commonBuild.a("area_code", systemConfig.getString("area_code", ""));
        commonBuild.a("read_code", systemConfig.getString("read_code", ""));
        commonBuild.a("unit_code", systemConfig.getString("unit_code", ""));
        // The parameter is named lang, but the stored key is "language", with "1" as the default.
        commonBuild.a("lang", systemConfig.getString("language", "1"));
        return commonBuild;
    }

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
