/*
 * Shows a popup for a phone number passed in the launching intent. It looks up the contact name,
 * derives an operator prefix from the number, fills the operator, region and icon views, and can
 * show an adaptive banner ad. onCreate drives the flow: it gates ads on the network, the saved
 * DOWNLOAD_STORE flag and a stored ad flag, finds the views, then runs the contacts query and
 * lookupOperator, both of which write into those views. The static popupShown and currentActivity
 * fields expose state beyond this instance. CallStateListener clears popupShown and finishes the
 * screen when the call goes off-hook or idle.
 */
package sparking.mobile.location.lions.llc;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import app.res.CodeDatabase;

import model.DialingCode;

import java.util.List;

public class Caller_Screen_Popup extends Activity {
    TextView operatorNameView, contactNameView, contactNumberView, stateNameView;
    ImageView operatorIcon;
    ImageView closeButton;
    /**
     * Null until the contacts query finds a match. lookupOperator shows Unknown in its place.
     */
    String contactName;
    AdView bannerAd;
    CodeDatabase operatorLookup;
    List<DialingCode> operatorList;
    public Context context;
    /**
     * Set by the prefix extraction in lookupOperator. It keeps its previous value when the number
     * is four characters or shorter, or when a substring call throws.
     */
    String phonePrefix;
    /**
     * Set by lookupOperator for numbers it treats as Pakistani. Such numbers skip the database and
     * are named from the first two prefix digits.
     */
    Boolean isPakistanNumber = false;
    CallStateListener callListener;

    private FrameLayout adContainer;


    /**
     * Indexed by DialingCode.getIconIndex, so valid indices run from 0 to 24. Index 0 is the
     * invalid drawable.
     */
    Integer[] operatorIconIds = {R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin,
            R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma, R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm,
            R.drawable.spicecommunications, R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma,
            R.drawable.virginmobilegsm, R.drawable.vodafone, R.drawable.videoconmobile, R.drawable.reliancejio};

    /**
     * Indices 1 to 5 are picked by the fixed two-digit prefix mapping in lookupOperator, and index
     * 0 is used for the 35 prefix.
     */
    Integer[] pakistanIconIds = {R.drawable.invalid, R.drawable.moblink, R.drawable.telenor, R.drawable.ufone, R.drawable.warid, R.drawable.zong};

    /**
     * Static, so both outlive this instance. currentActivity points at the most recently created
     * popup, and popupShown is true once onCreate gets through its try block and false after
     * CallStateListener sees off-hook or idle.
     */
    public static Activity currentActivity = null;
    public static boolean popupShown = false;

    /**
     * Must run after setContentView, since it looks up ad_view_container in the inflated layout.
     */
    private void setupAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);

        bannerAd = new AdView(this);
        // Uses the unit id that onCreate copied into LocationUtils.bannerAdUnitId just before
        // calling this.
        bannerAd.setAdUnitId(LocationUtils.bannerAdUnitId);
        adContainer.addView(bannerAd);

        // Posting defers loadBanner until after onCreate returns, so sizing and the request happen
        // once the view hierarchy is attached.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


    }

    private AdSize buildAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, truncating: 1080 px at density 2.75 gives
        // 392 dp, which sizes the anchored adaptive banner for the current orientation.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {

        AdRequest request = new AdRequest.Builder().build();

        AdSize adSize = buildAdSize();

        // setAdSize has to come before loadAd on an AdView.
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(request);
    }

    // Takes the operator prefix out of the number according to its country code.
    public void lookupOperator(String phoneNumber) {

        // An empty number skips extraction and leaves phonePrefix as it was, but the database step
        // below still runs.
        if (phoneNumber.length() > 0) {
            try {
                // Explicit codes are tested with contains, in the order +91, +1, +001, +92. For
                // example, +919876543210 gives 9876, and +923001234567 gives 300 and marks the
                // number as Pakistani.
                if (phoneNumber.length() > 4) {
                    if (phoneNumber.contains("+91")) {
                        phonePrefix = phoneNumber.substring(3, 7);
                    } else if (phoneNumber.contains("+1")) {
                        phonePrefix = phoneNumber.substring(2, 5);
                    } else if (phoneNumber.contains("+001")) {
                        phonePrefix = phoneNumber.substring(4, 7);
                    } else if (phoneNumber.contains("+92")) {
                        phonePrefix = phoneNumber.substring(3, 6);
                        isPakistanNumber = true;
                    } else {
                        // Without a plus code the leading digits decide: 919876543210 gives 9876,
                        // 15551234567 gives 555, and 03001234567 falls to the last branch and
                        // gives 3001.
                        if (phoneNumber.substring(0, 2).contains("91")) {
                            phonePrefix = phoneNumber.substring(2, 6);
                        } else if (phoneNumber.substring(0, 2).contains("92")) {
                            isPakistanNumber = true;
                            phonePrefix = phoneNumber.substring(2, 5);
                        } else if (phoneNumber.substring(0, 1).contains("1")) {
                            phonePrefix = phoneNumber.substring(1, 4);
                        } else if (phoneNumber.substring(0, 3).contains("001")) {
                            phonePrefix = phoneNumber.substring(3, 6);

                        } else {
                            if (phoneNumber.substring(0, 1).contains("0") || phoneNumber.substring(0, 1).contains("+")) {
                                phonePrefix = phoneNumber.substring(1, 5);
                            } else {
                                phonePrefix = phoneNumber.substring(0, 4);

                            }
                        }


                    }
                }
            } catch (Exception ex) {
            }

        }


        try {
            // A Pakistani number never queries the database, so the fallback branch below handles
            // it. Any exception from the lookup also leaves operatorList null.
            operatorLookup = new CodeDatabase(context);
            if (isPakistanNumber) {
                operatorList = null;
            } else {
                operatorList = operatorLookup.findByCode(phonePrefix);
            }
        } catch (Exception ex) {
            operatorList = null;
        }


        try {
            if (operatorList != null && operatorList.size() > 0) {

                // Every matching row rewrites the same views, so with several matches the last row
                // is what stays on screen.
                for (DialingCode operator : operatorList) {
                    Log.d("Name: ", "OperatorName: " + operator.getOperatorName() + " ," + "State Name: " + operator.getStateName() + " ," + "Icon Val: " + operator.getIconIndex());

                    if (contactName == null) {
                        operatorNameView.setText(operator.getOperatorName());
                        stateNameView.setText(operator.getStateName());
                        contactNameView.setText("Unknown");
                    } else {
                        operatorNameView.setText(operator.getOperatorName());
                        stateNameView.setText(operator.getStateName());
                        contactNameView.setText(contactName);
                    }

                    contactNumberView.setText(phoneNumber);
                    // An icon index outside 0 to 24 throws here and is swallowed by the outer
                    // catch, leaving the text views as already set.
                    operatorIcon.setImageResource(operatorIconIds[operator.getIconIndex()]);

                }
            } else {

                // The condition also truncates phonePrefix to its first two digits: 300 becomes
                // 30, which picks pakistanIconIds[1]. A non-Pakistani number with no database
                // match leaves the views unchanged.
                if (isPakistanNumber && ((phonePrefix = phonePrefix.substring(0, 2)).equals("31") || phonePrefix.substring(0, 2).equals("32") || phonePrefix.substring(0, 2).equals("33") || phonePrefix.substring(0, 2).equals("34") || phonePrefix.substring(0, 2).equals("35") || phonePrefix.substring(0, 2).equals("30"))) {
                    String networkName = "";
                    if (phonePrefix.substring(0, 2).equals("30")) {
                        networkName = "Mobilink";
                        operatorIcon.setImageResource(pakistanIconIds[1]);
                    } else if (phonePrefix.substring(0, 2).equals("31")) {
                        networkName = "ZONG";
                        operatorIcon.setImageResource(pakistanIconIds[5]);
                    } else if (phonePrefix.substring(0, 2).equals("32")) {
                        networkName = "Warid";
                        operatorIcon.setImageResource(pakistanIconIds[4]);
                    } else if (phonePrefix.substring(0, 2).equals("33")) {
                        networkName = "Ufone";
                        operatorIcon.setImageResource(pakistanIconIds[3]);
                    } else if (phonePrefix.substring(0, 2).equals("34")) {
                        networkName = "Telenor";
                        operatorIcon.setImageResource(pakistanIconIds[2]);
                    } else if (phonePrefix.substring(0, 2).equals("35")) {
                        // The 35 prefix has no icon of its own and gets the entry at index 0.
                        networkName = "SCOM";
                        operatorIcon.setImageResource(pakistanIconIds[0]);
                    }
                    if (contactName == null) {
                        operatorNameView.setText(networkName);
                        stateNameView.setText("Pakistan");
                        contactNameView.setText("Unknown");
                    } else {
                        operatorNameView.setText(networkName);
                        stateNameView.setText("Pakistan");
                        contactNameView.setText(contactName);
                    }

                    contactNumberView.setText(phoneNumber);
                }
            }
        } catch (Exception e) {

        }
    }

    private LocationPrefs locationPrefs = new LocationPrefs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.caller_screen_popup);

        try {
            callListener = new CallStateListener();
            // Assigned before the contacts query and lookupOperator, both of which use context.
            context = this;

            // Ads need a network connection and the DOWNLOAD_STORE flag saved by App.onCreate, and
            // then the stored ad flag must equal true, ignoring case.
            if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                LocationUtils.bannerAdUnitId = locationPrefs.getAdUnitId(this);
                LocationUtils.bannerAdFlag = locationPrefs.getAdFlag(this);
                if (LocationUtils.bannerAdFlag.equalsIgnoreCase("true")) {
                    setupAds();
                }

            }

            currentActivity = this;

            operatorIcon = findViewById(R.id.toast_operator_icon);
            contactNameView = findViewById(R.id.toast_txt_contact_name);
            contactNumberView = findViewById(R.id.toast_txt_contact_no);
            operatorNameView = findViewById(R.id.toast_txt_operator_name);
            stateNameView = findViewById(R.id.toast_txt_state_name);


            // A missing extra yields null and the contains call below throws. The outer catch logs
            // it, popupShown stays false, and the close button is still wired up.
            String phoneNumber = getIntent().getStringExtra("phonenumber");

            // Numbers containing *, # or a space skip both lookups, so the views keep whatever the
            // layout set.
            if (!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" ")) {
                try {

                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                    Cursor contactLookup = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                    // Only the first matching contact's display name is used, and an empty result
                    // leaves contactName null.
                    if (contactLookup.moveToFirst()) {
                        contactName = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    }

                    contactLookup.close();
                } catch (Exception ex) {
                    // A null cursor or a refused query ends up here and leaves the name null.
                    contactName = null;
                }

                try {
                    lookupOperator(phoneNumber);
                } catch (Exception e) {
                }
            }

            popupShown = true;
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
            ex.printStackTrace();
        }

        // Set up outside the try, so the close button works even when the number handling above
        // failed. onBackPressed finishes the activity.
        closeButton = findViewById(R.id.img_close_popup);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Caller_Screen_Popup.this.onBackPressed();
            }
        });
    }


    /**
     * Only the OFFHOOK and IDLE states end the popup, and both reset popupShown before finishing.
     * RINGING just logs.
     */
    private class CallStateListener extends PhoneStateListener {
        final String callLabel = "Call outgoing";

        @Override
        public void onCallStateChanged(int callState, String phoneNumber) {
            switch (callState) {

                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("DEBUG", "RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("DEBUG", "OFFHOOK");
                    Log.i(callLabel, "OFFHOOK State : " + callState);
                    Log.i(callLabel, "OFFHOOK");
                    popupShown = false;
                    Caller_Screen_Popup.this.finish();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("DEBUG", "IDLE");
                    Log.i(callLabel, "OFFHOOK State : " + callState);
                    Log.i(callLabel, "OFFHOOK");
                    popupShown = false;
                    Caller_Screen_Popup.this.finish();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        // The same network and DOWNLOAD_STORE test is evaluated again at each lifecycle call, and
        // the null check covers screens where setupAds never ran.
        if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause runs.
        if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed after super.onResume, under the same network, store-flag and null
        // checks as onPause.
        if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        }
    }

}
