package location;

import app.location.LocationPrefs;

/** The contacts list's ad settings: LocationPrefs' readers (their slots are in its class comment). */
public class AdSettingsHelper extends LocationPrefs {
}
