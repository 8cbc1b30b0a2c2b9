/*
 * Shows the privacy policy page in a WebView when a network is connected, and otherwise shows only
 * a short toast. The address comes from PhotoSplashActivity.stringPhotoJNIPrivacy whenever
 * refreshWebView runs.
 */
package sparking.mobile.location.lions.llc;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Activity_Policy extends androidx.appcompat.app.AppCompatActivity {
    protected WebView webView;
    private String privacyUrl;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // getSupportActionBar returns null when the theme has no action bar; the catch swallows
        // the resulting exception.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        // webView is assigned only on this branch, so refreshWebView can run only after it.
        if (isNetworkAvailable() == true) {
            webView = findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(webView);
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Requires a network that is connecting-or-connected, available and connected, so one that
        // is still only connecting counts as unavailable.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting() || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Reads the address again on each call and loads it into the webView field.
     */
    public void refreshWebView(View view) {
        privacyUrl =PhotoSplashActivity.stringPhotoJNIPrivacy();
        this.webView.loadUrl(this.privacyUrl);
    }
}
