/*
 * Shows a portrait-locked screen whose action bar title is the licences preference label and whose
 * one text view shows the licences string resource.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

/**
 * Activity showing the licence details
 */
public class AboutLicenceActivity extends AppCompatActivity {

    private static final String TAG = AboutLicenceActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_licence);

        // Lock screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().setTitle(getResources().getString(R.string.pref_licenses));

        // Html.fromHtml reads the string resource as markup, so its tags become formatting instead
        // of appearing as raw text.
        TextView textView = (TextView) findViewById(R.id.licences);
        //noinspection deprecation
        textView.setText(Html.fromHtml(getString(R.string.licences)));
    }
}
