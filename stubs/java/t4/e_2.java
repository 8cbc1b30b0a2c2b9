package t4;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's MarkerOptions (obfuscated names as the code calls them):
 * O = position, P = title.
 */
public class e_2 {
    LatLng position;
    String title;

    public e_2 O(LatLng position) {
        this.position = position;
        return this;
    }

    public e_2 P(String title) {
        this.title = title;
        return this;
    }
}
