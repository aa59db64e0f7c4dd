/*
 * Loads beers for a BeerListView, which it holds only through a WeakReference so that the
 * presenter doesn't keep the view alive. loadBeers shows progress, then fetchBeers builds a
 * BeerDao with the view's context and the callback and calls updateBeerFlags with the force flag,
 * flavour and id. The callback passes the result to showBeers. setView swaps in a new view after
 * recreation, and clicks are forwarded to the view's onBeerClick.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerListView;
import net.welravia.android.gabs2016.repository.dao.BeerDao;

public class BeerListPresenter {

    // Tag used for debugging
    private static final String TAG = BeerListPresenter.class.getSimpleName();

    WeakReference<BeerListView> view;
    private BeerListCallback callback;


    /**
     * Constructor
     */
    public BeerListPresenter(BeerListView beerListView) {

        this.view = new WeakReference<>(beerListView);

        // create callback responses
        callback = new BeerListCallback() {

            @Override
            public void onBeersLoaded(ArrayList<BeerListItem> beers) {
                view.get().showBeers(beers);
            }
        };
    }

    private void showProgress() {

        // A collected view is skipped here, so no progress is shown for it.
        if (view != null && view.get() != null) {
            view.get().showLoading();
        }
    }

    private void refreshBeers(boolean forceRefresh, int flavour, long id) {
        showProgress();
        fetchBeers(forceRefresh, flavour, id);
    }

    private void fetchBeers(boolean forceRefresh, int flavour, long id) {

        // If the view has been collected or has no context, nothing is loaded and only an error is
        // logged, so the view gets no showBeers call.
        if (view.get() == null) {
            Log.e(TAG, "getBeerList() mBeerListView is null");
            return;
        } else if (view.get().getContext() == null) {
            Log.e(TAG, "getBeerList getContext() is null");
            return;
        }

        BeerDao dao = new BeerDao(view.get().getContext(), callback);
        dao.updateBeerFlags(forceRefresh, flavour, id);
    }


    public void onBeerClick(BeerListItem beer, View views) {
        view.get().onBeerClick(beer, views);
    }

    public void setView(BeerListView beerListView) {
        this.view = new WeakReference<>(beerListView);
    }

    public void loadBeers(boolean forceRefresh, int flavour, long id) {
        refreshBeers(forceRefresh, flavour, id);
    }
}
