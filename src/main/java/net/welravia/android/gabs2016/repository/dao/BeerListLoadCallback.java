/*
 * The whole list arrives in one call, not item by item.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.BeerListItem;

import java.util.ArrayList;

/**
 * Receives the beer list from BeerListLoadTask.
 */
interface BeerListLoadCallback {
    void onBeersLoaded(ArrayList<BeerListItem> beerListItems);
}
