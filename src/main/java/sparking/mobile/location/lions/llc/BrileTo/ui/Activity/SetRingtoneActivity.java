/*
 * Hosts two ringtone pages in a tabbed ViewPager: a list of ringtones and a custom-ringtone page.
 * All playback goes through the shared AppConstants.mediaPlayer. It is stopped when the custom tab
 * is chosen and whenever the screen is left. Both exits return to BrileToSettingActivity with
 * CLEAR_TOP. currentTab follows the page listener so that onBackPressed can call the visible
 * fragment's own stop or close hook.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.gif.RingtoneDialogFragment;

import app.gif.RingtoneFragment;

import sparking.mobile.location.lions.llc.R;

import utils.AppConstants;

public class SetRingtoneActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private RingtonePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Index of the page on screen, 0 or 1. onBackPressed reads it to choose which fragment to
     * notify.
     */
    private int currentTab = 0;
    ImageView backButton;
    RingtoneDialogFragment ringtoneDialogFragment;
    /**
     * Filled by getItem and instantiateItem so that onBackPressed can reach the live page objects.
     */
    RingtoneFragment customRingtoneFragment;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {

        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


        bindViews();
        setupBackButton();
        setupTabs();
    }

    private void setupBackButton() {
        // The header back arrow stops the shared player and returns to settings. Unlike the system
        // back in onBackPressed, it does not call either fragment's hook and does not finish this
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mediaPlayer = AppConstants.mediaPlayer;
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                Intent intent = new Intent(SetRingtoneActivity.this, BrileToSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("Select Ringtone"));
        tabLayout.addTab(tabLayout.newTab().setText("Custom Ringtone"));

        pagerAdapter = new RingtonePagerAdapter(this.getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tabs from getPageTitle, so the tabs added above are
        // replaced, and tab text must match those titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matched against the title from getPageTitle; renaming that title breaks this
                // stop.
                if (tab.getText().toString().equalsIgnoreCase("Custom Ringtone")){
                    if (AppConstants.mediaPlayer.isPlaying()){
                        AppConstants.mediaPlayer.stop();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Page swipes as well as tab taps land here, so currentTab always matches the visible
        // page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tab_layout_song);
        backButton = findViewById(R.id.iv_sound_back);
        viewPager = findViewById(R.id.pager_song);
    }

    public class RingtonePagerAdapter extends FragmentPagerAdapter {

        public RingtonePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2; // 2 tabs
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                ringtoneDialogFragment = new RingtoneDialogFragment();
                return ringtoneDialogFragment;
            } else if (position == 1) {
                customRingtoneFragment = new RingtoneFragment();
                return customRingtoneFragment;
            }
            // Unreachable while getCount returns 2.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // References are kept so onBackPressed can reach the fragments, also those restored
            // after a recreation, which come back without getItem.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                ringtoneDialogFragment = (RingtoneDialogFragment) fragment;
            } else if (position == 1) {
                customRingtoneFragment = (RingtoneFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            if (position == 0) {
                return "Select Ringtone";
            } else if (position == 1) {
                return "Custom Ringtone";
            }
            return null;
        }

    }

    @Override
    public void onBackPressed() {
        // Relies on instantiateItem having already set the fragment for the current tab.
        switch (currentTab) {
            case 0:
                ringtoneDialogFragment.stopRingtone();
                break;
            case 1:
                customRingtoneFragment.closeActivity();
                break;
        }

        MediaPlayer mediaPlayer = AppConstants.mediaPlayer;
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        Intent intent = new Intent(this, BrileToSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes this activity after the settings screen has been started.
        super.onBackPressed();

    }
}
