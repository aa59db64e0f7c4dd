/*
 * Fetches one beer's row by id on a worker thread, turns it into notes through the owning BeerDao,
 * and hands the result to a UserNotesLoadCallback on the main thread. onPreExecute must run first
 * because it is where dataSource gets its database helper, and AsyncTask.execute runs it before
 * doInBackground.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Loads a beer's notes off the main thread. The params must be a Long[] with the beer id at index
 * 0. The result is the BeerUserNotes built by readRating.
 */
class BeerDetailLoadTask extends AsyncTask<Long, Void, BeerUserNotes> {

    final BeerDao owner;

    GabsDatabaseHelper dataSource;

    UserNotesLoadCallback callback;

    BeerUserNotes beerDetail;

    public BeerDetailLoadTask(BeerDao dao, UserNotesLoadCallback beerDetailCallback) {
        this.owner = dao;
        this.callback = beerDetailCallback;
    }

    protected BeerUserNotes loadBeerDetail(Long... params) {

        Cursor c = null;
        try {
            c = dataSource.fetchBeer(params[0]);
        } catch (Exception e) {
            Log.e(BeerDao.TAG, " Failed to get details for beer ID " + params[0] + ": " + e.getMessage());
        }
        // If fetchBeer threw, c is still null here and readRating receives null.
        beerDetail = owner.readRating(c);
        return beerDetail;
    }

    protected void deliverBeerDetail(BeerUserNotes data) {
        // Runs from onPostExecute, so the callback fires on the main thread.
        super.onPostExecute(data);
        callback.onUserNotesLoaded(data);
    }

    @Override
    protected BeerUserNotes doInBackground(Long... params) {
        return loadBeerDetail(params);
    }

    @Override
    protected void onPostExecute(BeerUserNotes o) {
        deliverBeerDetail(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
