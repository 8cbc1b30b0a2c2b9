/*
 * Shows a city search screen: an autocomplete field offers names from CodeDatabase, and a button
 * looks up the typed name and shows its code in a result card. onCreateView binds the views, loads
 * the name list into the adapter and installs the click listener. Each click builds a fresh
 * CodeDatabase, queries findCityCodes with the trimmed text, and either fills the card or puts a
 * red error on the input. The context field set in onCreateView is reused by the listener and by
 * hideKeyboard after the view is created.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.util.List;

import model.DialingCode;
import sparking.mobile.location.lions.llc.R;

public class CityCodeFragment extends androidx.fragment.app.Fragment {
    AutoCompleteTextView cityInput;
    String[] cityNames;
    TextView cityNameView;
    CodeDatabase codeDatabase;
    public Context context;
    List<DialingCode> matches;
    RelativeLayout resultLayout;
    CardView resultCard;
    Button submitButton;
    TextView stdCodeView;
    int defaultLimit = 3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needs the fragment to be attached, since getActivity is dereferenced; the application
        // context is stored for later clicks.
        this.context = getActivity().getApplicationContext();
        final View inflate = layoutInflater.inflate(R.layout.photo_citycode_fragment, viewGroup, false);
        try {
            this.submitButton = inflate.findViewById(R.id.submit);
            this.resultLayout = inflate.findViewById(R.id.rellayout1);
            this.resultCard = inflate.findViewById(R.id.result_card);
            this.cityNameView = inflate.findViewById(R.id.citynameVal);
            this.stdCodeView = inflate.findViewById(R.id.stdcodeVal);
            this.cityInput = inflate.findViewById(R.id.autoCompleteTvCity);
        } catch (Exception e) {
        }
        // If building the database or reading names throws, a toast is shown and cityNames stays
        // null when the adapter is created below.
        try {
            this.codeDatabase = new CodeDatabase(this.context);
            this.cityNames = this.codeDatabase.getCityNames();
        } catch (Exception e2) {
            Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_SHORT).show();
        }
        this.cityInput.setAdapter(new ArrayAdapter(this.context, R.layout.single_item, this.cityNames));
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is hidden first so a search with no match does not leave the previous
                // result on screen.
                CityCodeFragment.this.resultCard.setVisibility(View.GONE);
                // Leading and trailing spaces are removed, so " Pune " is looked up as "Pune".
                String trim = CityCodeFragment.this.cityInput.getText().toString().trim();
                CityCodeFragment.this.codeDatabase = new CodeDatabase(CityCodeFragment.this.context);
                CityCodeFragment.this.matches = CityCodeFragment.this.codeDatabase.findCityCodes(trim);
                if (CityCodeFragment.this.matches.size() > 0) {
                    // Each match overwrites the same two views, so only the last match stays
                    // visible; with matches 11 then 22 the card ends up showing "022".
                    for (DialingCode next : CityCodeFragment.this.matches) {
                        CityCodeFragment.this.cityNameView.setText(trim);
                        // The stored number is shown with a leading zero, for example 20 becomes
                        // "020".
                        CityCodeFragment.this.stdCodeView.setText("0" + String.valueOf(next.code));
                        CityCodeFragment.this.resultCard.setVisibility(View.VISIBLE);
                    }
                    // The keyboard is hidden only when a match was found; on no match it stays
                    // open while the error is shown.
                    CityCodeFragment.hideKeyboard(CityCodeFragment.this.context, view);
                    return;
                }
                CityCodeFragment.this.showError(true, "Invalid City name.");
            }
        });
        return inflate;
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; flag 0 requests no special
     * hiding behavior.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * show decides whether the error is shown. Any exception here is swallowed, leaving the field
     * unchanged.
     */
    protected void showError(boolean show, String message) {
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            // The span runs from 0 to the message length, so the whole message is drawn in red.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, message.length(), 0);
            if (show) {
                this.cityInput.setError(spannableStringBuilder);
            }
        } catch (Exception e) {
        }
    }
}
