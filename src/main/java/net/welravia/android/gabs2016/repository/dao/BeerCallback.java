/*
 * Receives the BeerDetail that BeerLoadTask delivers once its load finishes.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.BeerDetail;

interface BeerCallback {
    void onBeerLoaded(BeerDetail detail);
}
