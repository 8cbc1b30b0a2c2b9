/*
 * Lets the user type or speak a place name and opens it as a Google Maps query, and can ask the
 * launcher to pin the app's home-screen widget. onCreate binds the views and acts on a
 * "Live_Mobile_Location" launch extra, either starting voice input or focusing the search field.
 * It then wires the clicks and, when the device is online and the saved "DOWNLOAD_STORE" flag is
 * set, reads the native ad settings and loads an ad into the bottom card. Voice input passes a
 * RECORD_AUDIO permission check, starts the speech recognizer with request code 1, and ends in
 * onActivityResult, which puts the first match into the field and opens the map. The loaded ad is
 * kept in nativeAd so that onDestroy can release it.
 */
package sparking.mobile.location.lions.llc;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sparking.mobile.location.lions.llc.sim.WidgetProvider;

public class Photo_VoiceWidgetNavigationActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Supplies the stored native ad unit id and the ad-enabled flag that onCreate reads.
	 */
	private LocationPrefs adHelper = new LocationPrefs();
	private Button searchLocationButton, addWidgetButton;
	private FirebaseAnalytics analytics;
	private ImageView ivBack, micImage;
	private EditText searchEditText;
	private SharedPreferences sharedPrefs;
	/**
	 * These three ad views are looked up only in onCreate's ad branch, so they stay null unless an
	 * ad load is started; only the load callback uses them.
	 */
	RelativeLayout adsBottomLayout;

	CardView nativeAdCard;
	FrameLayout adPlaceholder;
	/**
	 * The last ad delivered to the load callback, kept so that onDestroy can destroy it.
	 */
	private NativeAd nativeAd;

	private void bindViews() {
		ivBack = findViewById(R.id.iv_back);
		searchLocationButton = findViewById(R.id.btn_search_location);

		addWidgetButton = findViewById(R.id.btn_ad_widget);

		micImage = findViewById(R.id.iv_mic);
		searchEditText = findViewById(R.id.edt_search_location);
	}

	/**
	 * Runs 200 ms after checkLaunchExtra focuses the search field, so the keyboard opens with
	 * input going to that field.
	 */
	private void showKeyboard() {
		InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Registers each asset view with the NativeAdView and then fills it. An asset the ad lacks is
	 * set to INVISIBLE, which keeps its space, except the icon, which is set to GONE and
	 * collapses.
	 */
	private void populateAdView(NativeAd nativead, NativeAdView adView) {

		MediaView mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);

		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());

		if (nativead.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativead.getBody());
		}

		if (nativead.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());
		}

		if (nativead.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativead.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativead.getStore());
		}

		if (nativead.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativead.getPrice());
		}

		if (nativead.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativead.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		mediaView.setMediaContent(nativead.getMediaContent());

		// The ad is attached only after every asset view has been filled and registered, so the
		// view it is tied to is complete.
		adView.setNativeAd(nativead);

		// Get the video controller from the ad's media content
		VideoController videoController = nativead.getMediaContent().getVideoController();

		// Attach no-op video callbacks to the video controller
		videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
			}

			@Override
			public void onVideoMute(boolean isPlaying) {

			}

			@Override
			public void onVideoPause() {

			}

			@Override
			public void onVideoPlay() {

			}

			@Override
			public void onVideoStart() {

			}
		});
	}

	/**
	 * Starts Mobile Ads initialization without waiting for it to finish, then builds a loader for
	 * LocationUtils.nativeAdUnitId, which onCreate sets just before calling here. The adapter
	 * listener is empty, so a failed load changes nothing on screen, because only the success
	 * callback makes the ad views visible.
	 */
	private void loadNativeAd() {

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(
				getApplicationContext(), LocationUtils.nativeAdUnitId);

		adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			// Places the loaded ad into the placeholder FrameLayout
			// (with id fl_adplaceholder).

			@Override
			public void onNativeAdLoaded(NativeAd ad) {
				nativeAd = ad;

				adsBottomLayout.setVisibility(View.VISIBLE);
				nativeAdCard.setVisibility(View.VISIBLE);

				NativeAdView adView = (NativeAdView) getLayoutInflater()
						.inflate(R.layout.google_native_ad, null);

				populateAdView(ad, adView);
				// Clearing the placeholder first means a repeated delivery replaces the shown ad
				// instead of stacking a second one.
				adPlaceholder.removeAllViews();
				adPlaceholder.addView(adView);
			}
		});

		// Video ads start muted.
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder().setAdChoicesPlacement(1).setVideoOptions(videoOptions).build();

		adLoaderBuilder.withNativeAdOptions(adOptions);

		AdListener adListener = new AdListener() {
		};

		AdLoader adLoader = adLoaderBuilder.withAdListener(adListener).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Dexter checks RECORD_AUDIO. If it is granted, the recognizer starts in free-form mode with
	 * the device locale, and request code 1 matches the check in onActivityResult. If a rationale
	 * is due, LocationUtils shows a dialog holding the token so the request can go on or be
	 * cancelled. onSameThread delivers the callbacks on the calling thread.
	 */
	private void startVoiceSearch() {
		Dexter.withActivity(Photo_VoiceWidgetNavigationActivity.this)
				.withPermissions(Manifest.permission.RECORD_AUDIO).withListener(new MultiplePermissionsListener() {

					@Override
					public void onPermissionRationaleShouldBeShown(
							List<PermissionRequest> permissions, PermissionToken token) {

						LocationUtils.showPermissionDialog(Photo_VoiceWidgetNavigationActivity.this, token);
					}

					@Override
					public void onPermissionsChecked(MultiplePermissionsReport response) {
						if (response.areAllPermissionsGranted()) {
							Intent intent = new Intent(
									RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
							intent.putExtra(
									RecognizerIntent.EXTRA_LANGUAGE_MODEL,
									RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
							intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
									Locale.getDefault());
							intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
									"Speak to text");
							// If no installed app handles speech recognition,
							// startActivityForResult throws and the message is shown in a toast
							// instead of crashing the screen.
							try {
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								Toast.makeText(Photo_VoiceWidgetNavigationActivity.this,
										" " + e.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}

						// This is checked separately from the grant branch, so a permanent denial
						// always brings up the denied dialog.
						if (response.isAnyPermissionPermanentlyDenied()) {
							LocationUtils.showPermissionDeniedDialog(Photo_VoiceWidgetNavigationActivity.this);
						}
					}
				}).onSameThread().check();
	}

	/**
	 * Acts only on API 26 and later, and only when the launcher supports pinning; otherwise the
	 * button does nothing. After the user confirms, the callback broadcast goes to WidgetProvider,
	 * and FLAG_MUTABLE lets the system add the new widget's id to it.
	 */
	private void requestWidgetPin() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
			ComponentName myProvider = new ComponentName(this, WidgetProvider.class);

			Bundle extras = new Bundle();

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				Intent pinnedWidgetCallbackIntent = new Intent(this, WidgetProvider.class);

				PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
						pinnedWidgetCallbackIntent, PendingIntent.FLAG_MUTABLE);
				appWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
			}
		}

	}

	/**
	 * A value of "Voice", in any letter case, starts voice input; any other non-null value focuses
	 * the search field and opens the keyboard; no extra does nothing. It must run after bindViews
	 * because it uses searchEditText.
	 */
	private void checkLaunchExtra() {
		String action = getIntent().getStringExtra("Live_Mobile_Location");
		if (action != null) {
			if (action.equalsIgnoreCase("Voice")) {
				startVoiceSearch();
			} else {
				searchEditText.requestFocus();
				// The no-argument Handler binds to the looper of the calling thread, which is the
				// main thread here because onCreate runs on it.
				new Handler().postDelayed(() -> showKeyboard(), 200L);
			}
		}
	}

	private void setupPreferences() {
		addWidgetButton.setVisibility(View.VISIBLE);

		sharedPrefs = getSharedPreferences(
				LocationUtils.prefsName,
				Context.MODE_PRIVATE);
	}

	private void setClickListeners() {
		ivBack.setOnClickListener(this);
		searchLocationButton.setOnClickListener(this);
		micImage.setOnClickListener(this);
		addWidgetButton.setOnClickListener(this);
	}

	/**
	 * Acts only on the recognizer's result (request code 1 with RESULT_OK) and takes the first
	 * alternative from the result list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				ArrayList<String> results = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				// requireNonNull throws if the result carries no results list.
				searchEditText.setText(Objects.requireNonNull(results).get(0));
				if (!searchEditText.getText().toString().equalsIgnoreCase("")) {
					// Uri.encode escapes the text so that spaces and reserved characters do not
					// break the q parameter; for example, "New York" becomes "New%20York".
					String url = "http://maps.google.co.in/maps?q="
							+ Uri.encode(searchEditText.getText().toString());
					Intent internetIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					internetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(internetIntent);
				} else {
					Toast.makeText(Photo_VoiceWidgetNavigationActivity.this, "Please Enter Location",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				Photo_VoiceWidgetNavigationActivity.this.onBackPressed();
				break;
			case R.id.iv_mic:
				startVoiceSearch();
				break;
			// Only a non-empty query on a working connection opens the map, and its inner break
			// skips the toast. Both other cases fall through to a single toast with the chosen
			// message: empty text while online shows "Please Enter Location", and any text while
			// offline shows "No internet".
			case R.id.btn_search_location:
				String msgText;
				if (LocationUtils.isNetworkAvailable(this)) {

					if (!searchEditText.getText().toString()
							.equalsIgnoreCase("")) {
						String url = "http://maps.google.co.in/maps?q="
								+ Uri.encode(searchEditText.getText().toString());
						Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						internetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(internetIntent);
						break;
					} else {
						msgText = "Please Enter Location";
					}
				} else {
					msgText = "No internet";
				}

				Toast.makeText(this, msgText, Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_ad_widget:
				requestWidgetPin();
				break;
		}

	}

	/**
	 * bindViews has to come before checkLaunchExtra and setClickListeners, because both use the
	 * view fields it assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_navigation);
		try {
			// getSupportActionBar returns null when the theme has no action bar, and the catch
			// swallows the resulting exception.
			getSupportActionBar().hide();
		} catch (Exception e) {
		}

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		// Logs a SELECT_CONTENT event with an empty bundle every time the screen is created.
		analytics.logEvent(
				FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

		bindViews();
		checkLaunchExtra();
		setClickListeners();
		setupPreferences();

		if (LocationUtils.isNetworkAvailable(Photo_VoiceWidgetNavigationActivity.this)) {
			if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE",
					getApplicationContext())) {

				adsBottomLayout = findViewById(R.id.rl_ads_bottom);
				nativeAdCard = findViewById(R.id.cv_native_ad);
				adPlaceholder = findViewById(R.id.fl_adplaceholder);

				// The unit id is stored in the static LocationUtils field that loadNativeAd reads.
				// The enabled flag is a string compared to "true" without regard to case.
				LocationUtils.nativeAdUnitId = adHelper.loadNativeAdUnitId(this);
				LocationUtils.nativeAdEnabled = adHelper.loadNativeAdEnabled(this);

				if (LocationUtils.nativeAdEnabled.equalsIgnoreCase("true")) {
					loadNativeAd();
				}
			}
		}

	}

	@Override
	public void onDestroy() {

		// Releases the loaded ad, if one arrived, under the same network and flag conditions that
		// onCreate used to request it.
		if (LocationUtils.isNetworkAvailable(Photo_VoiceWidgetNavigationActivity.this)) {
			if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE",
					getApplicationContext())) {
				if (nativeAd != null) {
					nativeAd.destroy();
				}
			}
		}

		super.onDestroy();
	}

}
