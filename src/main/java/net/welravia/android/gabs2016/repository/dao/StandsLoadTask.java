/*
 * Fetches a festival's stand rows on a worker thread, turns them into list entries with the owning
 * StandRepository, closes the cursor and passes the list to a StandsCallback on the main thread.
 * onPreExecute sets dataSource, which loadStands needs, and AsyncTask runs it before
 * doInBackground.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.StandListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

import java.util.ArrayList;

/**
 * Loads the stand list off the main thread. The params must be a Long[] with the festival id at
 * index 0. The result is an ArrayList<StandListItem>.
 */
class StandsLoadTask extends AsyncTask<Long, Void, ArrayList<StandListItem>> {

    final StandRepository owner;

    GabsDatabaseHelper dataSource;

    StandsCallback callback;

    ArrayList<StandListItem> stands;

    public StandsLoadTask(StandRepository callback, StandsCallback standsCallback) {
        this.owner = callback;
        this.callback = standsCallback;
    }

    protected ArrayList<StandListItem> loadStands(Long... params) {

        Cursor c = null;
        try {
            c = dataSource.fetchFestivalStands(params[0]);
        } catch (Exception e) {
            Log.e(StandRepository.TAG, " Failed to get all stands from datasource: " + e.getMessage());
        }
        // If fetchFestivalStands threw, c is null and parseStands returns an empty list, so the
        // callback still gets a list.
        stands = owner.parseStands(c);
        // Closed only after parseStands has read every row.
        if (c != null) c.close();
        return stands;
    }

    protected void deliverStands(ArrayList<StandListItem> data) {
        super.onPostExecute(data);
        callback.onStandsLoaded(data);
    }

    @Override
    protected ArrayList<StandListItem> doInBackground(Long... params) {
        return loadStands(params);
    }

    @Override
    protected void onPostExecute(ArrayList<StandListItem> o) {
        deliverStands(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        // This empty list is replaced by the result of loadStands.
        stands = new ArrayList<>();
        super.onPreExecute();
    }
}
