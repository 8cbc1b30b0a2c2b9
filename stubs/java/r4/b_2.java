package r4;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CameraUpdateFactory (obfuscated names as the code calls them):
 * a = newLatLng, c = zoomTo, b = newLatLngZoom.
 */
public final class b_2 {
    private b_2() {
    }

    public static CameraUpdate a(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate c(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate b(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
