package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's CameraPosition: the point the camera looks at (its target) and its
 * zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * No null-target check, unlike the SDK.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
