/*
 * Fetches a festival's beer rows, either the whole list or only the beers tied to one food term,
 * turns them into list items through the owning BeerDao and passes them to a BeerListLoadCallback
 * on the main thread. The database helper is fetched in onPreExecute, which AsyncTask runs before
 * doInBackground, so loadBeers finds dataSource set when called from there.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

import java.util.ArrayList;

/**
 * Loads the beer list off the main thread. The params must be a String[] in the layout described on
 * loadBeers. The result is an ArrayList<BeerListItem>.
 */
class BeerListLoadTask extends AsyncTask<String, Void, ArrayList<BeerListItem>> {

    final BeerDao owner;
    GabsDatabaseHelper dataSource;
    BeerListLoadCallback callback;
    ArrayList<BeerListItem> beers;

    public BeerListLoadTask(BeerDao beerDao, BeerListLoadCallback callback) {
        this.owner = beerDao;
        this.callback = callback;
    }

    // params: [0] "Y" flag, [1] festival id, [2] food term id (-1 for none)
    protected ArrayList<BeerListItem> loadBeers(String... params) {

        Cursor c = null;
        try {
            // A non-numeric festival or food term id throws NumberFormatException here; the catch
            // logs it and the cursor stays null.
            long foodTermId = Long.valueOf(params[2]);
            // With a food term chosen, params[0] is ignored; e.g. {"N", "3", "12"} calls
            // fetchFoodTermBeers(12, 3), while {"Y", "3", "-1"} calls fetchBeerList(true, 3).
            if(foodTermId == -1){
                c = dataSource.fetchBeerList(params[0].equals("Y"), Long.valueOf(params[1]));
            } else {
                c = dataSource.fetchFoodTermBeers(foodTermId, Long.valueOf(params[1]));
            }
        } catch (Exception e) {
            Log.e(BeerDao.TAG, " Failed to get all beers from datasource: " + e.getMessage());
        }

        beers = owner.readAllBeers(c);
        return beers;
    }

    protected void deliverBeers(ArrayList<BeerListItem> data) {
        // Called from onPostExecute, so onBeersLoaded runs on the main thread.
        super.onPostExecute(data);
        callback.onBeersLoaded(data);
    }

    @Override
    protected ArrayList<BeerListItem> doInBackground(String... params) {
        return loadBeers(params);
    }

    @Override
    protected void onPostExecute(ArrayList<BeerListItem> o) {
        deliverBeers(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
