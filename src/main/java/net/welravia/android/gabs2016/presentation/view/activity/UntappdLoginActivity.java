/*
 * Runs the Untappd login in a portrait, JavaScript-enabled WebView. With a network connection it
 * loads the auth URL from CheckInManager, shows page progress, and checks each finished page for
 * the redirect to localhost that carries an access token. When that redirect arrives, the token is
 * saved in AppPreferences and the activity finishes with RESULT_OK. The Up button finishes with
 * RESULT_CANCELED, and without a network a toast is shown and the activity closes at once.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import net.welravia.android.gabs2016.CheckInManager;
import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.AppPreferences;
import net.welravia.android.gabs2016.util.HttpDateFormatter;

@SuppressLint("SetJavaScriptEnabled")
public class UntappdLoginActivity extends AppCompatActivity {

    private static final String TAG = UntappdLoginActivity.class.getSimpleName();
    ProgressBar progressBar;

    @Override
    @JavascriptInterface
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untappd_webview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (HttpDateFormatter.isNetworkAvailable(this)) {


            WebView webview = (WebView) findViewById(R.id.activity_webview);
            progressBar = (ProgressBar) findViewById(R.id.untappdProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }


            final AppPreferences preferences = AppPreferences.getInstance(this);

            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // WebView progress runs from 0 to 100 while the window progress scale runs
                    // from 0 to 10000, so 50 becomes 5000.
                    UntappdLoginActivity.this.setProgress(progress * 100);
                }
            });

            webview.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(WebView view, String url) {

                    // Hides the bar after every page load, not only after the redirect.
                    progressBar.setVisibility(View.INVISIBLE);

                    if (url.contains("http://localhost/#access_token=")) {
                        view.setVisibility(View.INVISIBLE);
                        //  The access token is the part after the '=' in the redirect URL
                        String[] urlParts = url.split(".*=");
                        preferences.setString(preferences.getUntappdAuthTokenKey(), urlParts[1]);
                        view.clearHistory();
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        // The token is also put on the result Intent under untappd_auth for the
                        // calling activity.
                        returnIntent.putExtra("untappd_auth", urlParts[1]);
                        finish();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Resets the bar for each new page, including the redirect.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            webview.loadUrl(CheckInManager.getAuthUrl());

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.requires_network), Toast.LENGTH_LONG).show();
            // No result is set here, so the caller receives the default RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Pressing the Up arrow abandons the login.
            case android.R.id.home:
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }
}
