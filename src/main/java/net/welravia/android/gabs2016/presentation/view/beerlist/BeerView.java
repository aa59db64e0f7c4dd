package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * View contract for beers and paddles. Location is passed as an int, and openPaddleWithLocation
 * also takes a location filter string.
 */
public interface BeerView extends BaseView {

    void showBeerList(int sortMode, boolean to_favourites, int mode, int location);

    void showBeer(long beerId);

    void showPaddles(ArrayList<Paddle> paddles);

    void openPaddle(Paddle paddle, int location, long flavourId);

    void openPaddleWithLocation(Paddle paddle, int location, long flavourId, int limit, String locationFilter);
    void removeBeer(long beerId);
}
