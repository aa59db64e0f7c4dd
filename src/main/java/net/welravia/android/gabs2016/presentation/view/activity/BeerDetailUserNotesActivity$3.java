package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

/**
 * Connection for the custom tabs service bound in onStart.
 */
class BeerDetailUserNotesActivity$3 extends CustomTabsServiceConnection {

    final BeerDetailUserNotesActivity activity;

    BeerDetailUserNotesActivity$3(BeerDetailUserNotesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // The client is stored for as long as the service stays connected.
        activity.customTabsClient = client;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the next onStart binds again.
        activity.customTabsClient = null;
    }
}
