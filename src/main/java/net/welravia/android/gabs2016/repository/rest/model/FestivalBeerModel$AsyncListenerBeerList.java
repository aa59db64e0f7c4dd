package net.welravia.android.gabs2016.repository.rest.model;

import java.util.List;

/**
 * The fetch task calls one of these per response. The update method is used whenever the update
 * flag is set.
 */
interface AsyncListenerBeerList {
    void	failure();
    void	saveBeerList(List<FestivalBeer> beerList);
    void	updateBeerList(List<FestivalBeer> beerList, String timeStamp);
}
