/*
 * Builds an ArrayAdapter over the given array, using the platform's stock spinner row layouts for
 * both the closed spinner and its dropdown.
 */
package data;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The country spinner's adapter: one plain row per country, item ids being positions.
 */
public class CountryAdapterFactory {

    public ArrayAdapter<String> create(String[] countries, Context context) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
