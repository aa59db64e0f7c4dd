package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * View contract for beers and paddles. Location is passed as an int, and openPaddleWithLocation
 * also takes a location filter string.
 */
public interface BeerView extends BaseView {

    void startPickBeer(int sortMode, boolean to_favourites, int mode, int location);

    void openBeerDetail(long beerId);

    void showPaddles(ArrayList<Paddle> paddles);

    void clearBeerFromPaddle(Paddle paddle, int location, long flavourId);

    void setBeerOnPaddle(Paddle paddle, int location, long flavourId, int limit, String locationFilter);
    void onPaddleSaved(long beerId);
}
