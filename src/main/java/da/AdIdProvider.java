package da;

import app.location.LocationPrefs;

/**
 * The ad unit ids of the number search and map screens: LocationPrefs' readers (their slots are
 * in its class comment).
 */
public class AdIdProvider extends LocationPrefs {
}
