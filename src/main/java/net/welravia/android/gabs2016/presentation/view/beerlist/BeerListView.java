/*
 * Besides showing a whole list, the view receives taps as both the beer and the image view that
 * was tapped.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * View contract for showing beers and reacting to a tap on one beer.
 */
public interface BeerListView extends BaseView {
    void showBeers(ArrayList<BeerListItem> beers);

    void onBeerClick(BeerListItem beer, View imageView);
}
