package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CameraUpdate: a new target, a new zoom, or both.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    /**
     * Public here; the Maps SDK makes updates only through CameraUpdateFactory.
     */
    public CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update: what the update leaves out stays as it was. */
    public CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom);
    }
}
