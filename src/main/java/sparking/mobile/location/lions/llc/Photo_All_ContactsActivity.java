/*
 * Lists the device's contacts, tagging each with a mobile operator, a state and an icon found from
 * a dialing-code prefix of the contact's first phone number. onCreate starts ContactLoadTask,
 * which shows a progress dialog, clears the static contacts list and refills it through
 * loadContacts on a background thread. Its onPostExecute then either hands the list to
 * showContacts for the RecyclerView or shows a no-contacts message. A banner ad is created on the
 * first resume where the network is up, the saved DOWNLOAD_STORE flag is set and the stored ads
 * setting is "true". After that, onPause, onResume and onDestroy pause, resume and destroy it
 * under the same network and flag checks.
 */
package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import location.AdSettingsHelper;
import app.location.LocationUtils;
import app.res.CodeDatabase;
import app.res.OnItemClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.main.CallLogAdapter;

import model.DialingCode;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Photo_All_ContactsActivity extends androidx.appcompat.app.AppCompatActivity implements OnItemClickListener {

    CallLogAdapter adapter;
    private ArrayList<Object> adapterItems;
    ImageView backButton;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Supplies the ad unit id and the ads-enabled setting that onResume copies into LocationUtils
     * before setupAds reads them.
     */
    private AdSettingsHelper settingsHelper = new AdSettingsHelper();
    public Context appContext;
    Cursor phoneCursor;
    CallDatabase callLogDb;
    ProgressDialog progressDialog;
    Cursor contactsCursor;
    List<DialingCode> operators;
    String phoneNumber, operatorCode, contactName;
    TextView infoText;
    RecyclerView contactsView;
    private FirebaseAnalytics analytics;
    /**
     * Called from onResume where ads are enabled, once per activity instance; later resumes
     * resume the same ad view.
     */
    private void setupAds() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(this);
        adView.setAdUnitId(LocationUtils.adUnitId);
        adContainer.addView(adView);


        // Loading is posted to the container's message queue, so it runs after the new ad view has
        // been attached, not inside the onResume call.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
    }

    /**
     * The adaptive banner size takes its width in density-independent units, so the pixel width is
     * divided by the density; for example 1080 px at density 2.625 gives 1080 / 2.625 = 411.4,
     * cast to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

    /**
     * Runs on ContactLoadTask's background thread and appends one map per contact with a phone
     * number to the static contacts list, keyed name, no, operator, state and icon; only the first
     * phone row of each contact is read.
     */
    private void loadContacts() {

        // Indexed by the icon index stored with each dialing code; index 0 is the image used
        // whenever no operator is found, and the table has 25 entries, so valid indexes run from 0
        // to 24.
        Integer[] operatorDrawableIds = {R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma, R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications, R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm, R.drawable.vodafone, R.drawable.videoconmobile, R.drawable.reliancejio,};

        try {
            contactsCursor = getApplicationContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (contactsCursor.moveToNext()) {
                String contactId = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Contacts whose HAS_PHONE_NUMBER column is not "1" add no row at all.
                if (contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
                    phoneCursor = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    phoneCursor.moveToFirst();
                    try {
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Keeps digits only, so "+91 98450-12345" becomes "919845012345".
                        phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
                    } catch (Exception e) {
                    }
                    phoneCursor.close();
                    try {
                        contactName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    } catch (Exception e) {
                    }
                    hasNumber = true;
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Take the operator code prefix out of the number
                    if (phoneNumber.length() > 0 && phoneNumber.length() > 4) {
                        // Branches are tried in order: "919845012345" (more than 10 digits, starts
                        // 91) gives "9845"; "15551234567" gives "555"; "01123456789" gives "1123";
                        // a number with no matching start, such as "9845012345", takes its first
                        // four digits, "9845".
                        try {
                            if (phoneNumber.contains("+91")) {
                                operatorCode = phoneNumber.substring(3, 7);
                            } else if (phoneNumber.contains("+1")) {
                                operatorCode = phoneNumber.substring(2, 5);
                            } else if (phoneNumber.contains("+001")) {
                                operatorCode = phoneNumber.substring(4, 7);
                            } else if (phoneNumber.length() > 10 && phoneNumber.substring(0, 2).contains("91")) {
                                operatorCode = phoneNumber.substring(2, 6);
                            } else if (phoneNumber.substring(0, 1).contains("1")) {
                                operatorCode = phoneNumber.substring(1, 4);
                            } else if (phoneNumber.substring(0, 3).contains("001")) {
                                operatorCode = phoneNumber.substring(3, 6);
                            } else if (phoneNumber.substring(0, 1).contains("0")) {
                                operatorCode = phoneNumber.substring(1, 5);
                            } else if (!phoneNumber.substring(0, 1).contains("+")) {
                                operatorCode = phoneNumber.substring(0, 4);
                            } else {
                                operatorCode = phoneNumber.substring(1, 5);
                            }
                        } catch (Exception ex) {
                            // A prefix that runs past the end of the number lands here; for
                            // example "00123" starts with "001", but substring(3, 6) on five
                            // digits throws, so the contact is shown as not found.
                            hasNumber = false;
                        }
                    } else {
                        // Numbers of four digits or fewer never get a prefix and are shown as not
                        // found.
                        hasNumber = false;
                    }

                    if (!hasNumber) {
                        map.put("operator", "Number not found.");
                        map.put("state", "");
                        map.put("icon", operatorDrawableIds[0]);

                    } else {
                        try {
                            // When several dialing codes match the prefix, each one overwrites the
                            // same map keys, so the last one returned is what the row shows.
                            CodeDatabase codeDatabase = new CodeDatabase(appContext);
                            operators = codeDatabase.findByCode(operatorCode);
                            if (operators.size() > 0) {
                                for (DialingCode cn : operators) {
                                    String log = "OperatorName: " + cn.getOperatorName() + " ,State Name: " + cn.getStateName() + " ,Icon Val: " + cn.getIconIndex();
                                    map.put("operator", cn.getOperatorName());
                                    map.put("state", cn.getStateName());
                                    // An icon index outside 0 to 24 throws here, and the catch
                                    // below ends the lookup, so the row can end up without an
                                    // icon.
                                    map.put("icon", operatorDrawableIds[cn.getIconIndex()]);
                                    Log.d("Name: ", log);
                                }
                            } else {
                                map.put("operator", "Number not found.");
                                map.put("state", "");
                                map.put("icon", operatorDrawableIds[0]);
                            }
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // Name and digits are stored whatever the operator lookup produced.
                        map.put("name", contactName);
                        map.put("no", phoneNumber);
                        contacts.add(map);
                    } catch (Exception ex) {
                    }
                }
            }


            contactsCursor.close();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Copies the maps into the Object list that CallLogAdapter takes, attaches the adapter to the
     * RecyclerView and registers this activity to receive item clicks.
     */
    private void showContacts(ArrayList<HashMap<String, Object>> contactsList) {
        adapterItems = new ArrayList<Object>();

        for (int i = 0; i < contactsList.size(); i++) {
            adapterItems.add(contactsList.get(i));
        }

        adapter = new CallLogAdapter(appContext, adapterItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);

        contactsView.setHasFixedSize(true);
        contactsView.setLayoutManager(layoutManager);
        contactsView.setAdapter(adapter);

        adapter.setItemClickListener(this);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_allcall_logs);
        try {
            // Wrapped in a try so that a missing action bar does not stop the rest of the setup.
            getSupportActionBar().hide();
        } catch (Exception asds12) {
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("select_content", bundle);

        adContainer = findViewById(R.id.ad_view_container);

        // All of the setup below sits in one try, so a failure at any step skips every later step,
        // including starting ContactLoadTask.
        try {
            appContext = getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefsEditor = prefs.edit();
            infoText = findViewById(R.id.information);
            contactsView = findViewById(R.id.calllog_listview);
            callLogDb = new CallDatabase(Photo_All_ContactsActivity.this);
            callLogDb.open();
            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            try {

                // onPreExecute runs before doInBackground, so the progress dialog already exists
                // by the time onPostExecute dismisses it.
                new ContactLoadTask().execute();
            } catch (Exception ex) {
                ex.toString();
            }
        } catch (Exception callLogsException) {
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same network and DOWNLOAD_STORE checks as onResume; adView stays null when no
        // ad was ever set up.
        boolean isAvailable = LocationUtils.isNetworkAvailable(this);
        if (isAvailable) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {
                if (adView != null) {
                    adView.destroy();
                }
            }

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        boolean isAvailable = LocationUtils.isNetworkAvailable(this);
        if (isAvailable) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {
                if (adView != null) {
                    adView.pause();
                }
            }

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isAvailable = LocationUtils.isNetworkAvailable(this);
        if (isAvailable) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {

                // Ad settings are read again on every resume that passes both checks and are
                // stored in static LocationUtils fields; setupAds reads the unit id from there.
                LocationUtils.adUnitId = settingsHelper.getAdUnitId(this);
                LocationUtils.adsEnabled = settingsHelper.getAdsEnabled(this);
                // The adView == null test limits setup to one run per activity instance; later
                // resumes only reach the resume call below.
                if (LocationUtils.adsEnabled.equalsIgnoreCase("true") && adView == null) {
                    setupAds();
                }

                if (adView != null) {
                    adView.resume();
                }
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The tapped position is kept in the static selectedIndex, and clickCount is bumped,
            // before the next screen is started.
            selectedIndex = position;
            clickCount = clickCount + 1;
            startActivity(new Intent(getApplicationContext(), Photo_Contact_CallActivity.class));
        } catch (Exception ex) {
        }
    }

    Boolean isFound = false;
    Boolean isLoaded = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so the count starts at 2 and keeps growing across all instances of this activity.
     */
    static int clickCount = 2;
    Boolean hasNumber = true;
    int pendingIndex = 0;
    /**
     * Static and shared by every instance; ContactLoadTask clears it before each load.
     */
    static ArrayList<HashMap<String, Object>> contacts = new ArrayList<HashMap<String, Object>>();
    static int selectedIndex;

    private class ContactLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Clearing first stops a second load from appending duplicates of rows left over
                // from an earlier run.
                contacts.clear();
            } catch (Exception exyx) {
            }
            try {
                loadContacts();
            } catch (Exception ex) {
                ex.toString();
            }
            return operatorCode;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty list, or a failure inside showContacts, shows the no-contacts text and
                // hides the ad container.
                if (contacts.size() > 0) {
                    try {

                        adContainer.setVisibility(View.VISIBLE);
                        showContacts(contacts);
                    } catch (Exception showException) {
                        try {
                            infoText.setText("NO CONTACTS AVAILABLE.");
                            infoText.setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.INVISIBLE);
                        } catch (Exception infoExc) {
                        }
                    }

                } else {
                    try {
                        infoText.setText("NO CONTACTS AVAILABLE.");
                        infoText.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.INVISIBLE);
                    } catch (Exception infoExc2) {
                    }
                }
            } catch (Exception outerEx) {
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // The dialog cannot be cancelled, so it stays on screen until onPostExecute
                // dismisses it.
                progressDialog = new ProgressDialog(Photo_All_ContactsActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            } catch (Exception exddss) {
            }
        }
    }
}
