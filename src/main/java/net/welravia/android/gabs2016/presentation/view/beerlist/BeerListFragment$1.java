package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;
import android.widget.FrameLayout;

import net.welravia.android.gabs2016.util.AppPreferences;

class BeerListFragment$1 implements View.OnClickListener {
    final BeerListFragment fragment;
    final FrameLayout layout;
    final AppPreferences preferences;

    BeerListFragment$1(BeerListFragment fragment, FrameLayout layout, AppPreferences preferences) {
        this.fragment = fragment;
        this.layout = layout;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // Hides the tip overlay and stores true under the beer tip key, so the flag outlives this
        // fragment.
        layout.setVisibility(View.GONE);
        preferences.setBoolean(AppPreferences.getBeerTipKey(), true);
    }
}
