/*
 * Writes one event's favourite flag to the database on a worker thread, reading the id and flag
 * from the EventListItem that EventRepository.setEventFavourite builds. onPreExecute fetches the
 * database helper before doInBackground uses it.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Saves an event's star off the main thread. The params must be an EventListItem[] whose first
 * entry is saved. Nothing is reported back to the repository.
 */
class EventFavouriteTask extends AsyncTask<EventListItem, Void, Boolean> {

    final EventRepository owner;

    GabsDatabaseHelper dataSource;

    Boolean updated;

    public EventFavouriteTask(EventRepository callback) {
        this.owner = callback;
    }

    protected Boolean updateFavourite(EventListItem... params) {
        try {
            // Only getId and isFavourite of the item are used, so a bare item carrying those two
            // values is enough.
            updated = dataSource.setEventFavourite(params[0].getId(), params[0].isFavourite());
        } catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to update favourite for event ID " + params[0].getId() + ": " + e.getMessage());
        }
        // If setEventFavourite threw, updated keeps its previous value, which is null on a fresh
        // task.
        return updated;
    }

    protected void deliverFavourite(Boolean data) {
        super.onPostExecute(data);
    }

    @Override
    protected Boolean doInBackground(EventListItem... params) {
        return updateFavourite(params);
    }

    @Override
    protected void onPostExecute(Boolean o) {
        deliverFavourite(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
