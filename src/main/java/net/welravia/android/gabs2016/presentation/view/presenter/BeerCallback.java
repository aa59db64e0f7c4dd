package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.Paddle;

import java.util.ArrayList;

/**
 * Passed to PaddleLoader. BeerPresenter's implementation hides loading before forwarding each
 * result to the view.
 */
public interface BeerCallback {
    void onBeersReceived(ArrayList<Paddle> paddles);

    void onBeerIdReceived(long paddleId);
}
