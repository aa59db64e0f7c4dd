/*
 * Deletes the stored Untappd token when the account entry is clicked. PreferencesFragment.onCreate
 * attaches it directly when a token already exists.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.preference.Preference;

class RemoveUntappdListener implements Preference.OnPreferenceClickListener {

    final PreferencesFragment owner;

    RemoveUntappdListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        owner.preferenceManager.getSharedPreferences().edit().remove(owner.appPreferences.getUntappdAuthTokenKey()).commit();
        return true;
    }
}
