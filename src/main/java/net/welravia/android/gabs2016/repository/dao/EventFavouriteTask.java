package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Raw AsyncTask. The params must be an EventListItem[] whose first entry is saved. Nothing is
 * reported back to the repository.
 */
class EventFavouriteTask extends AsyncTask {

    final EventRepository owner;

    GabsDatabaseHelper dataSource;

    Boolean updated;

    public EventFavouriteTask(EventRepository callback) {
        this.owner = callback;
    }

    protected Boolean updateFavourite(EventListItem... params) {
        try {
            // If this throws, updated stays null, so the task's result is null rather than false.
            updated = dataSource.setEventFavourite(params[0].getId(), params[0].isFavourite());
        } catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to update favourite for event ID " + params[0].getId() + ": " + e.getMessage());
        }
        return updated;
    }

    protected void deliverFavourite(Boolean data) {
        super.onPostExecute(data);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean success = updateFavourite((EventListItem[])params);

        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverFavourite((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
