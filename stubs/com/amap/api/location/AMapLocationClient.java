package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in: AMap location client (com.amap.api.location.AMapLocationClient). There is no
 * positioning service on this machine: after startLocation the client reads the current fix from
 * a setting on every interval of its option and hands it to the listener on the main thread, as
 * the SDK does. The setting is the system property "amap.fix" = "lat,lng,accuracy", or else the
 * first line of the file the system property "amap.fix.file" names (read afresh on every
 * interval, so the position may move). Without a readable setting each interval delivers a failed
 * fix (error code ERROR_CODE_FAILURE_LOCATION).
 */
public class AMapLocationClient {

    public static final String FIX_PROPERTY = "amap.fix";
    public static final String FIX_FILE_PROPERTY = "amap.fix.file";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private ScheduledExecutorService timer;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public synchronized void startLocation() {
        stopLocation();
        timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "AMapLocationClient");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleAtFixedRate(this::deliverFix, 0, option.getInterval(), TimeUnit.MILLISECONDS);
    }

    public synchronized void stopLocation() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix() {
        final AMapLocation location = readFix();
        mainHandler.post(() -> {
            AMapLocationListener current = listener;
            if (current != null) {
                current.onLocationChanged(location);
            }
        });
    }

    private static AMapLocation readFix() {
        AMapLocation location = new AMapLocation("lbs");
        String text = System.getProperty(FIX_PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            String path = System.getProperty(FIX_FILE_PROPERTY);
            if (path != null) {
                try {
                    text = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8).get(0);
                } catch (Exception e) {
                    text = null;
                }
            }
        }
        try {
            String[] parts = text.trim().split("\\s*,\\s*");
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            float accuracy = parts.length > 2 ? Float.parseFloat(parts[2]) : 0f;
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new IllegalArgumentException(text);
            }
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(accuracy);
            location.setTime(System.currentTimeMillis());
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } catch (Exception e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position setting (" + FIX_PROPERTY + " / " + FIX_FILE_PROPERTY + ")");
        }
        return location;
    }
}
