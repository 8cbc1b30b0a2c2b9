package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's Marker: getPosition and setPosition.
 */
public class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
