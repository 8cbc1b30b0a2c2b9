package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's CameraPosition: the point the camera looks at (m, the target) and
 * its zoom.
 */
public final class CameraPosition {
    public final LatLng m;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.m = target;
        this.zoom = zoom;
    }
}
