/*
 * A Location that also carries an error code, which starts as success, plus an error text and a
 * location type.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in: AMap location fix (com.amap.api.location.AMapLocation), a Location with the SDK's
 * error code and location type.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No fix could be made. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
