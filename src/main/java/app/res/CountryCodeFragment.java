/*
 * Shows a country search screen that works like the city one: an autocomplete field offers names
 * from CodeDatabase's country list, and a search button looks up the trimmed text with
 * findCountryCodes. A match fills the result card with the typed name and the stored code, with no
 * prefix added, and hides the keyboard. No match puts a red error on the input. Everything the
 * click handler does is inside one try block, so any exception during a search is dropped without
 * a message.
 */
package app.res;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.DialingCode;
import sparking.mobile.location.lions.llc.R;

public class CountryCodeFragment extends androidx.fragment.app.Fragment {
    AutoCompleteTextView countryInput;
    String[] countryNames;
    TextView countryNameView;
    CodeDatabase codeDatabase;
    TextView isdCodeView;
    CardView resultCard;
    Button searchButton;
    Context context;
    List<DialingCode> matches;
    ArrayList<HashMap<String, String>> results = new ArrayList<>();
    /**
     * Starts at 3 so that the first click moves it to 0; each later click steps 0, 1, 2, 3 and
     * then wraps back to 0.
     */
    int cycleIndex = 3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity().getApplicationContext();
        final View inflate = layoutInflater.inflate(R.layout.photo_countrycode_fragment, viewGroup, false);
        try {
            this.searchButton = inflate.findViewById(R.id.search);
            this.resultCard = inflate.findViewById(R.id.result_card);
            this.countryNameView = inflate.findViewById(R.id.countrynameVal);
            this.isdCodeView = inflate.findViewById(R.id.isdcodeval);
            this.countryInput = inflate.findViewById(R.id.autoCompleteTvCountry);
        } catch (Exception e) {
        }
        // A failure while loading names is ignored with no message, leaving countryNames null for
        // the adapter below.
        try {
            this.codeDatabase = new CodeDatabase(this.context);
            this.countryNames = this.codeDatabase.getCountryNames();
        } catch (Exception e2) {
        }
        this.countryInput.setAdapter(new ArrayAdapter(this.context, R.layout.single_item, this.countryNames));
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CountryCodeFragment.this.resultCard.setVisibility(View.GONE);
                    // Increment and wrap: 3 becomes 4 and is reset to 0, and 1 becomes 2 and is
                    // kept.
                    int i = CountryCodeFragment.this.cycleIndex + 1;
                    CountryCodeFragment.this.cycleIndex = i;
                    if (i == 4) {
                        CountryCodeFragment.this.cycleIndex = 0;
                    }
                    String trim = CountryCodeFragment.this.countryInput.getText().toString().trim();
                    // A new CodeDatabase is built on every click, replacing the one created in
                    // onCreateView.
                    CountryCodeFragment.this.codeDatabase = new CodeDatabase(CountryCodeFragment.this.context);
                    CountryCodeFragment.this.matches = CountryCodeFragment.this.codeDatabase.findCountryCodes(trim);
                    if (CountryCodeFragment.this.matches.size() > 0) {
                        // Every match writes to the same views, so the last match's code is the
                        // one left on screen.
                        for (DialingCode next : CountryCodeFragment.this.matches) {
                            CountryCodeFragment.this.countryNameView.setText(trim);
                            // The code is shown as stored, without the leading zero the city
                            // screen adds.
                            CountryCodeFragment.this.isdCodeView.setText(String.valueOf(next.code));
                            CountryCodeFragment.this.resultCard.setVisibility(View.VISIBLE);
                        }
                        // Reached only after at least one match; the return skips the error below.
                        CountryCodeFragment.hideKeyboard(CountryCodeFragment.this.context, view);
                        return;
                    }
                    CountryCodeFragment.this.showError(true, "Invalid Country name.");
                } catch (Exception e) {
                }
            }
        });
        return inflate;
    }

    /**
     * Hides the soft keyboard for the view's window using the system input method service.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showError(boolean show, String message) {
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            // The red span covers the full message, from 0 to its length.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, message.length(), 0);
            if (show) {
                // With show false the span is built but the field is left untouched.
                this.countryInput.setError(spannableStringBuilder);
            }
        } catch (Exception e) {
        }
    }
}
