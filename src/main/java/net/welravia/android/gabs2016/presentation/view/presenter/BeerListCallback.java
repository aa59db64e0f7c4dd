/*
 * Delivers the loaded list of beers back to BeerListPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerListItem;

public interface BeerListCallback {

    void onBeersLoaded(ArrayList<BeerListItem> beers);
}
