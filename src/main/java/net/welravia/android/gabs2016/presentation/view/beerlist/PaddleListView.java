/*
 * The paddle screen both shows paddles and carries out paddle edits. PaddlePresenter forwards beer
 * placement and removal here unchanged, and onPaddleSaved receives the id that a save produced.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * View contract for the paddle list. Location is passed as an int.
 */
public interface PaddleListView extends BaseView {

    void startPickBeer(int location, boolean onPaddle, int paddlePosition, int beerPosition);

    void openBeerDetail(long beerId);

    void showPaddles(ArrayList<Paddle> paddles);

    void clearBeerFromPaddle(Paddle paddle, int location, long beerId);

    void setBeerOnPaddle(Paddle paddle, int location, long beerId, int beerNum, String title);
    void onPaddleSaved(long paddleId);
}
