/*
 * Fetches one beer's full details on a worker thread from two Long values, converts the row
 * through the owning BeerDao, and returns the BeerDetail to a BeerCallback on the main thread.
 * dataSource is only assigned in onPreExecute, which AsyncTask runs before doInBackground.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Loads one beer off the main thread. The params must be a Long[] with at least two values, both
 * passed to fetchBeerDetails. The result is a BeerDetail.
 */
class BeerLoadTask extends AsyncTask<Long, Void, BeerDetail> {

    final BeerDao owner;

    GabsDatabaseHelper dataSource;

    BeerCallback callback;

    BeerDetail beer;

    public BeerLoadTask(BeerDao dao, BeerCallback beerCallback) {
        this.owner = dao;
        this.callback = beerCallback;
    }

    protected BeerDetail loadBeer(Long... params) {

        Cursor c = null;
        try {
            // A one-element params array throws here, inside the try, so the failure is logged and
            // readBeerDetails receives a null cursor.
            c = dataSource.fetchBeerDetails(params[0], params[1]);
        } catch (Exception e) {
            Log.e(BeerDao.TAG, " Failed to get details for beer ID " + params[0] + ": " + e.getMessage());
        }
        beer = owner.readBeerDetails(c);
        return beer;
    }

    protected void deliverBeer(BeerDetail data) {
        // Called from onPostExecute, so onBeerLoaded runs on the main thread.
        super.onPostExecute(data);
        callback.onBeerLoaded(data);
    }

    @Override
    protected BeerDetail doInBackground(Long... params) {
        return loadBeer(params);
    }

    @Override
    protected void onPostExecute(BeerDetail o) {
        deliverBeer(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
