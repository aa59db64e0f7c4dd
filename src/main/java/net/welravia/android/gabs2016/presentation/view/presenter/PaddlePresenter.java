/*
 * Presenter for the paddle list that turns view requests into PaddleLoader calls and loader
 * results into view calls. Loads and saves follow one order: show the loading indicator, start a
 * new PaddleLoader with the shared listener, then let the listener hide loading and pass on the
 * result. syncPaddles differs: it writes through its own loader, with no listener and no
 * indicator. Every method calls view.get() directly, so a live view must be attached when it runs.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.content.Context;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.beerlist.PaddleListView;
import net.welravia.android.gabs2016.repository.dao.PaddleLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Sits between a PaddleListView and PaddleLoader. It shows the loading indicator before each load or
 * create, and its callback hides it again before passing results to the view.
 */
public class PaddlePresenter {
    private final static String TAG = PaddlePresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive. setView replaces it when a new
     * view attaches.
     */
    WeakReference<PaddleListView> view;
    private PaddleCallback listener;

    public PaddlePresenter(PaddleListView view) {
        this.view = new WeakReference<>(view);

        // Created once. It reads PaddlePresenter.this.view when a result arrives, so after setView
        // results go to the newest view.
        this.listener = new PaddleCallback() {

            @Override
            public void onPaddlesReceived(ArrayList<Paddle> paddles) {
                // Hiding comes first, so the view gets results with the indicator already gone.
                hideLoading();
                PaddlePresenter.this.view.get().showPaddles(paddles);
            }

            @Override
            public void onPaddleIdReceived(long id) {
                hideLoading();
                PaddlePresenter.this.view.get().onPaddleSaved(id);
            }

        };
    }

    private void showLoading() {
        view.get().showLoading();
    }

    final void hideLoading() {
        view.get().hideLoading();
    }

    private void loadPaddles(int festivalId) {
        showLoading();
        // festivalId is given both to the loader's constructor and to loadPaddles.
        new PaddleLoader(view.get().getContext(), listener, festivalId).loadPaddles(festivalId);
    }

    public void requestPaddles(int festivalId) {
        loadPaddles(festivalId);
    }

    public void startPickBeer(int festivalId, int paddlePosition, int beerPosition) {
        // The true argument is the same on every call from here.
        view.get().startPickBeer(festivalId, true, paddlePosition, beerPosition);
    }

    public void showBeer(long id) {
        // Only passes the id on; opening the detail is the view's job.
        view.get().openBeerDetail(id);
    }

    // Writes modified paddles back and removes the ones marked as deleted
    public void syncPaddles(Context context, ArrayList<Paddle> paddles, int festivalId) {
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

    public void savePaddle(Paddle paddle, int festivalId) {
        showLoading();
        // The new paddle's id comes back through onPaddleIdReceived, which ends in the view's
        // onPaddleSaved.
        new PaddleLoader(view.get().getContext(), listener, festivalId).createPaddle(paddle);
    }

    public void clearBeerFromPaddle(Paddle paddle, int location, long beerId) {
        // clearBeerFromPaddle and setBeerOnPaddle pass their arguments straight to the view
        // without touching the loader.
        view.get().clearBeerFromPaddle(paddle, location, beerId);
    }

    public void setBeerOnPaddle(Paddle paddle, int location, long beerId, int beerNum, String title) {
        view.get().setBeerOnPaddle(paddle, location, beerId, beerNum, title);
    }

    public void setView(PaddleListView view) {
        // Replaces the reference, so the old view is no longer called.
        this.view = new WeakReference<>(view);
    }
}
