package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Stand2;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

import java.util.ArrayList;

/**
 * Raw AsyncTask. The params must be a Long[] with the festival id at index 0. The result is an
 * ArrayList<Stand2>, and the casts below depend on both.
 */
class StandsLoadTask extends AsyncTask {

    final StandRepository owner;

    GabsDatabaseHelper dataSource;

    StandsCallback callback;

    ArrayList<Stand2> stands;

    public StandsLoadTask(StandRepository callback, StandsCallback standsCallback) {
        this.owner = callback;
        this.callback = standsCallback;
    }

    protected ArrayList<Stand2> loadStands(Long... params) {

        Cursor c = null;
        try {
            // If the fetch throws, the cursor stays null and parseStands returns an empty list, so
            // the callback still fires.
            c = dataSource.fetchFestivalStands(params[0]);
        } catch (Exception e) {
            Log.e(StandRepository.TAG, " Failed to get all stands from datasource: " + e.getMessage());
        }
        stands = owner.parseStands(c);
        if (c != null) c.close();
        return stands;
    }

    protected void deliverStands(ArrayList<Stand2> data) {
        super.onPostExecute(data);
        callback.onStandsLoaded(data);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        ArrayList<Stand2> stands = loadStands((Long[])params);

        return stands;
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverStands((ArrayList<Stand2>)o);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs before doInBackground, so dataSource is always set before loadStands
        // uses it.
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        stands = new ArrayList<>();
        super.onPreExecute();
    }
}
