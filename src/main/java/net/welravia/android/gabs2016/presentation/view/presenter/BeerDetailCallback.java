/*
 * Delivers one loaded BeerDetail back to the presenter that requested it.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.BeerDetail;

public interface BeerDetailCallback {

    void onBeerLoaded(BeerDetail beer);
}
