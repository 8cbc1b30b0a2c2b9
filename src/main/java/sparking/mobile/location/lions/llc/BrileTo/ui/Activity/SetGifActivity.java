/*
 * Pairs a GIF or image from the launching intent with one of 22 accept/decline button pairs, then
 * stores that pair as the current call theme or attaches it to contacts the user picks. onCreate
 * binds the views, reads the GIF URI into selectedUri and loads the saved pair from two
 * SharedPreferences stores: "MyPrefs" holds the last applied pair, and the current-theme store
 * holds the type, the URIs and a default flag. The effect button swaps the preview for a
 * horizontal list of pairs. Tapping a pair previews it through onButtonClick, and the set button
 * saves it. The contact button checks permission and opens the contact picker with request code
 * 991, and onActivityResult writes each picked contact with the current URIs into ContactDatabase.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.ContactDatabase;

import model.ButtonTheme;
import model.ContactInfo;

import picker.ChoiceMode;
import picker.ContactItem;

import utils.AppConstants;

import app.brileto.adapter.ButtonAdapter;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.BrileTo.Contacts.ContactPicker;

public class SetGifActivity extends AppCompatActivity implements View.OnClickListener, ButtonAdapter.OnButtonClickListener {
    private String contactEmail;
    private String contactAcceptUri;
    private String contactName;
    private String contactDeclineUri;
    private String contactPhotoUri;
    /**
     * URI of the decline button in the current pair. loadPreferences, onButtonClick and
     * showMainView set it; applySelection, setAsDefault and saveContacts read it.
     */
    private Uri declineUri;
    ImageView effectButton;
    private FirebaseAnalytics analytics;
    ImageView backButton;
    ImageView contactButton;
    ContactDatabase contactStore;
    private ImageView defaultButton;
    /**
     * URI of the accept button in the current pair, kept in step with declineUri. Every path that
     * sets one also sets the other.
     */
    private Uri acceptUri;
    ImageView acceptImage;
    ImageView declineImage;
    RecyclerView gifRecycler;
    ButtonAdapter gifAdapter;
    /**
     * Set by applySelection and never cleared. Once true, closing the pair list keeps the
     * previewed pair instead of falling back to pair 8.
     */
    private boolean gifSaved = false;
    /**
     * The default flag as it stood when the contact picker opened, restored if it is cancelled.
     */
    private boolean wasDefault = false;
    /**
     * The GIF being themed, taken from the "URI" extra when present and otherwise from "Selected".
     * It is null if the intent carries neither, and loadPreferences, applySelection and
     * setAsDefault all call toString on it.
     */
    Uri selectedUri;
    RelativeLayout setLayout;
    ImageView setButton;
    ImageView closeButton;
    ImageView previewImage;
    private String phoneNumber;
    private String savedDeclineUri;
    private String savedAcceptUri;
    /**
     * Rebuilt on each successful picker result, so it holds only the latest selection.
     */
    private ArrayList<ContactItem> selectedContacts = new ArrayList<>();
    /**
     * Opened on the "MyPrefs" store by loadPreferences. applySelection edits it, so
     * loadPreferences must run first; onCreate ensures that.
     */
    private SharedPreferences prefs;
    private String prefsName = "MyPrefs";


    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise
     * it starts a request with code 100 and returns false, and onRequestPermissionsResult opens
     * the picker once the permission is granted.
     */
    private boolean checkContactsPermission() {
        boolean granted = true;
        int contactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        List<String> permissionsNeeded = new ArrayList<>();
        if (contactPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissionsNeeded.isEmpty()) {
            granted = false;
            // The list holds READ_CONTACTS at most, so this request names one permission. The
            // result returns to onRequestPermissionsResult under code 100.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
        }
        return granted;
    }

    private void loadPreferences() {
        // Needs selectedUri, so readIntentExtras must run before this. The default badge shows
        // only when the flag is true and the applied URI matches this GIF, ignoring case. Nothing
        // here resets the badge to the plain icon.
        SharedPreferences currentPrefs = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE);
        String appliedUri = currentPrefs.getString(AppConstants.KEY_SELECTED_URI, "");
        if (currentPrefs.getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false) && appliedUri.equalsIgnoreCase(selectedUri.toString())) {
            defaultButton.setImageResource(R.drawable.ic_set_default_applied);
        }
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        savedAcceptUri = prefs.getString(AppConstants.KEY_ACCEPT_PATH, "");
        savedDeclineUri = prefs.getString(AppConstants.KEY_DECLINE_PATH, "");
        // Both saved paths are needed. If either is empty, the pair falls back to pair 8, and the
        // preview images are left as they are.
        if (savedAcceptUri.equals("") || savedDeclineUri.equals("")) {
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        } else {
            // The saved strings are parsed once for the preview and again for the fields; the two
            // results carry the same URI text.
            acceptImage.setImageURI(Uri.parse(savedAcceptUri));
            declineImage.setImageURI(Uri.parse(savedDeclineUri));
            acceptUri = Uri.parse(savedAcceptUri);
            declineUri = Uri.parse(savedDeclineUri);
        }
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    private void bindViews() {
        previewImage = findViewById(R.id.iv);
        backButton = findViewById(R.id.Iv_back);
        effectButton = findViewById(R.id.iv_effect);
        contactButton = findViewById(R.id.ll_contact);
        setLayout = findViewById(R.id.ll_set);
        acceptImage = findViewById(R.id.answer);
        declineImage = findViewById(R.id.dismiss);
        setButton = findViewById(R.id.iv_set);
        closeButton = findViewById(R.id.Iv_close);
        defaultButton = findViewById(R.id.tv_default);
        gifRecycler = findViewById(R.id.recycler_btn);
        // The database helper is created here so that saveContacts can use it once the picker
        // returns.
        contactStore = new ContactDatabase(this);
        // The button pairs scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gifRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Both buttons share one listener, so the caller tells OK from Cancel by the "which" argument.
     * With setCancelable(false), the dialog can close only through a button.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create().show();
    }

    private void saveContacts(ArrayList<ContactItem> items) {
        // One ContactInfo object is reused for every item, and each pass overwrites its name,
        // photo, theme and button fields before they are read back.
        ContactInfo contact = new ContactInfo();
        for (int i = 0; i < items.size(); i++) {
            contact.setName(items.get(i).getName());
            // A contact without a photo is stored with an empty one.
            contact.setPhoto(items.get(i).getPhotoUri() == null ? "" : String.valueOf(items.get(i).getPhotoUri()));
            contact.setTheme(String.valueOf(selectedUri));
            contact.setAcceptBtn(String.valueOf(acceptUri));
            contact.setDismissBtn(String.valueOf(declineUri));
            // Each number overwrites the last, so only a contact's final phone number is kept.
            for (int j = 0; j < items.get(i).getPhoneNumbers().size(); j++) {
                contact.setNumber(items.get(i).getPhoneNumbers().get(j).getNumber());
            }
            // Stored numbers drop the +91 country prefix
            if (contact.getNumber().startsWith("+91")) {
                // A number such as "+91" followed by ten digits is stored as just those ten
                // digits, and the same stripped form is used for lookup.
                phoneNumber = contact.getNumber().substring(3);
            } else {
                phoneNumber = contact.getNumber();
            }
            String contactPhoto = contact.getPhoto();
            contactName = contact.getName();
            // contactPhotoUri receives the theme, which holds the selected GIF URI, not the
            // contact photo.
            contactPhotoUri = contact.getTheme();
            contactAcceptUri = contact.getAcceptBtn();
            contactDeclineUri = contact.getDismissBtn();
            // Saving works as an upsert keyed by the stripped number: a contact that already
            // exists is updated in place, and a new one is inserted. The flag argument is the
            // string "false" in both branches.
            if (contactStore.hasContact(phoneNumber)) {
                contactStore.updateContactValues(contactPhoto, contactName, phoneNumber, contactPhotoUri, contactAcceptUri, contactDeclineUri, String.valueOf(false), 2);
            } else {
                contactStore.insertContact(contactPhoto, contactName, phoneNumber, contactPhotoUri, contactAcceptUri, contactDeclineUri, String.valueOf(false), 2);
            }
        }
    }

    private void goBack() {
        onBackPressed();
    }

    private void applySelection() {
        // prefs is set only by loadPreferences, so this must run after onCreate.
        final SharedPreferences.Editor editor = prefs.edit();
        if (!(acceptUri.toString().equals("") || declineUri.toString().equals(""))) {
            editor.putString(AppConstants.KEY_ACCEPT_PATH, acceptUri.toString());
            editor.putString(AppConstants.KEY_DECLINE_PATH, declineUri.toString());
            // commit writes "MyPrefs" synchronously, so the next loadPreferences reads the new
            // pair.
            editor.commit();
            editor.clear();

            SharedPreferences.Editor currentEditor = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
            currentEditor.putString(AppConstants.KEY_TYPE, "Gif");
            currentEditor.putString(AppConstants.KEY_SELECTED_URI, selectedUri.toString());
            currentEditor.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
            currentEditor.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
            // Applying a pair this way clears the default flag. As a result, loadPreferences shows
            // the plain default icon for this GIF until the user sets it as default again.
            currentEditor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
            currentEditor.apply();
        }
        // Set even when nothing was written, and from here on showMainView keeps whatever pair is
        // previewed.
        gifSaved = true;
        // These six visibility changes put the screen back to its main view, the same state that
        // showMainView produces.
        setLayout.setVisibility(View.VISIBLE);
        gifRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setButton.setVisibility(View.GONE);
    }

    /**
     * Closes the picker without saving. If no pair was applied yet, the preview images and
     * acceptUri and declineUri return to pair 8.
     */
    private void showMainView() {
        setLayout.setVisibility(View.VISIBLE);
        gifRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setButton.setVisibility(View.GONE);
        // Before any apply, closing the list drops the previewed pair, so a later set-as-default
        // or contact save uses pair 8.
        if (!gifSaved) {
            acceptImage.setImageResource(R.drawable.accept_8);
            declineImage.setImageResource(R.drawable.decline_8);
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        }
    }


    /**
     * The default flag is cleared before the picker opens. onActivityResult restores it if the
     * picker is cancelled.
     */
    private void openContactPicker() {
        defaultButton.setImageResource(R.drawable.ic_set_default);
        // Captures the flag before clearing it, so that onActivityResult can write it back if the
        // picker is cancelled.
        wasDefault = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        SharedPreferences.Editor editor = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        editor.apply();
        // Multi-select is on and photos are off. Request code 991 is the one onActivityResult
        // checks.
        new ContactPicker.ContactPickerBuilder(this).setTheme(R.style.MyCustomPickerTheme).setShowPhotos(false).setMultiSelect(true).setMaxSelection(-1).setMinSelection(0).setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)).setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary)).setTitleColor(Color.WHITE).setTitle("Select Contacts").setDividerHeight(0).setChoiceMode(ChoiceMode.NONE).setAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out).start(991);
    }

    private void showGifPicker() {
        // Opens the list only from the main view and builds the 22 pairs again on each opening.
        // The ButtonAdapter gets this activity as its listener, so a tap calls onButtonClick with
        // the tapped position and this same list.
        if (setLayout.getVisibility() == View.VISIBLE) {
            setLayout.setVisibility(View.GONE);
            gifRecycler.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            effectButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            ArrayList<ButtonTheme> buttons = new ArrayList<>();
            ButtonTheme gifTheme1 = new ButtonTheme();
            gifTheme1.setAcceptDrawable(R.drawable.accept_1);
            gifTheme1.setDeclineDrawable(R.drawable.decline_1);
            buttons.add(gifTheme1);
            ButtonTheme gifTheme2 = new ButtonTheme();
            gifTheme2.setAcceptDrawable(R.drawable.accept_2);
            gifTheme2.setDeclineDrawable(R.drawable.decline_2);
            buttons.add(gifTheme2);
            ButtonTheme gifTheme3 = new ButtonTheme();
            gifTheme3.setAcceptDrawable(R.drawable.accept_3);
            gifTheme3.setDeclineDrawable(R.drawable.decline_3);
            buttons.add(gifTheme3);
            ButtonTheme gifTheme4 = new ButtonTheme();
            gifTheme4.setAcceptDrawable(R.drawable.accept_4);
            gifTheme4.setDeclineDrawable(R.drawable.decline_4);
            buttons.add(gifTheme4);
            ButtonTheme gifTheme5 = new ButtonTheme();
            gifTheme5.setAcceptDrawable(R.drawable.accept_5);
            gifTheme5.setDeclineDrawable(R.drawable.decline_5);
            buttons.add(gifTheme5);
            ButtonTheme gifTheme6 = new ButtonTheme();
            gifTheme6.setAcceptDrawable(R.drawable.accept_6);
            gifTheme6.setDeclineDrawable(R.drawable.decline_6);
            buttons.add(gifTheme6);
            ButtonTheme gifTheme7 = new ButtonTheme();
            gifTheme7.setAcceptDrawable(R.drawable.accept_7);
            gifTheme7.setDeclineDrawable(R.drawable.decline_7);
            buttons.add(gifTheme7);
            ButtonTheme gifTheme8 = new ButtonTheme();
            gifTheme8.setAcceptDrawable(R.drawable.accept_8);
            gifTheme8.setDeclineDrawable(R.drawable.decline_8);
            buttons.add(gifTheme8);
            ButtonTheme gifTheme9 = new ButtonTheme();
            gifTheme9.setAcceptDrawable(R.drawable.accept_9);
            gifTheme9.setDeclineDrawable(R.drawable.decline_9);
            buttons.add(gifTheme9);
            ButtonTheme gifTheme10 = new ButtonTheme();
            gifTheme10.setAcceptDrawable(R.drawable.accept_10);
            gifTheme10.setDeclineDrawable(R.drawable.decline_10);
            buttons.add(gifTheme10);
            ButtonTheme gifTheme11 = new ButtonTheme();
            gifTheme11.setAcceptDrawable(R.drawable.accept_11);
            gifTheme11.setDeclineDrawable(R.drawable.decline_11);
            buttons.add(gifTheme11);
            ButtonTheme gifTheme12 = new ButtonTheme();
            gifTheme12.setAcceptDrawable(R.drawable.accept_12);
            gifTheme12.setDeclineDrawable(R.drawable.decline_12);
            buttons.add(gifTheme12);
            ButtonTheme gifTheme13 = new ButtonTheme();
            gifTheme13.setAcceptDrawable(R.drawable.accept_13);
            gifTheme13.setDeclineDrawable(R.drawable.decline_13);
            buttons.add(gifTheme13);
            ButtonTheme gifTheme14 = new ButtonTheme();
            gifTheme14.setAcceptDrawable(R.drawable.accept_14);
            gifTheme14.setDeclineDrawable(R.drawable.decline_14);
            buttons.add(gifTheme14);
            ButtonTheme gifTheme15 = new ButtonTheme();
            gifTheme15.setAcceptDrawable(R.drawable.accept_15);
            gifTheme15.setDeclineDrawable(R.drawable.decline_15);
            buttons.add(gifTheme15);
            ButtonTheme gifTheme16 = new ButtonTheme();
            gifTheme16.setAcceptDrawable(R.drawable.accept_16);
            gifTheme16.setDeclineDrawable(R.drawable.decline_16);
            buttons.add(gifTheme16);
            ButtonTheme gifTheme17 = new ButtonTheme();
            gifTheme17.setAcceptDrawable(R.drawable.accept_17);
            gifTheme17.setDeclineDrawable(R.drawable.decline_17);
            buttons.add(gifTheme17);
            ButtonTheme gifTheme18 = new ButtonTheme();
            gifTheme18.setAcceptDrawable(R.drawable.accept_18);
            gifTheme18.setDeclineDrawable(R.drawable.decline_18);
            buttons.add(gifTheme18);
            ButtonTheme gifTheme19 = new ButtonTheme();
            gifTheme19.setAcceptDrawable(R.drawable.accept_19);
            gifTheme19.setDeclineDrawable(R.drawable.decline_19);
            buttons.add(gifTheme19);
            ButtonTheme gifTheme20 = new ButtonTheme();
            gifTheme20.setAcceptDrawable(R.drawable.accept_20);
            gifTheme20.setDeclineDrawable(R.drawable.decline_20);
            buttons.add(gifTheme20);
            ButtonTheme gifTheme21 = new ButtonTheme();
            gifTheme21.setAcceptDrawable(R.drawable.accept_21);
            gifTheme21.setDeclineDrawable(R.drawable.decline_21);
            buttons.add(gifTheme21);
            ButtonTheme gifTheme22 = new ButtonTheme();
            gifTheme22.setAcceptDrawable(R.drawable.accept_22);
            gifTheme22.setDeclineDrawable(R.drawable.decline_22);
            buttons.add(gifTheme22);
            gifAdapter = new ButtonAdapter(this, buttons, this);
            gifRecycler.setAdapter(gifAdapter);
        } else if (setLayout.getVisibility() == View.GONE) {
            setLayout.setVisibility(View.VISIBLE);
            gifRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both extras are read. When both are present, Glide's load also targets previewImage, and
     * selectedUri still takes "URI".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("URI");
        if (uri != null) {
            previewImage.setImageURI(uri);
        }
        Uri gifUri = intent.getParcelableExtra("Selected");
        if (gifUri != null) {
            Glide.with(this).load(gifUri).into(previewImage);
        }
        if (uri == null) {
            selectedUri = gifUri;
        } else {
            selectedUri = uri;
        }
    }

    private void setAsDefault() {
        // Writes the same current-theme keys as applySelection, but with the flag set to true.
        // "MyPrefs" is left alone, so the pair shown on the next load comes from there, not from
        // this write.
        defaultButton.setImageResource(R.drawable.ic_set_default_applied);
        SharedPreferences.Editor editor = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
        editor.putString(AppConstants.KEY_TYPE, "Gif");
        editor.putString(AppConstants.KEY_SELECTED_URI, selectedUri.toString());
        editor.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
        editor.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
        editor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true);
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SharedPreferences.Editor editor;
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker's result is handled.
        if (requestCode == 991) {
            if (resultCode == RESULT_OK) {
                selectedContacts = new ArrayList<>();
                selectedContacts.addAll(ContactPicker.getContacts(data));
                // An empty selection returns before any editor is applied, so the flag keeps the
                // false value openContactPicker wrote.
                if (selectedContacts.size() <= 0) {
                    return;
                }
                saveContacts(selectedContacts);
                editor = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
                editor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
            } else if (resultCode == RESULT_CANCELED) {
                editor = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
                // Puts back the flag captured in openContactPicker. onResume runs after this
                // callback, and its loadPreferences restores the default badge if the flag and URI
                // still match.
                editor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, wasDefault);
            } else {
                // Any other result code leaves the flag false.
                return;
            }
            editor.apply();
        }
    }


    @Override
    public void onBackPressed() {
        // Only delegates; goBack reaches the normal back handling through this.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_back:
                goBack();
                return;

            case R.id.Iv_close:
                showMainView();
                return;

            case R.id.ll_contact:
                // Before API 23, permissions are granted at install, so the picker opens directly.
                // On later versions it opens here only if the permission is already held;
                // otherwise the request flow opens it later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openContactPicker();
                } else if (checkContactsPermission()) {
                    openContactPicker();
                }
                return;

            case R.id.iv_effect:
                showGifPicker();
                return;

            case R.id.tv_default:
                setAsDefault();
                return;

            case R.id.iv_set:
                applySelection();
                return;

            default:
                return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_gif);
        // getSupportActionBar returns null when the theme has no action bar, and the catch
        // swallows the resulting exception.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        analytics = FirebaseAnalytics.getInstance(this);
        // Logs a SELECT_CONTENT event with an empty bundle each time the activity is created.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, new Bundle());
        // The order matters: views are bound before readIntentExtras fills previewImage, and
        // loadPreferences needs both the views and selectedUri.
        bindViews();
        readIntentExtras();
        setClickListeners();
        loadPreferences();
        // A single value animates from the view's current Y to 180. The accept button bounces
        // down and back up forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(acceptImage, "Y", 180.0f);
        animator.setDuration(2000);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The map is seeded with PERMISSION_GRANTED so the unboxing below can't hit null. If
            // the results don't name READ_CONTACTS, the permission counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            // An empty result array, as when a request is interrupted, leaves everything
            // unchanged.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    showConfirmDialog("Contact Permission required for this app", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK asks for the permission again. Cancel does nothing.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                SetGifActivity.this.checkContactsPermission();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after onCreate and after returning from the contact picker, so the badge and
        // pair match the stored state.
        loadPreferences();
    }

    @Override
    public void onButtonClick(Context context, int position, ArrayList<ButtonTheme> buttonTheme) {
        // The tapped pair is shown in the preview and held in the fields, but it is saved only
        // through applySelection, setAsDefault or a contact save.
        acceptUri = Uri.parse(AppConstants.getResourceUri(buttonTheme.get(position).getAcceptDrawable()));
        declineUri = Uri.parse(AppConstants.getResourceUri(buttonTheme.get(position).getDeclineDrawable()));
        acceptImage.setImageURI(acceptUri);
        declineImage.setImageURI(declineUri);
    }
}
