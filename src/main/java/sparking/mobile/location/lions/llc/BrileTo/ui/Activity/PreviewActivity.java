/*
 * Shows a full-screen preview of a call-screen theme: a background picture, a looping video or a
 * Glide-loaded image, with custom answer and dismiss button images. onCreate binds the views, then
 * applyPreviewContent reads the choice from shared preferences and the contact database. It writes
 * the resolved bitmap and URIs into static AppConstants fields and then draws from those fields.
 * Because the values live in static fields, a branch that assigns nothing leaves whatever earlier
 * code stored there. Any exception during binding or drawing is swallowed, which leaves a partly
 * filled screen instead of a crash.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.db.ContactDatabase;

import model.ContactInfo;

import sparking.mobile.location.lions.llc.R;

import utils.AppConstants;

public class PreviewActivity extends AppCompatActivity
{
    ImageView answerButton;
    private ContactDatabase contactDatabase;
    ImageView dismissButton;
    /**
     * True only when a contact row of item type 0, 1 or 2 supplied the theme. It decides whether
     * drawing switches on AppConstants.itemType or on the preference-derived backgroundType.
     */
    private boolean hasItems = false;
    private FirebaseAnalytics analytics;
    private TextView phoneText;
    private TextView nameText;
    private RelativeLayout mainLayout;
    ImageView mainImageView;
    VideoView previewVideo;

    /* Restarts the preview video and keeps it looping once it has finished. */
    class LoopingCompletionListener implements MediaPlayer.OnCompletionListener {
        LoopingCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            PreviewActivity.this.previewVideo.start();
            // Turning looping on after the manual restart makes the player repeat by itself, so
            // later passes need no completion callback.
            mp.setLooping(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // getSupportActionBar can return null when the theme has no action bar, and the resulting
        // exception is ignored so the preview still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        this.analytics = FirebaseAnalytics.getInstance(this);
        // The event is logged with an empty parameter bundle, so it carries no content details.
        Bundle bundleSelect = new Bundle();
        this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleSelect);
        // bindViews must run first because applyPreviewContent uses every view and the database
        // that bindViews creates. An exception in either call is dropped silently.
        try {
            bindViews();
            applyPreviewContent();
        } catch (Exception e) {
        }
    }

    private void bindViews() {
        this.mainImageView = findViewById(R.id.IV_perview);
        this.previewVideo = findViewById(R.id.VideoView_Perview);
        this.mainLayout = findViewById(R.id.rl_main);
        this.phoneText = findViewById(R.id.phone);
        this.nameText = findViewById(R.id.name);
        this.answerButton = findViewById(R.id.answer);
        this.dismissButton = findViewById(R.id.dismiss);
        this.contactDatabase = new ContactDatabase(this);
    }

    /**
     * Resolves the theme in three stages: prefs only when the default-applied flag is set, else
     * the contact rows; then a photo fallback when the database has no rows; then drawing.
     * Example: flag false and zero contacts skip the loop and hasItems stays false. With type
     * "Photo" and an empty selected path, calling_bg, accept_8 and decline_8 are then used.
     */
    private void applyPreviewContent() {
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE);
        // A missing type defaults to "Photo", which leads to the bitmap path. The empty-string
        // defaults of the three paths are what the fallbacks below test for.
        String activeType = sharedPreferences.getString(AppConstants.KEY_TYPE, "Photo");
        String imagePath = sharedPreferences.getString(AppConstants.KEY_SELECTED_URI, "");
        String acceptUri = sharedPreferences.getString(AppConstants.KEY_ACCEPT_URI, "");
        String declineUri = sharedPreferences.getString(AppConstants.KEY_DECLINE_URI, "");
        boolean hasCustomAd = sharedPreferences.getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        // Set before any branch, because the non-contact drawing step compares this value with
        // typeImage, typeVideo and typeGif.
        AppConstants.backgroundType = activeType;
        ArrayList<ContactInfo> contactList = this.contactDatabase.getAllContacts();
        // When the flag is set, contact rows are not used here, even if some exist.
        if (hasCustomAd) {
            this.hasItems = false;
            if (activeType.equalsIgnoreCase("Photo")) {
                if (imagePath.equals("")) {
                    AppConstants.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.calling_bg);
                } else {
                    // If decoding fails, the stack trace is printed and backgroundImage keeps the
                    // value it held before.
                    try {
                        AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(imagePath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (acceptUri.equals("")) {
                    AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                } else {
                    AppConstants.acceptUri = Uri.parse(acceptUri);
                }
                if (declineUri.equals("")) {
                    AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                } else {
                    AppConstants.declineUri = Uri.parse(declineUri);
                }
            } else if (activeType.equalsIgnoreCase("Video") || activeType.equalsIgnoreCase("Gif")) {
                AppConstants.backgroundUri = Uri.parse(imagePath);
                AppConstants.acceptUri = Uri.parse(acceptUri);
                AppConstants.declineUri = Uri.parse(declineUri);
            }
        } else {
            // Each row overwrites the same static fields, so the last row of a matching type
            // supplies what is shown. itemType and fileExtension end as the last row's values, and
            // hasItems stays true once any row matched.
            for (int i = 0; i < contactList.size(); i++) {
                // Keeps the text after the final dot of the theme path, for example "/x/bg.mp4"
                // gives "mp4". With no dot, lastIndexOf returns -1 and the whole string is kept.
                AppConstants.fileExtension = contactList.get(i).getTheme().substring(contactList.get(i).getTheme().lastIndexOf(".") + 1);
                AppConstants.itemType = contactList.get(i).getImgVid();
                if (AppConstants.itemType == 0) {
                    this.hasItems = true;
                    // The accept and decline URIs are set only after the bitmap loads, so a failed
                    // load leaves the earlier button URIs in place.
                    try {
                        AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(contactList.get(i).getTheme())));
                        AppConstants.acceptUri = Uri.parse(contactList.get(i).getAcceptBtn());
                        AppConstants.declineUri = Uri.parse(contactList.get(i).getDismissBtn());
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else if (AppConstants.itemType == 1 || AppConstants.itemType == 2) {
                    this.hasItems = true;
                    AppConstants.backgroundUri = Uri.parse(contactList.get(i).getTheme());
                    AppConstants.acceptUri = Uri.parse(contactList.get(i).getAcceptBtn());
                    AppConstants.declineUri = Uri.parse(contactList.get(i).getDismissBtn());
                }
            }
        }
        // With no contact rows this repeats the photo fallback. When the flag is off, this is the
        // only place that sets photo values; Video and Gif types get nothing here.
        if (contactList.size() == 0) {
            this.hasItems = false;
            if (activeType.equalsIgnoreCase("Photo")) {
                if (imagePath.equals("")) {
                    AppConstants.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.calling_bg);
                } else {
                    try {
                        AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(imagePath)));
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                if (acceptUri.equals("")) {
                    AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                } else {
                    AppConstants.acceptUri = Uri.parse(acceptUri);
                }
                if (declineUri.equals("")) {
                    AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                } else {
                    AppConstants.declineUri = Uri.parse(declineUri);
                }
            }
        }
        // A contact-supplied theme is chosen by the numeric itemType: 0 shows a bitmap, 1 plays in
        // the VideoView, 2 loads through Glide into the image view.
        if (this.hasItems) {
            // Both button images are replaced together or not at all.
            if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                this.answerButton.setImageURI(AppConstants.acceptUri);
                this.answerButton.setBackgroundResource(R.color.transpernt);
                this.dismissButton.setBackgroundResource(R.color.transpernt);
                this.dismissButton.setImageURI(AppConstants.declineUri);
            }
            if (AppConstants.itemType == 0) {
                if (AppConstants.backgroundImage != null) {
                    this.mainImageView.setImageBitmap(AppConstants.backgroundImage);
                    // Only one of the image and the video takes up space.
                    this.mainImageView.setVisibility(View.VISIBLE);
                    this.previewVideo.setVisibility(View.GONE);
                }
            } else if (AppConstants.itemType == 1) {
                if (AppConstants.backgroundUri != null) {
                    this.previewVideo.setVideoURI(AppConstants.backgroundUri);
                    // Playback starts before the listener is attached; the listener only acts once
                    // the first pass ends.
                    this.previewVideo.start();
                    this.mainImageView.setVisibility(View.GONE);
                    this.previewVideo.setVisibility(View.VISIBLE);
                    this.previewVideo.setOnCompletionListener(new LoopingCompletionListener());
                }
            } else if (AppConstants.itemType == 2 && AppConstants.backgroundUri != null) {
                Glide.with(this).load(AppConstants.backgroundUri).into(this.mainImageView);
                // Only the Glide paths switch the labels to black; the other paths keep the
                // layout's colors.
                this.phoneText.setTextColor(Color.parseColor("#000000"));
                this.nameText.setTextColor(Color.parseColor("#000000"));
                this.mainImageView.setVisibility(View.VISIBLE);
                this.previewVideo.setVisibility(View.GONE);
                // An opaque mid grey behind the Glide image. The black text above keeps the labels
                // readable on it.
                this.mainLayout.setBackgroundColor(Color.GRAY);
            }
        } else {
            // Same button handling as in the contact branch, here using URIs that came from
            // preferences or were left from earlier.
            if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                this.answerButton.setImageURI(AppConstants.acceptUri);
                this.answerButton.setBackgroundResource(R.color.transpernt);
                this.dismissButton.setBackgroundResource(R.color.transpernt);
                this.dismissButton.setImageURI(AppConstants.declineUri);
            }
            // Without a contact theme, the preference type string decides. Any value that is not
            // image, video or gif falls to the bitmap path, so an unknown type still shows
            // backgroundImage if one is set.
            if (AppConstants.backgroundType.equals(AppConstants.typeImage)) {
                if (AppConstants.backgroundImage != null) {
                    this.mainImageView.setImageBitmap(AppConstants.backgroundImage);
                    this.mainImageView.setVisibility(View.VISIBLE);
                    this.previewVideo.setVisibility(View.GONE);
                }
            } else if (AppConstants.backgroundType.equals(AppConstants.typeVideo)) {
                if (AppConstants.backgroundUri != null) {
                    this.previewVideo.setVideoURI(AppConstants.backgroundUri);
                    this.previewVideo.start();
                    this.mainImageView.setVisibility(View.GONE);
                    this.previewVideo.setVisibility(View.VISIBLE);
                    this.previewVideo.setOnCompletionListener(new LoopingCompletionListener());
                }
            } else if (!AppConstants.backgroundType.equals(AppConstants.typeGif)) {
                if (AppConstants.backgroundImage != null) {
                    this.mainImageView.setImageBitmap(AppConstants.backgroundImage);
                    this.mainImageView.setVisibility(View.VISIBLE);
                    this.previewVideo.setVisibility(View.GONE);
                }
            } else if (AppConstants.backgroundUri != null) {
                // Same drawing as the contact type 2 branch, reached when backgroundType equals
                // typeGif.
                Glide.with(this).load(AppConstants.backgroundUri).into(this.mainImageView);
                this.phoneText.setTextColor(Color.parseColor("#000000"));
                this.nameText.setTextColor(Color.parseColor("#000000"));
                this.mainImageView.setVisibility(View.VISIBLE);
                this.previewVideo.setVisibility(View.GONE);
                this.mainLayout.setBackgroundColor(Color.GRAY);
            }
        }
    }
}
