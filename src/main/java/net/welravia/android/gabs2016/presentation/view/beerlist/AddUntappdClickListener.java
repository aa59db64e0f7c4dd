/*
 * Opens the Untappd login screen when the account entry is clicked while no token is stored. It
 * reaches the settings fragment through the change listener's owner.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs2016.presentation.view.activity.UntappdLoginActivity;

class AddUntappdClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceChangeListener listener;

    AddUntappdClickListener(PreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Intent intent = new Intent(listener.owner.getActivity(), UntappdLoginActivity.class);
        // Request code 6 is the one PreferencesFragment.onActivityResult checks, so a successful
        // login updates the entry there.
        listener.owner.startActivityForResult(intent, 6);

        return true;

    }

}
