/*
 * Shows a numeric search box that looks a dialing code up in CodeDatabase on each tap of search;
 * the "std" argument picks city lookups over country lookups and sets the hint and error texts.
 * Matches fill the result card, while a failed search leaves the card hidden and marks the input
 * with an error.
 */
package app.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.res.CodeDatabase;
import model.DialingCode;
import sparking.mobile.location.lions.llc.R;

/**
 * The second tab of the code screens: a code gives the countries it dials (ISD), or with the
 * argument "std" the cities (STD, typed with or without its leading 0).
 */
public class SecondTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments mean ISD mode, so the fragment also works when it is created without a
        // Bundle.
        final boolean std = getArguments() != null && getArguments().getBoolean("std");
        View view = inflater.inflate(R.layout.photo_countrycode_fragment, container, false);
        final AutoCompleteTextView codeInput = view.findViewById(R.id.autoCompleteTvCountry);
        final View resultCard = view.findViewById(R.id.result_card);
        final TextView nameView = view.findViewById(R.id.countrynameVal);
        final TextView codeView = view.findViewById(R.id.isdcodeval);
        codeInput.setHint(std ? "Enter STD code" : "Enter ISD code");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the card first means a failed search never leaves the previous result on
                // screen.
                resultCard.setVisibility(View.GONE);
                String code = codeInput.getText().toString().trim();
                // A new CodeDatabase is built on every tap, so each search puts the asset database
                // in place before it queries.
                CodeDatabase codeDatabase = new CodeDatabase(getActivity().getApplicationContext());
                List<DialingCode> matches = std ? codeDatabase.findCitiesByCode(code) : codeDatabase.findCountriesByCode(code);
                if (matches.isEmpty()) {
                    codeInput.setError(std ? "Invalid STD code." : "Invalid ISD code.");
                    return;
                }
                StringBuilder names = new StringBuilder();
                for (DialingCode match : matches) {
                    // Joins every match with ", " so a code shared by several places lists them
                    // all; for example, two matches A and B show "A, B".
                    names.append(names.length() > 0 ? ", " : "").append(match.name);
                }
                nameView.setText(names);
                // Shows the text as typed, not the int code stored in the row.
                codeView.setText(code);
                resultCard.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
}
