/*
 * Immutable wrapper over one country name, set once by the constructor.
 */
package models;

/** A country of the SIM card database (table Country), as the SIM screen's spinner lists it. */
public class CountryInfo {
    private final String countryName;

    public CountryInfo(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }
}
