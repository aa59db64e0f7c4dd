/*
 * Keeps the Untappd account entry in step with the stored auth token. When the token key changes,
 * a missing token offers to add an account and disables location use. A present token offers
 * removal and enables location use. Each change swaps in the matching click listener.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PreferencesFragment owner;

    PreferenceChangeListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the auth token key matters; changes to other settings leave the entries untouched.
        if(key.equals(owner.appPreferences.getUntappdAuthTokenKey())) {

            String token = owner.appPreferences.getStringValue(owner.appPreferences.getUntappdAuthTokenKey(), null);

            if(token == null) {

                owner.untappdAuthPreference.setSummary("Add Untappd account");
                owner.untappdAuthPreference.setEnabled(true);
                owner.useLocationPreference.setEnabled(false);
                owner.untappdAuthPreference.setOnPreferenceClickListener(new AddUntappdClickListener(this));

            } else {

                owner.untappdAuthPreference.setSummary("Remove Untappd account");
                owner.untappdAuthPreference.setEnabled(true);
                owner.useLocationPreference.setEnabled(true);
                owner.untappdAuthPreference.setOnPreferenceClickListener(new RemoveUntappdClickListener(this));

            }

        }

    }

}
