/*
 * Lets the user pick a place on a map and leaves the result in public static fields for other
 * screens to read. onCreate asks the "network" provider for location updates and shows a progress
 * dialog. The first fix is stored in currentLocation and triggers getMapAsync, and onMapReady
 * places a tracked marker there. From then on the tracked marker follows the camera centre, and
 * the select button is enabled and the dialog dismissed. A search submit geocodes the query and
 * moves the camera to the hit. The select button reverse-geocodes the tracked marker, stores
 * latitude, longitude and address, and shows a confirm dialog whose proceed button closes the
 * picker.
 */
package sparking.mobile.location.lions.llc.locationalarm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sparking.mobile.location.lions.llc.R;

public class SelectLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    ImageView backButton;
    private Button selectButton;
    SearchView searchView;
    /**
     * Last submitted search text, also used as the search marker's title.
     */
    String searchQuery = "";
    Location currentLocation;
    LatLng searchedLatLng;
    private SupportMapFragment mapFragment;
    /**
     * The marker whose position the select button reads; the camera-move listener keeps it at the
     * map centre.
     */
    private Marker marker;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Dialog progressDialog;
    private TextView progressText;
    private FirebaseAnalytics analytics;
    /**
     * Results of the last selection; selectedAddress keeps its earlier value, or null, when
     * reverse geocoding returns no address.
     */
    public static double selectedLatitude;
    public static double selectedLongitude;
    public static String selectedAddress;

    /**
     * Not cancelable, so the user waits until onMapReady dismisses it; the transparent background
     * is applied after show() on the dialog's window.
     */
    private void showProgressDialog(String message) {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(message);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Either permission is enough to continue; with neither, no markers are placed and select
        // stays disabled.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Two markers start at the first fix: this one is tracked and moved, while the "Your
        // Location" marker below stays fixed.
        marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())).title("Marker"));
        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(latLng).title("Your Location"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
        // Enabled only once the tracked marker exists, since the select handler reads
        // marker.getPosition().
        selectButton.setEnabled(true);
        // Keep the marker at the center of the camera while the map moves
        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // target is the point at the centre of the camera, so after a search animates the
                // camera, the tracked marker ends up on the searched place.
                LatLng center = googleMap.getCameraPosition().target;
                marker.setPosition(center);
            }
        });
        checkGpsAndEnableLocation();

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        // init analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        backButton = findViewById(R.id.img_back);
        selectButton = findViewById(R.id.btn_select_location);
        searchView = findViewById(R.id.idSearchView);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_alarm_map);
        // Permission check: if neither permission is held, onCreate stops here, and no location
        // updates, progress dialog, search, back or select listeners are set up.
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Kept disabled until onMapReady, because the tracked marker is created there.
        selectButton.setEnabled(false);
        showProgressDialog("Please wait\n while map ready");

        // The map is loaded once the first location fix arrives
        locationManager.requestLocationUpdates("network", 6000, 1.0f, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (currentLocation == null) {
                    currentLocation = location;
                    mapFragment.getMapAsync(SelectLocationActivity.this);
                }

            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reads the text from the view, which holds the same text as the query parameter.
                searchQuery = searchView.getQuery().toString();
                Geocoder geocoder = new Geocoder(SelectLocationActivity.this);
                List<Address> list = new ArrayList<>();

                try {
                    // Asks for at most one match; any exception is swallowed, leaving the list
                    // empty so nothing on the map changes.
                    list = geocoder.getFromLocationName(searchQuery, 1);
                } catch (Exception e) {
                    e.toString();
                }

                if (list.size() > 0) {
                    Address address = list.get(0);
                    searchedLatLng = new LatLng(address.getLatitude(), address.getLongitude());
                    googleMap.addMarker(new MarkerOptions().position(searchedLatLng).title(searchQuery));
                    // Zoom level 10; the animation fires onCameraMove, which drags the tracked
                    // marker to the hit.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(searchedLatLng, 10f));
                    selectButton.setEnabled(true);
                }

                // Returning false lets the SearchView carry out its default submit handling as
                // well.
                return false;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<Address> addresses = new ArrayList<>();
                Geocoder geocoder = new Geocoder(SelectLocationActivity.this, Locale.getDefault());
                // Captured once so the stored coordinates and the geocoded address refer to the
                // same point.
                LatLng finalMarkerLocation = marker.getPosition();

                try {
                    // IOException is printed and leaves the list empty, so the coordinates are
                    // still stored but the address is not updated.
                    addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!addresses.isEmpty()) {
                    selectedAddress = addresses.get(0).getAddressLine(0);
                }
                // Written whether or not an address was found.
                selectedLatitude = finalMarkerLocation.latitude;
                selectedLongitude = finalMarkerLocation.longitude;
                Dialog dialog = new Dialog(SelectLocationActivity.this);
                dialog.setContentView(R.layout.location_confirm_dialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView latitudeText = dialog.findViewById(R.id.text_latitude);
                TextView longitudeText = dialog.findViewById(R.id.text_longitude);
                TextView addressText = dialog.findViewById(R.id.text_address);
                Button changeButton = dialog.findViewById(R.id.btn_change);
                Button proceedButton = dialog.findViewById(R.id.btn_proceed);

                latitudeText.setText(String.valueOf(selectedLatitude));
                longitudeText.setText(String.valueOf(selectedLongitude));
                addressText.setText(selectedAddress);

                changeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes only the dialog, leaving the picker open to move the map again.
                        dialog.dismiss();
                    }
                });

                proceedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the picker; the chosen values stay in the static fields.
                        dialog.dismiss();
                        finish();
                    }
                });

                dialog.show();
            }
        });
    }

    /** The updates end with the picker; without a permission none were requested. */
    @Override
    protected void onDestroy() {
        if (locationListener != null) locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Shows a toast when neither the GPS nor the network provider is on; otherwise it turns on the
     * map's my-location layer, but only when fine location is granted.
     */
    public void checkGpsAndEnableLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(this, "Please Enable Your GPS..", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }
}
