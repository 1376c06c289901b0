package com.dorrorel.dinner_distribution.model;

/**
 * A location fix posted on the event bus by NewOrderService: latitude and longitude in degrees,
 * accuracy in metres.
 */
public class LocationEvent {
    private double latitude;
    private double longitude;
    private float accuracy;

    public LocationEvent(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
