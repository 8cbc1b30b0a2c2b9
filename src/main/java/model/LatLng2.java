/*
 * Immutable: both coordinates are final, set by the constructor and only read afterwards, and as
 * plain doubles Java serialization writes them directly.
 */
package model;

import java.io.Serializable;

/**
 * A latitude and longitude pair that can travel inside a Serializable AlarmRecord (the map's own
 * LatLng cannot).
 */
public class LatLng2 implements Serializable {
    private final double latitude;
    private final double longitude;

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
