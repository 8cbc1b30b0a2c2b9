package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's LatLng (the map is a renderer and is not rebuilt): a latitude and
 * longitude pair.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping, unlike the SDK.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
