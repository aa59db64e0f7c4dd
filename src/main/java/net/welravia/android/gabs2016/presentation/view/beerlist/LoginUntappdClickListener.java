/*
 * Starts the Untappd login screen for a result when the account entry is clicked.
 * PreferencesFragment.onCreate attaches it only when no token is stored.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.Intent;
import android.preference.Preference;

import net.welravia.android.gabs2016.presentation.view.activity.UntappdLoginActivity;

class LoginUntappdClickListener implements Preference.OnPreferenceClickListener {

    final PreferencesFragment owner;

    LoginUntappdClickListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(owner.getActivity(), UntappdLoginActivity.class);
        // Code 6 matches the check in PreferencesFragment.onActivityResult.
        owner.startActivityForResult(intent, 6);
        return true;
    }
}
