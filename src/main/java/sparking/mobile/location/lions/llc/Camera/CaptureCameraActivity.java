/*
 * Runs a camera screen that shows a live filtered preview, stamps it with a running date and a
 * location line, and saves what the preview area shows to a file with a .jpg extension. onCreate
 * wires the views, starts network location updates and a one-second clock on a shared Handler,
 * builds the filter list, and ends with updatePreviewLayout, which sizes the preview and places
 * the stamp from the saved position. The capture button calls takePhoto either at once or after a
 * CountDownTimer. takePhoto can light a full-brightness colored screen flash, then in the shot
 * callback saves captureLayout's drawing cache to a file from createImageFile. onLocationChanged
 * reverse-geocodes each fix into the locality and coordinates the stamp shows, the settings dialog
 * writes stamp type and position to the same preferences, and onDestroy removes the location
 * listener and the clock.
 */
package sparking.mobile.location.lions.llc.Camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import app.gallery.FilterAdapter;
import filter.FilterConfig;
import filter.FilterItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wysaid.view.CameraGLSurfaceView;

import sparking.mobile.location.lions.llc.App;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.Camera.view.VerticalSeekBar;
import sparking.mobile.location.lions.llc.Camera.view.ViewOfCamera;

public class CaptureCameraActivity extends AppCompatActivity
        implements LocationListener, FilterAdapter.OnFilterSelectedListener {

    /**
     * Display size in pixels, set in onCreate from Display.getSize; being static, each newly
     * created instance overwrites the values.
     */
    public static int screenWidth;
    public static int screenHeight;
    RadioButton radioLatLng;
    RadioButton radioLocation;
    RadioButton radioTopLeft;
    RadioButton radioTopRight;
    RadioButton radioBottomLeft;
    RadioButton radioBottomRight;
    RadioGroup typeRadioGroup;
    RadioGroup positionRadioGroup;
    /**
     * Pending choices in the settings dialog. They are seeded from preferences when the dialog
     * opens and are written back only when OK is pressed.
     */
    String stampType;
    String stampPosition;
    /**
     * Last values read from the "TypeOfStamp" and "TypeOfStampPosition" preferences. They are
     * compared against strings with two leading spaces, such as "  LatLng", so stored values only
     * match when the radio labels carry those spaces.
     */
    String selectedStampType;
    String selectedStampPosition;
    public File photoFile;
    String locality;
    /**
     * Boxed coordinates of the first geocoded address. They stay null until a location fix is
     * geocoded, and String.format prints "null" for a null argument.
     */
    Double latitude;
    Double longitude;
    private VerticalSeekBar filterSeekBar;
    private RelativeLayout timerLayout;
    private RecyclerView effectList;
    private SharedPreferences colorPrefs;
    private RelativeLayout captureLayout;
    private ViewOfCamera cameraView;
    private Activity activity;
    private FilterAdapter filterAdapter;
    private SharedPreferences stampPrefs;
    private Dialog progressDialog;
    private TextView progressText;

    private CircleImageView saveButton;
    private ImageView captureButton;
    private ImageView timerButton;

    private ImageView timerOffButton;
    private ImageView timer2sButton;
    private ImageView timer4sButton;
    private ImageView timer6sButton;
    private ImageView timer8sButton;
    private ImageView settingButton;
    private ImageView previewImage;
    private ImageView effectButton;
    private ImageView flashButton;
    private FrameLayout screenFlashLayout;
    private RelativeLayout stampLayout;
    private TextView locationText;
    private TextView dateText;
    private TextView countdownText;
    private Handler handler;
    private Runnable clockTicker;
    /**
     * timerEnabled decides whether the capture button counts down first; timerValue holds the
     * chosen seconds as text ("2", "4", "6" or "8") and stays null until a duration is picked.
     */
    private boolean timerEnabled;
    private String timerValue;
    private String timerText;
    private SimpleDateFormat dateFormat;
    /**
     * takePhoto returns at once while this is false; the shot callback sets it back to true.
     */
    protected boolean ready = true;

    /**
     * flashEnabled mirrors the "flash_wl" preference and is re-read on every shot; flashOn is the
     * toggle state the flash button flips.
     */
    private boolean flashEnabled;
    private boolean flashOn = true;

    /**
     * Decode settings built in onCreate: 16-bit RGB_565 pixels, no density scaling and a mutable
     * result.
     */
    private BitmapFactory.Options decodeOptions;
    private AlertDialog settingsDialog;

    /**
     * System brightness mode read in onCreate, or -1 if the read failed. takePhoto switches
     * automatic mode to manual for the flash and restores this value afterwards unless it is -1.
     */
    private int brightnessMode;
    /**
     * Flash overlay color from the "color" preference; the default 0 is a fully transparent ARGB
     * value.
     */
    private int flashColor;

    private FirebaseAnalytics analytics;

    /**
     * Either grant is enough, since network-provider updates work with coarse location alone.
     */
    private boolean hasLocationPermission() {
        int coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarse == PackageManager.PERMISSION_GRANTED || fine == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, which rounds
     * to the nearest pixel. For example, 40dp at density 1.3125 gives 52.5 + 0.5 = 53.0, so 53px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Used only in onResume, to read the camera interstitial settings.
     */
    LocationPrefs storeHelper = new LocationPrefs();

    /**
     * Width in pixels of the default display in its current orientation, read fresh on each call.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Gives the preview image, the camera view and the stamp layout the same 3:4 layout params, so
     * the stamp overlays exactly the area that the drawing-cache capture saves. It also configures
     * the camera view, registers the gesture listeners and applies the saved stamp position. It
     * runs at the end of onCreate and again from the settings OK handler.
     */
    private void updatePreviewLayout() {

        ViewGroup.MarginLayoutParams cameralayoutParms = new ViewGroup.MarginLayoutParams(cameraView.getLayoutParams());
        // Keeps the existing left and right margins and pushes the view down by 40dp, converted to
        // pixels.
        cameralayoutParms.setMargins(cameralayoutParms.leftMargin, dpToPx(CaptureCameraActivity.this, 40), cameralayoutParms.rightMargin, cameralayoutParms.rightMargin);

        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(cameralayoutParms);
        layoutParms.width = getScreenWidth(CaptureCameraActivity.this);
        // The division happens before the multiplication, so the height is a whole multiple of 4.
        // For example, a width of 1080 gives 360 * 4 = 1440, and a width of 1081 also gives 1440.
        layoutParms.height = getScreenWidth(CaptureCameraActivity.this) / 3 * 4;

        previewImage.setLayoutParams(layoutParms);
        cameraView.setLayoutParams(layoutParms);
        // A media-overlay surface is drawn above other surfaces but still under the window's
        // normal views. This keeps the stamp and preview image visible over the GL preview.
        cameraView.setZOrderOnTop(false);
        cameraView.setZOrderMediaOverlay(true);
        cameraView.presetCameraForward(false);
        cameraView.presetRecordingSize(layoutParms.width, layoutParms.height);
        cameraView.setPictureSize(2048, 2048, true);
        cameraView.setFitFullView(true);

        // Once the GL surface exists, the first filter config is applied. This matches item 0
        // being marked selected in buildFilterList.
        cameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {

                cameraView.setFilterWithConfig(FilterConfig.configs[0]);
            }
        });

        // The filterAdapter these listeners use is created in onCreate before updatePreviewLayout
        // runs, so a fling never reaches a null adapter.
        cameraView.setScrollListener(previewCallback);
        cameraView.setTapListener(touchCallback);

        // With no saved value the stamp goes bottom right. A stored value matching none of the
        // four labels leaves the gravity unchanged.
        selectedStampPosition = stampPrefs.getString("TypeOfStampPosition", "  Bottom Right");

        if (selectedStampPosition.equalsIgnoreCase("  Top Left")) {
            stampLayout.setGravity(Gravity.TOP | Gravity.LEFT);

        } else if (selectedStampPosition.equalsIgnoreCase("  Top Right")) {
            stampLayout.setGravity(Gravity.TOP | Gravity.RIGHT);

        } else if (selectedStampPosition.equalsIgnoreCase("  Bottom Left")) {
            stampLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        } else if (selectedStampPosition.equalsIgnoreCase("  Bottom Right")) {
            stampLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }

        // Gravity only places stampLayout's children, so the stamp text sits in the chosen corner
        // of the preview-sized area.
        stampLayout.setLayoutParams(layoutParms);
    }

    /*
        SCROLLING AND TAPPING - MANIPULATING FILTER
     */
    private ViewOfCamera.ScrollListener previewCallback = new ViewOfCamera.ScrollListener() {
        @Override
        public void scrollUp(boolean landscape, float _distance) {

        }

        @Override
        public void scrollDown(boolean landscape, float _distance) {

        }

        @Override
        public void flingLeft() {

            filterAdapter.selectNext();
        }

        @Override
        public void flingRight() {

            filterAdapter.selectPrevious();
        }
    };

    /**
     * Taps are accepted but have no effect.
     */
    private ViewOfCamera.TapListener touchCallback = new ViewOfCamera.TapListener() {
        @Override
        public void onSingleTap(float x, float y) {
        }

        @Override
        public void onDoubleTap(float x, float y) {
        }
    };

    /*
        RECYCLER FILTER LIST - LOOPS THROUGH FILTER CONFIG NAMES
     */
    private ArrayList<FilterItem> buildFilterList() {
        // Builds one item per entry in FilterConfig.configs, with only the first marked selected.
        // Each item's config comes from FilterConfig.names at the same index, so names needs at
        // least as many entries as configs.
        ArrayList<FilterItem> result = new ArrayList<>();
        FilterItem cur;
        for (int i = 0; i < FilterConfig.configs.length; i++) {
            cur = new FilterItem();
            cur.setTitle("Filter" + 0);
            if (i == 0) {
                cur.setSelected(true);
            } else {
                cur.setSelected(false);
            }
            cur.setConfig(FilterConfig.names[i]);
            result.add(cur);

        }

        return result;
    }

    private void requestLocationPermission() {

        // Request code 2 is the case onRequestPermissionsResult handles to start location updates.
        // The results arrive in this order: coarse, then fine.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest
                .permission.ACCESS_COARSE_LOCATION, Manifest
                .permission.ACCESS_FINE_LOCATION}, 2);
    }

    /**
     * Creates a new non-cancelable dialog on each call and replaces the field reference. In
     * onCreate it is closed only by the 5-second delayed dismissal.
     */
    private void showProgress(String message) {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);

        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);

        progressText.setText(message);
        progressDialog.show();
        //for transparent dialog
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns a path under the public Pictures folder, in a subfolder named by the Folder_name
     * string. It returns null if that folder is missing and cannot be created.
     */
    public File createImageFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.Folder_name));
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution, so two shots within the same second map to the same
        // path. The pattern is formatted in the default locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(file.getPath() + File.separator + timeStamp + ".jpg");
    }

    /**
     * Opens the stamp settings dialog with radios preset from preferences. Changes are kept only
     * in stampType and stampPosition until OK saves them, refreshes the stamp text and re-runs
     * updatePreviewLayout.
     */
    protected void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.stamp_camera_setting, null);
        builder.setView(view);
        builder.setCancelable(false);
        settingsDialog = builder.create();
        settingsDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        ImageView ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing the dialog also hides the filter strip and intensity bar and resumes the
                // camera preview.
                effectList.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);

                if (cameraView != null) {
                    cameraView.resumePreview();
                }

                SharedPreferences.Editor editor = stampPrefs.edit();
                editor.putString("TypeOfStamp", stampType);
                editor.putString("TypeOfStampPosition", stampPosition);
                // commit writes synchronously, so the saved values are on disk before the stamp is
                // refreshed below.
                editor.commit();

                selectedStampType = stampPrefs.getString("TypeOfStamp", "  Location");

                if (selectedStampType.equalsIgnoreCase("  LatLng")) {
                    // Six decimal places, so 12.3456789 is shown as "12.345679".
                    locationText.setText("Latitude:- " + String.format("%.6f", latitude) + "\nLongitude:- " + String.format("%.6f", longitude));
                } else if (selectedStampType.equalsIgnoreCase("  Location")) {
                    locationText.setText(locality);
                }

                // Re-applies the stamp gravity from the position just saved, along with the
                // preview sizing and listeners.
                updatePreviewLayout();

                settingsDialog.dismiss();
            }
        });

        radioLatLng = view.findViewById(R.id.radioLatLng);
        radioLocation = view.findViewById(R.id.radioLocation);

        radioTopLeft = view.findViewById(R.id.radioTopLeft);
        radioTopRight = view.findViewById(R.id.radioTopRight);
        radioBottomLeft = view.findViewById(R.id.radioBottomLeft);
        radioBottomRight = view.findViewById(R.id.radioBottomRight);


        // The radios are checked below before the group listeners are attached, so these initial
        // checks do not overwrite stampType or stampPosition.
        selectedStampType = stampPrefs.getString("TypeOfStamp", "  Location");
        // keep the saved choice when OK is pressed without changing the selection
        stampType = selectedStampType;

        if (selectedStampType.equalsIgnoreCase("  LatLng")) {
            radioLatLng.setChecked(true);
            radioLocation.setChecked(false);
        } else if (selectedStampType.equalsIgnoreCase("  Location")) {
            radioLatLng.setChecked(false);
            radioLocation.setChecked(true);
        }

        selectedStampPosition = stampPrefs.getString("TypeOfStampPosition", "  Bottom Right");
        stampPosition = selectedStampPosition;

        if (selectedStampPosition.equalsIgnoreCase("  Top Left")) {
            radioTopLeft.setChecked(true);
            radioTopRight.setChecked(false);
            radioBottomLeft.setChecked(false);
            radioBottomRight.setChecked(false);

        } else if (selectedStampPosition.equalsIgnoreCase("  Top Right")) {
            radioTopLeft.setChecked(false);
            radioTopRight.setChecked(true);
            radioBottomLeft.setChecked(false);
            radioBottomRight.setChecked(false);

        } else if (selectedStampPosition.equalsIgnoreCase("  Bottom Left")) {
            radioTopLeft.setChecked(false);
            radioTopRight.setChecked(false);
            radioBottomLeft.setChecked(true);
            radioBottomRight.setChecked(false);

        } else if (selectedStampPosition.equalsIgnoreCase("  Bottom Right")) {
            radioTopLeft.setChecked(false);
            radioTopRight.setChecked(false);
            radioBottomLeft.setChecked(false);
            radioBottomRight.setChecked(true);
        }


        typeRadioGroup = view.findViewById(R.id.radioGroup_type);
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The label text of the checked radio becomes the value later saved under
                // "TypeOfStamp".
                RadioButton radioButton = typeRadioGroup.findViewById(checkedId);
                stampType = radioButton.getText().toString();
            }

        });

        positionRadioGroup = view.findViewById(R.id.radioGroup_toppostion);
        positionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = positionRadioGroup.findViewById(checkedId);
                stampPosition = radioButton.getText().toString();
            }
        });

        settingsDialog.show();
    }

    /**
     * Hides the countdown and timer picker first, so they are hidden even when the shot is
     * skipped.
     */
    protected void takePhoto() {

        countdownText.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);

        if (cameraView == null || !ready) {
            return;
        }

        // Re-reads the flag so a toggle made after onCreate takes effect for this shot.
        flashEnabled = colorPrefs.getBoolean("flash_wl", false);

        if (flashEnabled) {

            try {

                // Only automatic mode is switched to manual. Writing system settings can throw
                // without the write-settings permission; the exception is swallowed and the window
                // brightness override below still applies.
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }

            } catch (Exception e) {

            }

            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            // Full brightness applies to this window only, not to the system setting.
            windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(windowParams);

            // The colored overlay serves as a front light while the shot is taken.
            screenFlashLayout.setVisibility(View.VISIBLE);
            flashColor = colorPrefs.getInt("color", 0);
            screenFlashLayout.setBackgroundColor(flashColor);
        }

        // Every view change in this callback goes through runOnUiThread, so it works whichever
        // thread delivers the picture. runOnUiThread runs at once on the UI thread and otherwise
        // posts in call order.
        cameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(final Bitmap bitmap) {

                System.out.println("=-=-=-=-=-= bitmap 1 " + bitmap.getHeight());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        previewImage.setImageBitmap(bitmap);
                    }
                });

                // If no file can be created, ready is restored and the method returns, so nothing
                // is written and the steps below do not run.
                photoFile = createImageFile();

                if (photoFile == null) {
                    ready = true;
                    return;
                }

                if (flashEnabled) {
                    try {

                        // Restores the saved mode only when it differs from the current one and
                        // was read successfully, which -1 would show it was not.
                        if (brightnessMode != Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)) {

                            if (brightnessMode != -1) {
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
                    // No override hands window brightness back to the user setting after the
                    // full-brightness flash.
                    windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWindow().setAttributes(windowParams);
                            screenFlashLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                // The saved file is the drawing cache of captureLayout, not the raw bitmap. It
                // holds whatever the preview image and the stamp overlay show when the cache is
                // built, on the UI thread after the posted preview update above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureLayout.setDrawingCacheEnabled(true);
                        captureLayout.buildDrawingCache();
                        FilterConfig.saveBitmap(captureLayout.getDrawingCache(), photoFile);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing the still image lets the live camera surface, which is stacked
                        // under it in the same area, show through again.
                        previewImage.setImageBitmap(null);
                        Glide.with(CaptureCameraActivity.this).clear(previewImage);

                        // The thumbnail on the save button is the raw shot without the stamp.
                        // Skipping the memory cache keeps a newer capture from showing an older
                        // cached image.
                        Glide.with(CaptureCameraActivity.this)
                                .load(bitmap)
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .into(saveButton);

                        // Each shot turns the timer off, so the next press fires at once unless a
                        // duration is picked again.
                        timerButton.setImageResource(R.drawable.selector_timer);
                        ready = true;
                        timerEnabled = false;
                    }
                });

            }
        });
    }

    private LocationManager locationManager;
    List<Address> addresses;

    @Override
    public void onBackPressed() {

        // When the "DOWNLOAD_STORE" flag is set, App.showInterstitial runs before the activity
        // finishes.
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {

            App.showInterstitial(this);
        }

        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timestamp_camera);

        try {

            // getSupportActionBar returns null when the theme has no action bar; the catch absorbs
            // the resulting exception.
            getSupportActionBar().hide();
        } catch (Exception e) {

        }

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle selectContent = new Bundle();
        // Logs a SELECT_CONTENT event with no parameters on each creation.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContent);


        timerEnabled = false;
        handler = new Handler();
        // "MySharedPref" holds the stamp type and position; "colorPref" below holds the flash flag
        // and color.
        stampPrefs = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        activity = this;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inScaled = false;
        int currentapiVersion = Build.VERSION.SDK_INT;

        decodeOptions.inMutable = true;

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        activity = this;

        if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (!hasLocationPermission()) {
                requestLocationPermission();
            }
        }


        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 marks that the system brightness mode could not be read.
        brightnessMode = -1;
        try {
            brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        /*
            CAMERA ACTION
         */
        cameraView = findViewById(R.id.view_of_camera);

        locationText = findViewById(R.id.locationofcity);

        captureLayout = findViewById(R.id.rl_capture_layout);

        filterSeekBar = findViewById(R.id.filter_seekbar);
        // Maps slider progress to filter intensity by dividing by 100, so progress 50 sets 0.5.
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                cameraView.setFilterIntensity(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        effectList = findViewById(R.id.recyclerView_effect);

        dateText = findViewById(R.id.stampDate);
        countdownText = findViewById(R.id.countdowntime);
        timerButton = findViewById(R.id.timer);
        timerOffButton = findViewById(R.id.timer_off);
        timer2sButton = findViewById(R.id.timer1);
        timer4sButton = findViewById(R.id.timer2);
        timer6sButton = findViewById(R.id.timer3);
        timer8sButton = findViewById(R.id.timer4);
        settingButton = findViewById(R.id.setting);
        saveButton = findViewById(R.id.circle_save_photo);
        captureButton = findViewById(R.id.imageView1);
        stampLayout = findViewById(R.id.stamp_layout);
        timerLayout = findViewById(R.id.timerlayout);
        previewImage = findViewById(R.id.preview_image);

        cameraView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);

        colorPrefs = getSharedPreferences("colorPref", Context.MODE_PRIVATE);

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsDialog();
            }
        });

        timerButton.setImageResource(R.drawable.selector_timer);
        // Opens the duration picker and shows the current value without enabling anything.
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerLayout.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                countdownText.setText(timerValue);
            }
        });

        // Turns the timer off but keeps timerValue, which the next capture ignores because
        // timerEnabled is false.
        timerOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerEnabled = false;
                countdownText.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                countdownText.setText(timerValue);
                timerButton.setImageResource(R.drawable.selector_timer);
                timerLayout.setVisibility(View.GONE);
            }
        });

        // Each duration button follows the same pattern: store the seconds as text, enable the
        // timer, show the matching icon and close the picker.
        timer2sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerValue = "2";
                timerEnabled = true;
                countdownText.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                timerButton.setImageResource(R.drawable.ic_timer2s);
                countdownText.setText(timerValue);
                timerLayout.setVisibility(View.GONE);
            }
        });

        timer4sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerValue = "4";
                timerEnabled = true;
                countdownText.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                timerButton.setImageResource(R.drawable.ic_timer4s);
                countdownText.setText(timerValue);
                timerLayout.setVisibility(View.GONE);
            }
        });

        timer6sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timerValue = "6";
                timerEnabled = true;
                countdownText.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                timerButton.setImageResource(R.drawable.ic_timer6s);
                countdownText.setText(timerValue);
                timerLayout.setVisibility(View.GONE);
            }
        });

        timer8sButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerValue = "8";
                timerEnabled = true;
                countdownText.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                timerButton.setImageResource(R.drawable.ic_timer8s);
                countdownText.setText(timerValue);
                timerLayout.setVisibility(View.GONE);
            }
        });

        countdownText.setVisibility(View.GONE);

        // Requested from the main thread, so the updates arrive on the main looper: network
        // provider, at least 2000 ms and 5 m apart. The "Please wait.." dialog gives the first fix
        // time to arrive and closes itself after 5000 ms.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 5, this);

            showProgress("Please wait..");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, 5000);
        }

        // A 12-hour clock with an AM/PM marker, written in the default locale.
        dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
        dateText.setText(dateFormat.format(new Date()));

        // Re-posts itself every second until onDestroy removes it. The first update comes 1000 ms
        // after the text set just above.
        clockTicker = new Runnable() {
            @Override
            public void run() {
                dateText.setText(dateFormat.format(new Date()));
                handler.postDelayed(clockTicker, 1000);
            }
        };
        handler.postDelayed(clockTicker, 1000);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectList.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
                // With a timer set, the seconds text becomes milliseconds by appending "000", so
                // "4" becomes 4000 ms. A one-element array holds the counter because the anonymous
                // timer can only capture effectively final locals; each tick shows the counter and
                // then decrements it.
                if (timerEnabled) {

                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(timerValue);

                    timerText = countdownText.getText().toString();
                    String millisText = timerText + "000";
                    // calculate the number of seconds
                    final int[] seconds = {Integer.parseInt(timerText)};

                    // Countdown from the selected number of seconds
                    new CountDownTimer(Integer.parseInt(millisText), 1000) {
                        // Tick method
                        public void onTick(long millisUntilFinished) {
                            // Display the remaining seconds to app interface
                            countdownText.setText(String.valueOf(seconds[0]));
                            // Decrease the seconds size

                            seconds[0] -= 1;
                        }

                        // Holds the finish method of the timer
                        public void onFinish() {
                            takePhoto();
                        }

                    }.start();
                } else {
                    takePhoto();
                }
            }
        });

        // FilterConfig.photoCount is static, so it keeps counting across instances of this screen
        // for the life of the process. On exactly the third press, App.showInterstitial runs when
        // the "DOWNLOAD_STORE" flag is set.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterConfig.photoCount++;
                Intent intent = new Intent(CaptureCameraActivity.this,
                        MyStampPhoto.class);
                startActivity(intent);
                finish();

                if (FilterConfig.photoCount == 3) {

                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                        App.showInterstitial(CaptureCameraActivity.this);
                    }
                }
            }
        });

        flashButton = findViewById(R.id.img_screenflash);

        effectButton = findViewById(R.id.img_photo_effect);

        effectButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter strip and intensity bar are always shown or hidden together.
                if (effectList.getVisibility() == View.VISIBLE) {

                    effectList.setVisibility(View.GONE);
                    filterSeekBar.setVisibility(View.GONE);
                } else {

                    effectList.setVisibility(View.VISIBLE);
                    filterSeekBar.setVisibility(View.VISIBLE);

                }
            }
        });

        // The flash icon and toggle state start from the saved preference.
        flashEnabled = colorPrefs.getBoolean("flash_wl", false);

        if (flashEnabled) {
            flashButton.setImageResource(R.drawable.selector_flash);
            flashOn = true;
        } else {
            flashButton.setImageResource(R.drawable.selector_flash_off);
            flashOn = false;
        }

        flashButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = colorPrefs.edit();
                // apply updates the in-memory preferences at once, so takePhoto sees the new flag
                // on its next read even before the disk write finishes.
                flashOn = !flashOn;
                if (flashOn) {
                    editor.putBoolean("flash_wl", true);
                    editor.apply();
                    flashButton.setImageResource(R.drawable.selector_flash);
                } else {
                    editor.putBoolean("flash_wl", false);
                    editor.apply();
                    flashButton.setImageResource(R.drawable.selector_flash_off);
                }
            }
        });

        screenFlashLayout = findViewById(R.id.screenflash);

        // The adapter must exist before updatePreviewLayout registers the fling listeners that
        // call it.
        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(this, this);
        filterAdapter.setItems(buildFilterList());
        filterAdapter.refresh();
        effectList.setAdapter(filterAdapter);

        // Runs last, after every view field it uses has been assigned.
        updatePreviewLayout();
    }

    /**
     * Android calls this variant only for activities persisted across reboots; here it just
     * delegates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        // Stops the location listener and the clock so neither keeps running after the screen is
        // gone.
        locationManager.removeUpdates(this);
        handler.removeCallbacks(clockTicker);
        super.onDestroy();
    }

    /**
     * Reverse-geocodes each fix and keeps only the first address. The stamp uses that address's
     * own coordinates and locality, not the raw fix.
     */
    @Override
    public void onLocationChanged(Location location) {

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        Geocoder geocoder;
        geocoder = new Geocoder(this);
        try {
            // If this throws, addresses keeps its previous result, and that result is applied
            // again below.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            Log.d("max", " " + addresses.get(0).getMaxAddressLineIndex());
            locality = addresses.get(0).getLocality();
            latitude = addresses.get(0).getLatitude();
            longitude = addresses.get(0).getLongitude();

            addresses.get(0).getAdminArea();

            // Rebuilds the stamp text the same way the settings OK handler does, so either path
            // leaves it in the saved format.
            selectedStampType = stampPrefs.getString("TypeOfStamp", "  Location");

            if (selectedStampType.equalsIgnoreCase("  LatLng")) {
                locationText.setText("Latitude:- " + String.format("%.6f", latitude) + "\nLongitude:- " + String.format("%.6f", longitude));
            } else if (selectedStampType.equalsIgnoreCase("  Location")) {
                locationText.setText(locality);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped here and resumed in onResume.
        if (cameraView != null)
            cameraView.stopPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Starting updates only needs the first result, which is coarse location in the
                // order requestLocationPermission uses.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 5, this);
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the preview stopped in onPause. It also runs on first launch after onCreate.
        if (cameraView != null) {
            cameraView.resumePreview();
        }

        // check for interstitial
        if (LocationUtils.isNetworkAvailable(CaptureCameraActivity.this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            // With a network and the "DOWNLOAD_STORE" flag, the unit id and enabled flag are
            // copied from storeHelper into static fields. A load starts only when the flag reads
            // "true" (case-insensitive) and no App.interstitialAd is held yet.
            LocationUtils.cameraInterstitialAdUnitId = storeHelper.getCameraInterstitialAdUnitId(this);
            LocationUtils.cameraInterstitialEnabled = storeHelper.getCameraInterstitialEnabled(this);

            if (LocationUtils.cameraInterstitialEnabled.equalsIgnoreCase("true")) {

                if (App.interstitialAd == null) {
                    // cache the interstitial
                    App.loadInterstitial(this, LocationUtils.cameraInterstitialAdUnitId);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Setting the slider to 100 fires its listener only if the value changes, which resets
     * intensity to 1.0 before the new config is applied. The position must be a valid index into
     * FilterConfig.configs.
     */
    @Override
    public void onFilterSelected(int position, FilterItem item) {
        filterSeekBar.setProgress(100);
        cameraView.setFilterWithConfig(FilterConfig.configs[position]);

        effectList.smoothScrollToPosition(position);
    }
}
