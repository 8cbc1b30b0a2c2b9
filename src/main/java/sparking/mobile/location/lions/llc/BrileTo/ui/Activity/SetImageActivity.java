/*
 * Shows a chosen image as a call-screen theme and lets the user pair it with one of 22
 * accept/decline button designs, then save that pair, apply the whole set as the default, or
 * assign it to picked contacts. onCreate must run readIntentUri before loadSavedImages, because
 * loadSavedImages compares the stored default against selectedUri. The button pair lives in
 * acceptUri and declineUri; the theme list, Set, Close, Default and the contact save all read or
 * replace it. Two preference files are used: prefsName holds the saved accept/decline paths, and
 * AppConstants.CURRENT_THEME_PREFS holds the applied default theme and its flag. Contacts go
 * through a runtime permission check, then the picker with request code 991, then the
 * ContactDatabase.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.ContactDatabase;

import app.brileto.adapter.ButtonAdapter;

import picker.ContactItem;

import model.ButtonTheme;

import model.ContactInfo;

import utils.AppConstants;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.BrileTo.Contacts.ContactPicker;

import picker.ChoiceMode;

public class SetImageActivity extends AppCompatActivity implements View.OnClickListener, ButtonAdapter.OnButtonClickListener {

    /**
     * Public and static, so it outlives this activity instance; nothing in this class reads or
     * writes it.
     */
    public static Bitmap previewBitmap;

    ImageView backButton, setButton, mainImage, effectButton, contactButton, closeButton;
    ImageView acceptImage, declineImage;
    RecyclerView buttonRecycler;
    RelativeLayout setLayout;
    ButtonAdapter buttonAdapter;
    private ArrayList<ContactItem> selectedContacts = new ArrayList<>();

    private ImageView defaultButton;
    private SharedPreferences prefs;
    /**
     * Becomes true once Set is pressed. showMainView reads it to decide whether leaving the theme
     * list rolls the preview back to theme 8.
     */
    private boolean imagesChosen = false;
    private String savedAcceptPath;
    private String savedDeclinePath;
    /**
     * The accept and decline buttons in use right now, as URIs. They start from loadSavedImages,
     * change on each theme tap, and are what Set, Default and saveContacts write out.
     */
    private Uri acceptUri;
    private Uri declineUri;
    /**
     * The image being themed, taken from the launching intent. It is null only if the intent
     * carried neither extra.
     */
    Uri selectedUri;
    private String contactName;
    private String contactEmail;
    private String contactPhone;
    private String contactNote;
    private String contactGroup;
    private String contactTag;


    ContactDatabase database;
    Bitmap selectedBitmap;
    /**
     * Name of the preference file holding the saved accept and decline paths, kept apart from
     * CURRENT_THEME_PREFS.
     */
    private String prefsName = "MyPrefs";
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {

        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        bindViews();
        readIntentUri();
        setClickListeners();

        // Must come after readIntentUri, since it reads selectedUri.
        loadSavedImages();

        // Moves the accept preview's Y to 180 px with a bounce over 2 s. REVERSE with INFINITE
        // repeats makes it bounce down and glide back without end.
        ObjectAnimator animator=ObjectAnimator.ofFloat(acceptImage,"Y",180);
        animator.setDuration(2000);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);

    }

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it starts the system
     * request with code 100 and returns false, and the flow carries on in
     * onRequestPermissionsResult.
     */
    private boolean checkContactsPermission() {

        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        //Add denied permissions to the list
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }


        //If we need permissions, request them
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    100);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the code used by checkContactsPermission.
        if (requestCode == 100) {

            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

            // An empty result array means the request was interrupted before any answer; nothing
            // is done then and the user must tap the contact button again.
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {

                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED
                ) {

                    // Granted, so the picker opens at once with no second tap. Example:
                    // grantResults {0} (PERMISSION_GRANTED) reaches this line.
                    openContactPicker();

                } else {
                    // Permission Denied
                    //set up dialog box for permission

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                        showConfirmDialog("Contact Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // OK asks again. Cancel only closes the dialog.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkContactsPermission();
                                        break;
                                }
                            }
                        });

                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }


    private void loadSavedImages() {

        // The default-applied icon is shown only when the stored default is on and its image is
        // this same image, compared without regard to case.
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE);
        String defaultUri = sharedPreferences.getString(AppConstants.KEY_SELECTED_URI, "");
        boolean isDefault = sharedPreferences.getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);

        if (isDefault && defaultUri.equalsIgnoreCase(selectedUri.toString())) {
            defaultButton.setImageResource(R.drawable.ic_set_default_applied);
        }

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        savedAcceptPath = prefs.getString(AppConstants.KEY_ACCEPT_PATH, "");
        savedDeclinePath = prefs.getString(AppConstants.KEY_DECLINE_PATH, "");

        // Saved buttons are used only when both paths exist. Otherwise acceptUri and declineUri
        // fall back to theme 8 while the views keep their layout images.
        if (!savedAcceptPath.equals("") && !savedDeclinePath.equals("")) {
            acceptImage.setImageURI(Uri.parse(savedAcceptPath));
            declineImage.setImageURI(Uri.parse(savedDeclinePath));
            acceptUri = Uri.parse(savedAcceptPath);
            declineUri = Uri.parse(savedDeclinePath);
        } else {
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        }
    }


    /**
     * Both buttons share one listener, which tells them apart by the which argument. The dialog
     * cannot be cancelled, so it closes only through OK or Cancel.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .create();
        alertDialog.show();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    /**
     * Also creates the ContactDatabase and the horizontal layout manager for the theme list; the
     * adapter is only attached when the list is opened.
     */
    private void bindViews() {
        mainImage = findViewById(R.id.iv);
        backButton = findViewById(R.id.Iv_back);
        effectButton = findViewById(R.id.iv_effect);
        contactButton = findViewById(R.id.ll_contact);
        setLayout = findViewById(R.id.ll_set);
        acceptImage = findViewById(R.id.answer);
        declineImage = findViewById(R.id.dismiss);
        setButton = findViewById(R.id.iv_set);
        closeButton = findViewById(R.id.Iv_close);
        defaultButton = findViewById(R.id.tv_default);

        buttonRecycler = findViewById(R.id.recycler_btn);
        database = new ContactDatabase(this);

        LinearLayoutManager layoutManager= new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        buttonRecycler.setLayoutManager(layoutManager);

    }

    /**
     * Writes one row per picked contact with the current image and button pair, keyed by the
     * normalized phone number. The same ContactInfo object is reused, so each pass overwrites
     * every field.
     */
    private void saveContacts(ArrayList<ContactItem> selectedContacts) {

        ContactInfo contactInfo = new ContactInfo();

        for (int i = 0; i < selectedContacts.size(); i++) {

            contactInfo.setName(selectedContacts.get(i).getName());
            // A contact without a photo is stored with an empty one.
            contactInfo.setPhoto(selectedContacts.get(i).getPhotoUri() == null ? "" : String.valueOf(selectedContacts.get(i).getPhotoUri()));
            contactInfo.setTheme(String.valueOf(selectedUri));
            contactInfo.setAcceptBtn(String.valueOf(acceptUri));
            contactInfo.setDismissBtn(String.valueOf(declineUri));

            // Each number overwrites the last, so a contact with several numbers is stored under
            // its final one.
            for (int j = 0; j < selectedContacts.get(i).getPhoneNumbers().size(); j++) {
                contactInfo.setNumber(selectedContacts.get(i).getPhoneNumbers().get(j).getNumber());
            }

            // Numbers are stored without the "+91" country prefix
            if (contactInfo.getNumber().startsWith("+91")) {
                // Example: "+919876543210" is stored as "9876543210", and numbers without the
                // prefix are kept as they are.
                contactPhone = contactInfo.getNumber().substring(3);
            }else {
                contactPhone = contactInfo.getNumber();
            }

            contactName = contactInfo.getName();
            String contactPhoto = contactInfo.getPhoto();
            String contactTheme = contactInfo.getTheme();
            String acceptBtn = contactInfo.getAcceptBtn();
            String dismissBtn = contactInfo.getDismissBtn();

            // A number that is already stored gets its row overwritten with the new theme and
            // buttons, so picking a contact again replaces its theme instead of adding a second
            // row.
            if (database.hasContact(contactPhone)) {
                //contact already exist
                database.updateContactValues(contactPhoto, contactName, contactPhone, contactTheme, acceptBtn, dismissBtn, String.valueOf(false), 0);

            } else {
                //does not exist
                database.insertContact(contactPhoto, contactName, contactPhone, contactTheme, acceptBtn, dismissBtn, String.valueOf(false), 0);
            }
        }

    }


    private void goBack() {
        onBackPressed();
    }

    /**
     * Runs when Set is tapped. It persists the pair, applies it as the default, and returns to the
     * main view.
     */
    private void saveSelectedImages() {

        SharedPreferences.Editor edit = prefs.edit();

        // The pair is persisted only when both URIs have non-empty text. The view switch and
        // imagesChosen below happen either way.
        if (!acceptUri.toString().equals("") && !declineUri.toString().equals("") ) {
            edit.putString(AppConstants.KEY_ACCEPT_PATH, acceptUri.toString());
            edit.putString(AppConstants.KEY_DECLINE_PATH, declineUri.toString());
            // commit writes synchronously, so a later loadSavedImages (such as the one in
            // onResume) already sees these paths.
            edit.commit();
            edit.clear();

            // Makes the current image and pair the applied default, the same keys markAsDefault
            // writes, so Set also turns the default flag on.
            SharedPreferences.Editor defaultEdit = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
            defaultEdit.putString(AppConstants.KEY_TYPE, "Photo");
            defaultEdit.putString(AppConstants.KEY_SELECTED_URI, selectedUri.toString());
            defaultEdit.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
            defaultEdit.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
            defaultEdit.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true);
            defaultEdit.apply();
        }

        imagesChosen = true;

        setLayout.setVisibility(View.VISIBLE);
        buttonRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setButton.setVisibility(View.GONE);
    }

    /**
     * Leaves the theme list without saving. The previews and the pair in memory return to theme 8
     * unless Set was pressed earlier in this activity instance.
     */
    private void showMainView() {
        setLayout.setVisibility(View.VISIBLE);
        buttonRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setButton.setVisibility(View.GONE);

        // Without a Set in this activity instance, both the views and acceptUri/declineUri go back
        // to theme 8. Any theme tapped in the list is discarded.
        if (!imagesChosen) {
            acceptImage.setImageResource(R.drawable.accept_8);
            declineImage.setImageResource(R.drawable.decline_8);
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        }
    }

    /**
     * Opening the picker clears the default-applied flag and its icon before any contact is
     * picked, so assigning contacts always turns the global default off.
     */
    private void openContactPicker() {
        defaultButton.setImageResource(R.drawable.ic_set_default);
        SharedPreferences.Editor defaultEdit = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
        defaultEdit.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        defaultEdit.apply();

        ContactPicker.ContactPickerBuilder builder = new ContactPicker.ContactPickerBuilder(this);

        // Multi-select with max -1 and min 0. Code 991 must match the check in onActivityResult.
        builder.setTheme(R.style.MyCustomPickerTheme)
                .setShowPhotos(false)
                .setMultiSelect(true)
                .setMaxSelection(-1)
                .setMinSelection(0)
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTitleColor(Color.WHITE)
                .setTitle("Select Contacts")
                .setDividerHeight(0)
                .setChoiceMode(ChoiceMode.NONE)
                .setAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .start(991);
    }

    /**
     * Switches between the main view and the theme list. Opening the list rebuilds the 22 themes
     * and a new adapter each time.
     */
    private void toggleEffectPicker() {
        if (setLayout.getVisibility() == View.VISIBLE) {
            setLayout.setVisibility(View.GONE);
            buttonRecycler.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            effectButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);

            ArrayList<ButtonTheme> list = new ArrayList<>();

            // The list order sets the position passed to onButtonClick: position 0 is theme 1 and
            // position 7 is theme 8, the fallback pair.
            ButtonTheme t1 = new ButtonTheme();
            t1.setAcceptDrawable(R.drawable.accept_1);
            t1.setDeclineDrawable(R.drawable.decline_1);
            list.add(t1);

            ButtonTheme t2 = new ButtonTheme();
            t2.setAcceptDrawable(R.drawable.accept_2);
            t2.setDeclineDrawable(R.drawable.decline_2);
            list.add(t2);

            ButtonTheme t3 = new ButtonTheme();
            t3.setAcceptDrawable(R.drawable.accept_3);
            t3.setDeclineDrawable(R.drawable.decline_3);
            list.add(t3);

            ButtonTheme t4 = new ButtonTheme();
            t4.setAcceptDrawable(R.drawable.accept_4);
            t4.setDeclineDrawable(R.drawable.decline_4);
            list.add(t4);

            ButtonTheme t5 = new ButtonTheme();
            t5.setAcceptDrawable(R.drawable.accept_5);
            t5.setDeclineDrawable(R.drawable.decline_5);
            list.add(t5);

            ButtonTheme t6 = new ButtonTheme();
            t6.setAcceptDrawable(R.drawable.accept_6);
            t6.setDeclineDrawable(R.drawable.decline_6);
            list.add(t6);

            ButtonTheme t7 = new ButtonTheme();
            t7.setAcceptDrawable(R.drawable.accept_7);
            t7.setDeclineDrawable(R.drawable.decline_7);
            list.add(t7);

            ButtonTheme t8 = new ButtonTheme();
            t8.setAcceptDrawable(R.drawable.accept_8);
            t8.setDeclineDrawable(R.drawable.decline_8);
            list.add(t8);

            ButtonTheme t9 = new ButtonTheme();
            t9.setAcceptDrawable(R.drawable.accept_9);
            t9.setDeclineDrawable(R.drawable.decline_9);
            list.add(t9);

            ButtonTheme t10 = new ButtonTheme();
            t10.setAcceptDrawable(R.drawable.accept_10);
            t10.setDeclineDrawable(R.drawable.decline_10);
            list.add(t10);

            ButtonTheme t11 = new ButtonTheme();
            t11.setAcceptDrawable(R.drawable.accept_11);
            t11.setDeclineDrawable(R.drawable.decline_11);
            list.add(t11);

            ButtonTheme t12 = new ButtonTheme();
            t12.setAcceptDrawable(R.drawable.accept_12);
            t12.setDeclineDrawable(R.drawable.decline_12);
            list.add(t12);

            ButtonTheme t13 = new ButtonTheme();
            t13.setAcceptDrawable(R.drawable.accept_13);
            t13.setDeclineDrawable(R.drawable.decline_13);
            list.add(t13);

            ButtonTheme t14 = new ButtonTheme();
            t14.setAcceptDrawable(R.drawable.accept_14);
            t14.setDeclineDrawable(R.drawable.decline_14);
            list.add(t14);

            ButtonTheme t15 = new ButtonTheme();
            t15.setAcceptDrawable(R.drawable.accept_15);
            t15.setDeclineDrawable(R.drawable.decline_15);
            list.add(t15);

            ButtonTheme t16 = new ButtonTheme();
            t16.setAcceptDrawable(R.drawable.accept_16);
            t16.setDeclineDrawable(R.drawable.decline_16);
            list.add(t16);

            ButtonTheme t17 = new ButtonTheme();
            t17.setAcceptDrawable(R.drawable.accept_17);
            t17.setDeclineDrawable(R.drawable.decline_17);
            list.add(t17);

            ButtonTheme t18 = new ButtonTheme();
            t18.setAcceptDrawable(R.drawable.accept_18);
            t18.setDeclineDrawable(R.drawable.decline_18);
            list.add(t18);

            ButtonTheme t19 = new ButtonTheme();
            t19.setAcceptDrawable(R.drawable.accept_19);
            t19.setDeclineDrawable(R.drawable.decline_19);
            list.add(t19);

            ButtonTheme t20 = new ButtonTheme();
            t20.setAcceptDrawable(R.drawable.accept_20);
            t20.setDeclineDrawable(R.drawable.decline_20);
            list.add(t20);

            ButtonTheme t21 = new ButtonTheme();
            t21.setAcceptDrawable(R.drawable.accept_21);
            t21.setDeclineDrawable(R.drawable.decline_21);
            list.add(t21);

            ButtonTheme t22 = new ButtonTheme();
            t22.setAcceptDrawable(R.drawable.accept_22);
            t22.setDeclineDrawable(R.drawable.decline_22);
            list.add(t22);

            buttonAdapter = new ButtonAdapter(this, list, this);
            buttonRecycler.setAdapter(buttonAdapter);

        } else if (setLayout.getVisibility() == View.GONE) {
            setLayout.setVisibility(View.VISIBLE);
            buttonRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * The preview shows whichever extra is present, but selectedUri prefers "URI" over "Selected".
     */
    private void readIntentUri() {
        Intent intent = getIntent();
        Uri uriImgPath = intent.getParcelableExtra("URI");

        if (uriImgPath != null) {
            mainImage.setImageURI(uriImgPath);
        }
        Uri pickedUri = intent.getParcelableExtra("Selected");
        if (pickedUri != null) {
            mainImage.setImageURI(pickedUri);
        }

        if (uriImgPath != null) {
            selectedUri = uriImgPath;
        } else {
            selectedUri = pickedUri;
        }
    }

    /**
     * Saves the current image and the pair in memory as the applied default without touching the
     * saved paths in prefsName. The bitmap load may fail with an IOException, which is only
     * logged, and the preferences are written anyway.
     */
    private void markAsDefault() {
        defaultButton.setImageResource(R.drawable.ic_set_default_applied);

        try {
            selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor defaultEdit = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).edit();
        defaultEdit.putString(AppConstants.KEY_TYPE, "Photo");
        defaultEdit.putString(AppConstants.KEY_SELECTED_URI, selectedUri.toString());
        defaultEdit.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
        defaultEdit.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
        defaultEdit.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true);
        defaultEdit.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results (991) that were confirmed are handled. An empty selection writes
        // nothing.
        if (requestCode == 991 && resultCode == RESULT_OK) {

            // Replaced on each result, so every save covers only the latest pick.
            selectedContacts= new ArrayList<ContactItem>();
            List<ContactItem> list = ContactPicker.getContacts(data);
            selectedContacts.addAll(list);

            if (selectedContacts.size() > 0) {
                saveContacts(selectedContacts);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact:
                // Below Android 6.0 (API 23) contact access needs no runtime request, so the
                // picker opens directly. Otherwise it opens here only if already granted, or later
                // from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openContactPicker();
                } else if (checkContactsPermission()) {
                    openContactPicker();
                }
                break;
            case R.id.Iv_back:
                goBack();
                break;
            case R.id.Iv_close:
                showMainView();
                break;
            case R.id.iv_effect:
                toggleEffectPicker();
                break;
            case R.id.tv_default:
                markAsDefault();
                break;
            case R.id.iv_set:
                saveSelectedImages();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved pair each time the screen resumes, for example after the contact
        // picker closes. That replaces any theme tapped but not yet saved with Set.
        loadSavedImages();
    }

    /**
     * Changes only the preview and the pair in memory; nothing is stored until Set, Default or a
     * contact save. position indexes the list built in toggleEffectPicker.
     */
    @Override
    public void onButtonClick(Context context, int position, ArrayList<ButtonTheme> list) {
        acceptUri = Uri.parse(AppConstants.getResourceUri(list.get(position).getAcceptDrawable()));
        declineUri = Uri.parse(AppConstants.getResourceUri(list.get(position).getDeclineDrawable()));
        acceptImage.setImageURI(acceptUri);
        declineImage.setImageURI(declineUri);
    }
}
