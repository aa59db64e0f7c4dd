/*
 * Builds the settings screen from an XML resource and wires its Untappd and licence entries.
 * onCreate points the preference manager at the app's preferences file and registers a change
 * listener. It then chooses the account entry's click behaviour from whether a token is stored:
 * login when none is stored, removal when one is. Login results return through onActivityResult
 * with request code 6. Token changes are handled by the change listener, which rewires the entry.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.util.Log;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.AppPreferences;

/**
 * Settings fragment
 */
public class PreferencesFragment extends PreferenceFragment {

    private static final String TAG = PreferencesFragment.class.getSimpleName();

    /**
     * Read by both removal listeners to edit the shared preferences.
     */
    PreferenceManager preferenceManager;
    private Preference licensesPreference;
    // SharedPreferences holds its change listeners weakly, so the fragment keeps this one.
    private PreferenceChangeListener listener;
    private SwitchPreference syncSwitch;
    /**
     * Package-visible so PreferenceChangeListener can update these two entries.
     */
    Preference untappdAuthPreference;
    SwitchPreference useLocationPreference;
    AppPreferences appPreferences = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        // 6 is the request code both login listeners start the login screen with.
        if(requestCode == 6) {
            getActivity();

            if (resultCode == Activity.RESULT_OK) {

                // Sets the same state onCreate gives a stored token, but leaves the entry's click
                // listener as it was.
                untappdAuthPreference.setSummary("Remove Untappd account");

                untappdAuthPreference.setEnabled(true);

                useLocationPreference.setEnabled(true);

            } else {

                Log.w(TAG, "onActivityResult() Untappd auth not completed");

            }

        }

        super.onActivityResult(requestCode, resultCode, resultData);

    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Clear any preferences already on the screen
        PreferenceScreen existingScreen = getPreferenceScreen();

        // Clearing first keeps addPreferencesFromResource from adding the XML entries a second
        // time to a screen that already exists.
        if(existingScreen != null) {

            existingScreen.removeAll();

        }

        // Setup preference manager and register changes listener
        appPreferences = AppPreferences.getInstance(getActivity().getApplicationContext());
        listener = new PreferenceChangeListener(this);
        // The file name is set before addPreferencesFromResource, so the XML entries read and
        // write the app's preferences file instead of the default one.
        getPreferenceManager().setSharedPreferencesName(AppPreferences.getPrefsName());
        preferenceManager = getPreferenceManager();
        preferenceManager.setSharedPreferencesName(AppPreferences.getPrefsName());
        appPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);

        // Setup the base prefs screen
        addPreferencesFromResource(R.xml.preferences);
        final PreferenceScreen shadeBeersPrefs = getPreferenceScreen();

        // Set up preferences where we need to disable until Untappd integration set up
        useLocationPreference = (SwitchPreference) shadeBeersPrefs.findPreference("gabs_untappd_use_location");
        untappdAuthPreference = shadeBeersPrefs.findPreference("gabs_untappd_auth_token");
        // Rekeyed to the token key from AppPreferences, which is the key the change listener
        // compares against.
        untappdAuthPreference.setKey(appPreferences.getUntappdAuthTokenKey());
        syncSwitch = (SwitchPreference) shadeBeersPrefs.findPreference(appPreferences.getCheckUpdatesKey());

        // Setup and register listener for Untappd button
        String token = appPreferences.getStringValue(appPreferences.getUntappdAuthTokenKey(), null);

        if(token != null) {

            untappdAuthPreference.setSummary("Remove Untappd account");
            untappdAuthPreference.setEnabled(true);
            useLocationPreference.setEnabled(true);

            // RemoveUntappdListener deletes the token key; the change listener reacts to that
            // key's change by switching the entry to add mode.
            untappdAuthPreference.setOnPreferenceClickListener(new RemoveUntappdListener(this));

        } else {

            // The summary keeps its XML text here; only location use is disabled until a login.
            useLocationPreference.setEnabled(false);

            // A successful login comes back through onActivityResult with code 6.
            untappdAuthPreference.setOnPreferenceClickListener(new LoginUntappdClickListener(this));

        }

        // Handle licences page
        licensesPreference = shadeBeersPrefs.findPreference("pref_licenses");

        licensesPreference.setOnPreferenceClickListener(new LicenseClickListener(this));

    }
}
