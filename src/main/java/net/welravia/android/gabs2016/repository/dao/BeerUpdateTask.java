package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Saves a beer's notes off the main thread. The params must be a BeerUserNotes[] whose first entry
 * is saved. No callback exists, so the caller never learns the outcome.
 */
class BeerUpdateTask extends AsyncTask<BeerUserNotes, Void, Boolean> {

    final BeerDao owner;

    GabsDatabaseHelper dataSource;

    Boolean updated;

    public BeerUpdateTask(BeerDao dao) {
        this.owner = dao;
    }

    protected Boolean updateNotes(BeerUserNotes... params) {
        try {
            // If this throws, updated stays null, so the task's result is null rather than false.
            updated = dataSource.updateBeerUserNotes(params[0]);
        } catch (Exception e) {
            Log.e(BeerDao.TAG, " Failed to update notes/rating for beer ID " + params[0].getId() + ": " + e.getMessage());
        }
        return updated;
    }

    protected void deliverUpdate(Boolean data) {
        super.onPostExecute(data);
    }

    @Override
    protected Boolean doInBackground(BeerUserNotes... params) {
        return updateNotes(params);
    }

    @Override
    protected void onPostExecute(Boolean o) {
        deliverUpdate(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
