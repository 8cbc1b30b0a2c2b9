/*
 * Robolectric shadow for Geocoder: place registers an address in a shared static map, and every
 * Geocoder instance answers reverse look-ups from it, since each screen makes its own instance.
 */
package sparking.mobile.location.lions.llc;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host's geocoder for tests: the screens make a new Geocoder for each fix, so the answers are
 * kept here by latitude rather than on one instance.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    /**
     * Keyed by the exact latitude double, so a look-up matches only an identical value; longitude
     * is stored but never used to match, and a second place at the same latitude replaces the
     * first.
     */
    public static final Map<Double, Address> PLACES = new HashMap<>();

    public static void place(double latitude, double longitude, String locality, String line) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(locality);
        address.setAddressLine(0, line);
        PLACES.put(latitude, address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Gives at most one address whatever maxResults is, and an empty list, not null, for an
        // unknown latitude.
        List<Address> found = new ArrayList<>();
        if (PLACES.containsKey(latitude)) {
            found.add(PLACES.get(latitude));
        }
        return found;
    }
}
