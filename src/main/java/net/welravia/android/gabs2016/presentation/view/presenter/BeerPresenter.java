package net.welravia.android.gabs2016.presentation.view.presenter;

import android.content.Context;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerView;
import net.welravia.android.gabs2016.repository.dao.PaddleLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Sits between a BeerView and PaddleLoader. It shows the loading indicator before each load or
 * create, and its callback hides it again before passing results to the view.
 */
public class BeerPresenter {
    private final static String TAG = BeerPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive. setView replaces it when a new
     * view attaches.
     */
    WeakReference<BeerView> view;
    private BeerCallback listener;

    public BeerPresenter(BeerView view) {
        this.view = new WeakReference<>(view);

        this.listener = new BeerCallback() {

            @Override
            public void onBeersReceived(ArrayList<Paddle> paddles) {
                // Hiding comes first, so the view gets results with the indicator already gone.
                hideLoading();
                BeerPresenter.this.view.get().showPaddles(paddles);
            }

            @Override
            public void onBeerIdReceived(long id) {
                hideLoading();
                BeerPresenter.this.view.get().onPaddleSaved(id);
            }

        };
    }

    private void showLoading() {
        view.get().showLoading();
    }

    final void hideLoading() {
        view.get().hideLoading();
    }

    private void loadBeer(int festivalId) {
        showLoading();
        new PaddleLoader(view.get().getContext(), listener, festivalId).loadPaddles(festivalId);
    }

    public void requestBeer(int festivalId) {
        loadBeer(festivalId);
    }

    public void updateRating(int festivalId, int num, int rating) {
        // The true argument is the same on every call from here.
        view.get().startPickBeer(festivalId, true, num, rating);
    }

    public void showBeer(long id) {
        view.get().openBeerDetail(id);
    }

    // Writes modified paddles back and removes the ones marked as deleted
    public void syncBeers(Context context, ArrayList<Paddle> paddles, int festivalId) {
        // No listener is passed here, so these writes lead to no callback and no loading state.
        PaddleLoader paddleLoader = new PaddleLoader(context, festivalId);
        for (Paddle paddle : paddles) {
            // Deleted is checked first, so a paddle that is both modified and deleted gets
            // deleted. Paddles with neither flag are skipped.
            if (paddle.isDeleted()) {
                paddleLoader.deletePaddle(paddle);
            } else if (paddle.isModified()) {
                paddleLoader.updatePaddle(paddle, festivalId);
            }
        }
    }

    public void saveBeer(Paddle paddle, int festivalId) {
        showLoading();
        new PaddleLoader(view.get().getContext(), listener, festivalId).createPaddle(paddle);
    }

    public void showBeerStatus(Paddle paddle, int festivalId, long metadataSync) {
        view.get().clearBeerFromPaddle(paddle, festivalId, metadataSync);
    }

    public void showBeerNote(Paddle paddle, int festivalId, long standId, int position, String note) {
        view.get().setBeerOnPaddle(paddle, festivalId, standId, position, note);
    }

    public void setView(BeerView view) {
        this.view = new WeakReference<>(view);
    }
}
