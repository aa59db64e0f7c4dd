/*
 * Carries two kinds of result: a whole paddle list from a load, or the id of a newly created
 * paddle.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.Paddle;

import java.util.ArrayList;

/**
 * Passed to PaddleLoader. PaddlePresenter's implementation hides loading before forwarding each
 * result to the view.
 */
public interface PaddleCallback {
    void onPaddlesReceived(ArrayList<Paddle> paddles);

    void onPaddleIdReceived(long paddleId);
}
