/*
 * Loads one beer's details for a stand and shows them on a BeerDetailView. fetchBeer builds a
 * BeerDao with the view's context and the callback made in the constructor, then asks it for the
 * beer by stand id and beer id. When the DAO reports the beer, the callback hides the loading
 * indicator and passes the beer to showBeerDetail.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailView;
import net.welravia.android.gabs2016.repository.dao.BeerDao;

public class BeerDetailPresenter {

    // Tag used for debugging
    private static final String TAG = BeerDetailPresenter.class.getSimpleName();
    BeerDetailView view;

    public BeerDetailPresenter(BeerDetailView beerDetailView) {
        this.view = beerDetailView;

        callback = new BeerDetailCallback() {

            @Override
            public void onBeerLoaded(BeerDetail beer) {
                // hide progressbar
                hideProgress();
                view.showBeerDetail(beer);

            }
        };

        if(view == null) {
             Log.e(TAG, "mBeerDetailView is null!");
        }

    }

    private BeerDetailCallback callback;

    final void hideProgress() {
        view.hideLoading();
    }

    private void loadBeer(long standId, long beerId) {
        BeerDao dao = new BeerDao(view.getContext(), callback);
        dao.loadBeersForStand(standId, beerId);
    }

    public void fetchBeer(long standId, long beerId) {
        loadBeer(standId, beerId);
    }
}
