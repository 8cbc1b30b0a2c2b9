package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gif.CallerPhotoFragment;
import app.gif.GifFragment;
import app.gif.VideoFragment;
import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rm.rmswitch.RMSwitch;

import utils.AppConstants;

import java.util.List;

import sparking.mobile.location.lions.llc.App;
import sparking.mobile.location.lions.llc.BrileTo.receiver.PhoneStateReceiver;
import sparking.mobile.location.lions.llc.R;

public class BrileToActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GifFragment gifFragment;
    private CallerPhotoFragment photoFragment;
    private VideoFragment videoFragment;

    private TabPagerAdapter pagerAdapter;
    private SharedPreferences.Editor preferencesEditor;
    private Context context;
    private SharedPreferences preferences;
    private LocationPrefs helperState = new LocationPrefs();
    private RMSwitch themeSwitch;
    ImageView backButton;
    private ImageView settingButton, previewButton;
    /**
     * These request codes must stay distinct, because onActivityResult routes on them.
     */
    private final int overlayRequestCode = 2, writeSettingsRequestCode = 5678, dialerRequestCode = 320;
    private int currentTab = 0;
    String[] permissions;
    private FirebaseAnalytics analytics;

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "GIf";
            } else if (position == 1) {
                return "Photo";
            } else if (position == 2) {
                return "Video";
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built on every call. Positions outside 0–2 return null, but
            // getCount limits requests to 0–2.
            Fragment fragment = null;
            if (position == 0) {
                gifFragment = new GifFragment();
                fragment = gifFragment;
            } else if (position == 1) {
                photoFragment = new CallerPhotoFragment();
                fragment = photoFragment;
            } else if (position == 2) {
                videoFragment = new VideoFragment();
                fragment = videoFragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored after a recreation come back without getItem, so each field
            // takes the fragment the pager actually shows for its position.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                gifFragment = (GifFragment) fragment;
            } else if (position == 1) {
                photoFragment = (CallerPhotoFragment) fragment;
            } else if (position == 2) {
                videoFragment = (VideoFragment) fragment;
            }
            return fragment;
        }
    }


    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("GIF"));
        tabLayout.addTab(tabLayout.newTab().setText("PHOTO"));
        tabLayout.addTab(tabLayout.newTab().setText("VIDEO"));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels shown come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps currentTab in sync for onBackPressed. It starts at 0, the GIF page.
                currentTab = position;
            }
        });


    }


    private void setupSwitch() {

        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // The in-memory flag is reloaded from preferences here. Every later "revert" of the switch
        // goes back to this value until a step of the enable flow stores true.
        AppConstants.brileToEnabled = preferences.getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false);
        themeSwitch.setChecked(AppConstants.brileToEnabled);

        themeSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {

            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {

                // Turning the switch on starts a chain: runtime permissions, then overlay, then
                // write-settings, then the dialer role on Q and above. Each failed step resets the
                // switch to the stored flag, so it only stays on once the chain completes.
                if (isChecked) {

                    // From TIRAMISU (API 33) on, media read permissions take the place of the
                    // external storage pair. The other seven entries are the same in both lists.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        permissions = new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.CAMERA",
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.READ_CONTACTS",
                                "android.permission.RECEIVE_BOOT_COMPLETED",
                                "android.permission.DISABLE_KEYGUARD",
                                "android.permission.CALL_PHONE",
                                "android.permission.ANSWER_PHONE_CALLS"

                        };
                    } else {
                        permissions = new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA",
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.READ_CONTACTS",
                                "android.permission.RECEIVE_BOOT_COMPLETED",
                                "android.permission.DISABLE_KEYGUARD",
                                "android.permission.CALL_PHONE",
                                "android.permission.ANSWER_PHONE_CALLS"
                        };
                    }

                    Dexter.withContext(BrileToActivity.this)
                            .withPermissions(permissions)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // The switch goes back to its stored state while the rationale
                                    // is shown. The token lets the rationale continue or cancel
                                    // the request.
                                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                                    LocationUtils.showPermissionDialog(BrileToActivity.this, permissionToken);

                                }

                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        checkOverlayPermission();

                                    }
                                    // Each denial that can still be asked again resets the switch.
                                    // Permanent denials are handled below by sending the user to
                                    // the app settings.
                                    for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {
                                        if (!report.getDeniedPermissionResponses().get(i).isPermanentlyDenied()) {
                                            themeSwitch.setChecked(AppConstants.brileToEnabled);
                                        }

                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        themeSwitch.setChecked(AppConstants.brileToEnabled);
                                        LocationUtils.showPermissionDeniedDialog(BrileToActivity.this);
                                    }
                                }

                            }).onSameThread().check();

                } else {
                    // Turning the switch off only clears the flag. Granted permissions and the
                    // role stay as they are.
                    AppConstants.brileToEnabled = false;
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false);
                    preferencesEditor.apply();
                }
            }
        });
    }


    private void bindViews() {
        context = BrileToActivity.this;
        settingButton = findViewById(R.id.Iv_setting);
        previewButton = findViewById(R.id.Iv_Preview);

        themeSwitch = findViewById(R.id.switch_theme);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 keeps all three pages attached, so instantiateItem runs for every position
        // and the fragment fields used by onBackPressed get set.
        viewPager.setOffscreenPageLimit(3);
        preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        backButton = findViewById(R.id.iv_back);
    }

    private void requestDialerRole() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {


            // The explanation dialog appears only until it is accepted once. After that, the else
            // branch enables right away and goes straight to the role check.
            if (!preferences.getBoolean(AppConstants.KEY_CALLER_INFO_SHOWN, false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                builder.setTitle("Caller Information")
                        .setMessage(BrileToActivity.this.getResources().getString(R.string.caller_information))
                        .setPositiveButton("Ok", (new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // The enabled flag is stored before the role outcome is known. The
                                // role result is handled in onActivityResult under
                                // dialerRequestCode.
                                AppConstants.brileToEnabled = true;
                                preferencesEditor = preferences.edit();
                                preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true);
                                preferencesEditor.putBoolean(AppConstants.KEY_CALLER_INFO_SHOWN, true);
                                preferencesEditor.apply();
                                preferencesEditor.commit();
                                dialog.dismiss();
                                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);

                                // When the dialer role is unavailable, the method returns without
                                // changing the switch.
                                if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                                    return;
                                }
                                if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                                    Log.d("role", "role");
                                } else {
                                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                                    startActivityForResult(intent, dialerRequestCode);
                                }
                            }
                        })).setNegativeButton("Cancel", (new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        themeSwitch.setChecked(AppConstants.brileToEnabled);
                        dialog.dismiss();
                    }
                })).show();

            } else {
                AppConstants.brileToEnabled = true;
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true);
                preferencesEditor.apply();
                preferencesEditor.commit();

                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    return;
                }
                if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                    Log.d("role", "role");
                } else {
                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    startActivityForResult(intent, dialerRequestCode);
                }
            }
        } else {
            // Below Q there is no dialer role. Enabling is immediate and starts PhoneStateReceiver
            // directly.
            AppConstants.brileToEnabled = true;
            themeSwitch.setChecked(AppConstants.brileToEnabled);
            preferencesEditor = preferences.edit();
            preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true);
            preferencesEditor.apply();
            preferencesEditor.commit();
            startService(new Intent(BrileToActivity.this, PhoneStateReceiver.class));
            App.getAppContext().setTheme(R.style.AppTheme);

        }
    }


    /**
     * On M and above, overlay permission is checked first, then write-settings. Only when both are
     * held does the flow move on to the dialer role. Below M, this method does nothing.
     */
    private void checkOverlayPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The switch shows the stored flag while the system settings screens are open, so it
            // never appears on before the chain finishes.
            themeSwitch.setChecked(AppConstants.brileToEnabled);

            if (!Settings.canDrawOverlays(context)) {
                Intent myIntent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, overlayRequestCode);
            } else if (!Settings.System.canWrite(context)) {
                String packageName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + packageName));
                startActivityForResult(intent, writeSettingsRequestCode);
            } else {
                requestDialerRole();
            }
        }
    }


    private void openPreview(View view) {

        Intent intent = new Intent(BrileToActivity.this, PreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    private void openSettings(View view) {

        Intent intent = new Intent(BrileToActivity.this, BrileToSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void exitActivity() {
        // This calls the superclass directly, bypassing the tab switch in onBackPressed.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the overlay screen with the grant reruns checkOverlayPermission, which
        // asks for write-settings if it is still missing. Without it, write-settings is still
        // asked for if missing; else the switch goes back to the stored flag and the chain stops.
        if (requestCode == overlayRequestCode) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    checkOverlayPermission();
                } else if (!Settings.System.canWrite(context)) {
                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                    String packageName = getPackageName();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + packageName));
                    startActivityForResult(intent, writeSettingsRequestCode);
                } else {
                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                }
            }
        } else if (requestCode == writeSettingsRequestCode) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Without write-settings, the switch goes back to the stored flag and the chain
                // stops; the user may turn the switch on again.
                if (Settings.System.canWrite(context)) {
                    checkOverlayPermission();
                } else {
                    themeSwitch.setChecked(AppConstants.brileToEnabled);
                }
            }
        } else if (requestCode == dialerRequestCode) {
            // Only a result of OK or CANCELED changes state here. Any other result code leaves the
            // switch untouched. A cancelled request undoes the flag stored before it.
            if (resultCode == Activity.RESULT_OK) {
                AppConstants.brileToEnabled = true;
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true);
                preferencesEditor.apply();
                preferencesEditor.commit();
                themeSwitch.setChecked(true);


            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppConstants.brileToEnabled = false;
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false);
                preferencesEditor.apply();
                themeSwitch.setChecked(false);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Only the first tab leaves the screen. On the photo and video tabs, the fragment decides
        // what back does.
        switch (currentTab) {
            case 0:
                exitActivity();
                break;
            case 1:
                photoFragment.handleBackPress();
                break;
            case 2:
                videoFragment.handleBackPress();
                break;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.Iv_Preview) {
            openPreview(view);
        } else if (id == R.id.Iv_setting) {
            openSettings(view);
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brileto);

        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.hide();
        } catch (Exception ignored) {

        }
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        // The select_content event is logged with an empty bundle each time the activity is
        // created.
        analytics.logEvent("select_content", bundle);

        // bindViews must run first: setupSwitch and setupTabs use the views and preferences it
        // assigns.
        bindViews();
        setupSwitch();
        setupTabs();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // On Q and above, the switch shows on only when the stored flag, both special
                // permissions and hasBrileToAccess all hold. On M through P it mirrors the
                // in-memory flag instead.
                if (!preferences.getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false) || !Settings.canDrawOverlays(context) || !Settings.System.canWrite(context) || !AppConstants.hasBrileToAccess(context)) {
                    themeSwitch.setChecked(false);
                } else {
                    themeSwitch.setChecked(true);
                }
            } else {
                themeSwitch.setChecked(AppConstants.brileToEnabled);
            }
        }

    }

}
