/*
 * Previews a video call theme with bouncing accept and decline buttons, lets the user pick one of
 * 22 button pairs, and saves the chosen video and buttons either as the app-wide default in shared
 * preferences or per contact in ContactDatabase. onCreate binds the views, loads the video from
 * the launching intent, wires the clicks and calls restoreState, and onResume calls restoreState
 * again, so the saved buttons and the applied marker are re-read on every return. Taps are routed
 * by view id in onClick. The contact path runs through a READ_CONTACTS request (code 100), then
 * the picker (code 991), whose result is written row by row to the database. The fields
 * selectedUri, acceptUri and declineUri hold the current choice that every save reads.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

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

import model.ContactInfo;
import model.ButtonTheme;

import picker.ContactItem;
import picker.ChoiceMode;

import sparking.mobile.location.lions.llc.BrileTo.Contacts.ContactPicker;
import sparking.mobile.location.lions.llc.R;

import app.brileto.adapter.ButtonAdapter;

import utils.AppConstants;

public class SetVideoActivity extends AppCompatActivity implements View.OnClickListener, ButtonAdapter.OnButtonClickListener {

    ImageView effectButton, backButton, closeButton, answerImage, dismissImage;
    VideoView videoView;
    RelativeLayout setLayout;
    private SharedPreferences prefs;
    ImageView contactButton, setImage;
    RecyclerView buttonRecycler;
    private ImageView defaultButton;
    ButtonAdapter buttonAdapter;
    Bitmap bitmap;
    /**
     * The video being previewed. loadVideoFromIntent sets it before restoreState compares it with
     * the stored default path, so that order must hold.
     */
    Uri selectedUri;
    private FirebaseAnalytics analytics;

    /**
     * The current accept and decline images as URIs. restoreState sets them from the saved paths
     * or from the accept_8/decline_8 pair, and each tap in the button list replaces them.
     */
    private Uri acceptUri, declineUri;
    private String acceptUriString, declineUriString;
    private ContactInfo contactInfo;
    ContactDatabase contactStore;
    /**
     * Replaced by a new list on each successful picker result.
     */
    private ArrayList<ContactItem> selectedContacts = new ArrayList<>();
    private String contactNumber, contactName, contactEmail, contactGroup, contactCallCount, contactLastCalled;
    /**
     * A separate file from AppConstants.CURRENT_THEME_PREFS: this one keeps the last chosen
     * accept/decline images, while CURRENT_THEME_PREFS keeps the applied video state.
     */
    private String PREFS_NAME = "MyPrefs";
    /**
     * Turns true once applySavedVideo runs. After that, closing the button list keeps the chosen
     * pair instead of going back to accept_8/decline_8.
     */
    private boolean isVideoSaved = false;


    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it starts the request
     * with code 100 and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkContactPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Restarts playback and reads both preference files. It runs from onCreate and onResume, each
     * time after the views are bound and selectedUri is set.
     */
    private void restoreState() {
        SharedPreferences sp = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, Context.MODE_PRIVATE);
        String mediaPath = sp.getString(AppConstants.KEY_SELECTED_URI, "");
        boolean isSavedToContacts = sp.getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        // The applied icon shows only when the default flag is set and the stored path matches
        // this video, ignoring case. For example, a default stored for another video leaves the
        // icon as it is.
        if (isSavedToContacts && mediaPath.equalsIgnoreCase(selectedUri.toString())) {
            defaultButton.setImageResource(R.drawable.ic_set_default_applied);
        }

        videoView.start();
        // On each completion, playback starts again and looping is turned on for the player.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
                mediaPlayer.setLooping(true);
            }
        });

        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        acceptUriString = prefs.getString(AppConstants.KEY_ACCEPT_PATH, "");
        declineUriString = prefs.getString(AppConstants.KEY_DECLINE_PATH, "");
        // If either saved path is empty, both URIs fall back to the accept_8/decline_8 pair and
        // the preview images are left untouched. Only a complete saved pair is shown and reused.
        if (acceptUriString.equals("") || declineUriString.equals("")) {
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        } else {
            answerImage.setImageURI(Uri.parse(acceptUriString));
            dismissImage.setImageURI(Uri.parse(declineUriString));
            acceptUri = Uri.parse(acceptUriString);
            declineUri = Uri.parse(declineUriString);
        }
    }

    private void registerClickListeners() {
        backButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setImage.setOnClickListener(this);
    }

    /**
     * Must run before anything that touches the views. It also opens the contact store and lays
     * out the button list horizontally.
     */
    private void bindViews() {
        videoView = findViewById(R.id.video);
        backButton = findViewById(R.id.Iv_back);
        effectButton = findViewById(R.id.iv_effect);
        contactButton = findViewById(R.id.ll_contact);
        setLayout = findViewById(R.id.ll_set);
        answerImage = findViewById(R.id.answer);
        dismissImage = findViewById(R.id.dismiss);
        setImage = findViewById(R.id.iv_set);
        closeButton = findViewById(R.id.Iv_close);
        defaultButton = findViewById(R.id.tv_default);
        buttonRecycler = findViewById(R.id.recycler_btn);
        contactStore = new ContactDatabase(SetVideoActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        buttonRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The same listener gets both
     * buttons and tells them apart by its which argument.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(message).setCancelable(false).setPositiveButton("OK", clickListener).setNegativeButton("Cancel", clickListener).create();
        alertDialog.show();
    }

    /**
     * Writes each picked contact with the current video and button URIs. It updates the row when
     * the number is already stored and inserts a new row otherwise.
     */
    private void saveSelectedContacts(ArrayList<ContactItem> selectedContacts) {
        ContactInfo contactInformation = new ContactInfo();
        // Each selected contact is stored in turn, with the last of its phone numbers.
        for (int i = 0; i < selectedContacts.size(); i++) {
            contactInformation.setName(selectedContacts.get(i).getName());
            // A contact without a photo is stored with an empty string as its photo.
            contactInformation.setPhoto(selectedContacts.get(i).getPhotoUri() == null ? "" : String.valueOf(selectedContacts.get(i).getPhotoUri()));
            contactInformation.setTheme(String.valueOf(selectedUri));
            contactInformation.setAcceptBtn(String.valueOf(acceptUri));
            contactInformation.setDismissBtn(String.valueOf(declineUri));
            for (int j = 0; j < selectedContacts.get(i).getPhoneNumbers().size(); j++) {
                contactInformation.setNumber(selectedContacts.get(i).getPhoneNumbers().get(j).getNumber());
            }
            contactNumber = contactInformation.getNumber();
            // Drop a leading +91 country code
            if (contactNumber.startsWith("+91")) {
                // For example, +919876543210 becomes 9876543210, while a number without that
                // prefix, such as 09876543210, is kept as is.
                contactNumber = contactNumber.substring(3);
            }
            contactName = contactInformation.getName();
            String contactPhoto = contactInformation.getPhoto();
            String contactTheme = contactInformation.getTheme();
            String acceptBtn = contactInformation.getAcceptBtn();
            String dismissBtn = contactInformation.getDismissBtn();
            // The stripped number is the lookup key, so picking the same contact again updates its
            // row instead of adding one. Both branches pass the same last two values, false as
            // text and 1.
            if (contactStore.hasContact(contactNumber)) {
                contactStore.updateContactValues(contactPhoto, contactName, contactNumber, contactTheme, acceptBtn, dismissBtn, String.valueOf(false), 1);
            } else {
                contactStore.insertContact(contactPhoto, contactName, contactNumber, contactTheme, acceptBtn, dismissBtn, String.valueOf(false), 1);
            }
        }
    }

    /**
     * The on-screen back button acts like the system back key.
     */
    private void goBack() {

        onBackPressed();
    }

    /**
     * Saves the button paths in MyPrefs for the next restoreState, then records the video, both
     * buttons and the applied flag in the theme file. It then switches the screen back to preview
     * mode.
     */
    private void applySavedVideo() {
        SharedPreferences.Editor editor = prefs.edit();
        // The saves run only when both URI strings are non-empty. The view switch below runs in
        // either case.
        if (!acceptUri.toString().equals("") && !declineUri.toString().equals("")) {
            editor.putString(AppConstants.KEY_ACCEPT_PATH, acceptUri.toString());
            editor.putString(AppConstants.KEY_DECLINE_PATH, declineUri.toString());
            // commit writes at once, so the button paths are stored before the theme file is
            // edited.
            editor.commit();
            editor.clear();
            SharedPreferences sp = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor spEditor = sp.edit();
            spEditor.putString(AppConstants.KEY_TYPE, "Video");
            spEditor.putString(AppConstants.KEY_SELECTED_URI, selectedUri.toString());
            spEditor.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
            spEditor.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
            spEditor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true);
            spEditor.apply();
        }
        // From here on, showVideoView no longer resets the buttons when the list is closed.
        isVideoSaved = true;
        setLayout.setVisibility(View.VISIBLE);
        buttonRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setImage.setVisibility(View.GONE);
    }

    /**
     * Closes the button list and brings back the preview controls. It makes the same view switch
     * that applySavedVideo ends with.
     */
    private void showVideoView() {
        setLayout.setVisibility(View.VISIBLE);
        buttonRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        effectButton.setVisibility(View.VISIBLE);
        setImage.setVisibility(View.GONE);
        // Before a theme is applied, closing the list goes back to the accept_8/decline_8 pair, in
        // the previews and in memory.
        if (!isVideoSaved) {
            answerImage.setImageResource(R.drawable.accept_8);
            dismissImage.setImageResource(R.drawable.decline_8);
            acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
        }
    }

    /**
     * Clears the default-applied flag and icon, then opens the multi-select contact picker. The
     * picker's result comes back under code 991 in onActivityResult.
     */
    private void pickContacts() {
        defaultButton.setImageResource(R.drawable.ic_set_default);
        SharedPreferences sp = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        spEditor.apply();

        // The selection limits of -1 and 0 are passed to the picker builder as they stand.
        new ContactPicker.ContactPickerBuilder(this).setTheme(R.style.MyCustomPickerTheme).setShowPhotos(false).setMultiSelect(true).setMaxSelection(-1).setMinSelection(0).setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)).setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary)).setTitleColor(Color.WHITE).setTitle("Select Contacts").setDividerHeight(0).setChoiceMode(ChoiceMode.NONE).setAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out).start(991);
    }

    /**
     * When the preview controls are showing, it hides them, shows the close and set buttons, and
     * fills the list with the button pairs. When the controls are hidden, it only swaps the layout
     * and the list back and leaves the other buttons as they are.
     */
    private void toggleButtonList() {
        if (setLayout.getVisibility() == View.VISIBLE) {
            setLayout.setVisibility(View.GONE);
            buttonRecycler.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            effectButton.setVisibility(View.GONE);
            setImage.setVisibility(View.VISIBLE);

            // The list and its adapter are rebuilt each time the list opens. The pos given to
            // onButtonClick indexes this order, so pair n sits at position n-1, for example
            // accept_8 at 7.
            ArrayList<ButtonTheme> imageList = new ArrayList<>();

            ButtonTheme m1 = new ButtonTheme();
            m1.setAcceptDrawable(R.drawable.accept_1);
            m1.setDeclineDrawable(R.drawable.decline_1);
            imageList.add(m1);

            ButtonTheme m2 = new ButtonTheme();
            m2.setAcceptDrawable(R.drawable.accept_2);
            m2.setDeclineDrawable(R.drawable.decline_2);
            imageList.add(m2);

            ButtonTheme m3 = new ButtonTheme();
            m3.setAcceptDrawable(R.drawable.accept_3);
            m3.setDeclineDrawable(R.drawable.decline_3);
            imageList.add(m3);

            ButtonTheme m4 = new ButtonTheme();
            m4.setAcceptDrawable(R.drawable.accept_4);
            m4.setDeclineDrawable(R.drawable.decline_4);
            imageList.add(m4);

            ButtonTheme m5 = new ButtonTheme();
            m5.setAcceptDrawable(R.drawable.accept_5);
            m5.setDeclineDrawable(R.drawable.decline_5);
            imageList.add(m5);

            ButtonTheme m6 = new ButtonTheme();
            m6.setAcceptDrawable(R.drawable.accept_6);
            m6.setDeclineDrawable(R.drawable.decline_6);
            imageList.add(m6);

            ButtonTheme m7 = new ButtonTheme();
            m7.setAcceptDrawable(R.drawable.accept_7);
            m7.setDeclineDrawable(R.drawable.decline_7);
            imageList.add(m7);

            ButtonTheme m8 = new ButtonTheme();
            m8.setAcceptDrawable(R.drawable.accept_8);
            m8.setDeclineDrawable(R.drawable.decline_8);
            imageList.add(m8);

            ButtonTheme m9 = new ButtonTheme();
            m9.setAcceptDrawable(R.drawable.accept_9);
            m9.setDeclineDrawable(R.drawable.decline_9);
            imageList.add(m9);

            ButtonTheme m10 = new ButtonTheme();
            m10.setAcceptDrawable(R.drawable.accept_10);
            m10.setDeclineDrawable(R.drawable.decline_10);
            imageList.add(m10);

            ButtonTheme m11 = new ButtonTheme();
            m11.setAcceptDrawable(R.drawable.accept_11);
            m11.setDeclineDrawable(R.drawable.decline_11);
            imageList.add(m11);

            ButtonTheme m12 = new ButtonTheme();
            m12.setAcceptDrawable(R.drawable.accept_12);
            m12.setDeclineDrawable(R.drawable.decline_12);
            imageList.add(m12);

            ButtonTheme m13 = new ButtonTheme();
            m13.setAcceptDrawable(R.drawable.accept_13);
            m13.setDeclineDrawable(R.drawable.decline_13);
            imageList.add(m13);

            ButtonTheme m14 = new ButtonTheme();
            m14.setAcceptDrawable(R.drawable.accept_14);
            m14.setDeclineDrawable(R.drawable.decline_14);
            imageList.add(m14);

            ButtonTheme m15 = new ButtonTheme();
            m15.setAcceptDrawable(R.drawable.accept_15);
            m15.setDeclineDrawable(R.drawable.decline_15);
            imageList.add(m15);

            ButtonTheme m16 = new ButtonTheme();
            m16.setAcceptDrawable(R.drawable.accept_16);
            m16.setDeclineDrawable(R.drawable.decline_16);
            imageList.add(m16);

            ButtonTheme m17 = new ButtonTheme();
            m17.setAcceptDrawable(R.drawable.accept_17);
            m17.setDeclineDrawable(R.drawable.decline_17);
            imageList.add(m17);

            ButtonTheme m18 = new ButtonTheme();
            m18.setAcceptDrawable(R.drawable.accept_18);
            m18.setDeclineDrawable(R.drawable.decline_18);
            imageList.add(m18);

            ButtonTheme m19 = new ButtonTheme();
            m19.setAcceptDrawable(R.drawable.accept_19);
            m19.setDeclineDrawable(R.drawable.decline_19);
            imageList.add(m19);

            ButtonTheme m20 = new ButtonTheme();
            m20.setAcceptDrawable(R.drawable.accept_20);
            m20.setDeclineDrawable(R.drawable.decline_20);
            imageList.add(m20);

            ButtonTheme m21 = new ButtonTheme();
            m21.setAcceptDrawable(R.drawable.accept_21);
            m21.setDeclineDrawable(R.drawable.decline_21);
            imageList.add(m21);

            ButtonTheme m22 = new ButtonTheme();
            m22.setAcceptDrawable(R.drawable.accept_22);
            m22.setDeclineDrawable(R.drawable.decline_22);
            imageList.add(m22);

            // The activity is passed in as the listener, so taps on a pair come back to
            // onButtonClick.
            buttonAdapter = new ButtonAdapter(this, imageList, this);
            buttonRecycler.setAdapter(buttonAdapter);
        } else if (setLayout.getVisibility() == View.GONE) {
            setLayout.setVisibility(View.VISIBLE);
            buttonRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the video from the intent. The Selected extra wins over URI, and with neither extra
     * the default video URI is used. For example, when both extras are set, Selected plays.
     */
    private void loadVideoFromIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("URI");
        if (uri != null) {
            videoView.setVideoURI(uri);
        } else {
            videoView.setVideoURI(Uri.parse(AppConstants.DEFAULT_VIDEO_URI));
            uri = Uri.parse(AppConstants.DEFAULT_VIDEO_URI);
        }
        selectedUri = uri;

        Uri pickedUri = intent.getParcelableExtra("Selected");
        if (pickedUri != null) {
            videoView.setVideoURI(pickedUri);
            selectedUri = pickedUri;
        }
    }


    /**
     * Marks this video as the app default. It switches the icon and writes the type, video, both
     * button URIs and the applied flag to the theme file, without writing MyPrefs.
     */
    private void setVideoAsDefault() {
        defaultButton.setImageResource(R.drawable.ic_set_default_applied);
        try {
            // If loading fails, the stack trace is printed and the preferences below are still
            // written.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences sp = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(AppConstants.KEY_TYPE, "Video");
        spEditor.putString(AppConstants.KEY_SELECTED_URI, String.valueOf(selectedUri));
        spEditor.putString(AppConstants.KEY_ACCEPT_URI, acceptUri.toString());
        spEditor.putString(AppConstants.KEY_DECLINE_URI, declineUri.toString());
        spEditor.putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true);
        spEditor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with the picker's code 991 is handled. An empty selection
        // writes nothing.
        if (requestCode == 991 && resultCode == RESULT_OK) {
            selectedContacts = new ArrayList<>();
            selectedContacts.addAll(ContactPicker.getContacts(data));
            if (selectedContacts.size() > 0) {
                saveSelectedContacts(selectedContacts);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the six views given this listener in registerClickListeners.
        int id = v.getId();
        switch (id) {
            case R.id.Iv_back:
                goBack();
                break;
            case R.id.iv_effect:
                toggleButtonList();
                break;
            case R.id.tv_default:
                setVideoAsDefault();
                break;
            case R.id.ll_contact:
                // Below Android 6.0 the permission is granted at install, so the picker opens
                // directly. From 6.0 on, it opens here only if the check passes; otherwise it
                // opens after the grant in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkContactPermission()) {
                        pickContacts();
                    }
                } else {
                    pickContacts();
                }
                break;
            case R.id.iv_set:
                applySavedVideo();
                break;
            case R.id.Iv_close:
                showVideoView();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. Views are bound before loadVideoFromIntent sets the video, and
        // before restoreState reads selectedUri and sets the images.
        setContentView(R.layout.activity_pick_video);
        // An exception from hiding the action bar, such as when there is none, is ignored.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logs a select_content event with no parameters each time the screen is created.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        bindViews();
        loadVideoFromIntent();
        registerClickListeners();
        restoreState();
        // Moves the accept image to a Y of 180 pixels over 2000 ms with a bounce, repeating
        // without end and reversing direction each time.
        ObjectAnimator anim = ObjectAnimator.ofFloat(answerImage, "Y", 180);
        anim.setDuration(2000);
        anim.setInterpolator(new BounceInterpolator());
        anim.start();
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The map starts with READ_CONTACTS marked as granted, and the real results then
            // overwrite it. This way the lookup below finds a value even if that permission is
            // missing from the results.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            // An empty result, as happens when the request is interrupted, does nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    pickContacts();
                } else {
                    // When a rationale may be shown, a dialog asks again. Otherwise the user is
                    // pointed to the settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        showConfirmDialog("Contact Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        // OK runs the check again, which requests the permission
                                        // once more and returns here with the new answer.
                                        checkContactPermission();
                                        break;
                                    case Dialog.BUTTON_NEGATIVE:
                                        break;
                                }
                            }

                        });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Re-reads both preference files and restarts the video each time the screen comes back to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restoreState();
    }

    /**
     * Takes the pair at pos and turns both drawable ids into resource URIs. It shows them in the
     * previews and keeps them for the next save.
     */
    @Override
    public void onButtonClick(Context context, int pos, ArrayList<ButtonTheme> btnList) {
        acceptUri = Uri.parse(AppConstants.getResourceUri(btnList.get(pos).getAcceptDrawable()));
        declineUri = Uri.parse(AppConstants.getResourceUri(btnList.get(pos).getDeclineDrawable()));
        answerImage.setImageURI(acceptUri);
        dismissImage.setImageURI(declineUri);
        // A new ContactInfo with no fields set is passed to the store on each tap.
        contactInfo = new ContactInfo();
        contactStore.updateContact(contactInfo);
    }
}
