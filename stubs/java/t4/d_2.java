package t4;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's Marker (obfuscated names as the code calls them):
 * a = getPosition, b = setPosition.
 */
public class d_2 {
    private LatLng position;
    private final String title;

    public d_2(e_2 options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng a() {
        return position;
    }

    public void b(LatLng position) {
        this.position = position;
    }
}
