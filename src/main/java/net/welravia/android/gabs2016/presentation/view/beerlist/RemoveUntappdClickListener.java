/*
 * Deletes the stored Untappd token when the account entry is clicked after
 * PreferenceChangeListener has switched it to removal. commit writes the change before true is
 * returned.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.preference.Preference;

class RemoveUntappdClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceChangeListener listener;

    RemoveUntappdClickListener(PreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        listener.owner.preferenceManager.getSharedPreferences().edit().remove(listener.owner.appPreferences.getUntappdAuthTokenKey()).commit();
        return true;

    }

}
