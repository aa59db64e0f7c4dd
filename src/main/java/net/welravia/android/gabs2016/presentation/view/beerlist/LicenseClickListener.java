/*
 * Opens the licence screen from the owning settings fragment when the licences entry is clicked.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs2016.presentation.view.activity.AboutLicenceActivity;

class LicenseClickListener implements Preference.OnPreferenceClickListener {

    final PreferencesFragment owner;

    LicenseClickListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent licenceIntent = new Intent(owner.getActivity(), AboutLicenceActivity.class);
        owner.startActivity(licenceIntent);
        // Returning true tells the preference framework the click is handled.
        return true;
    }
}
