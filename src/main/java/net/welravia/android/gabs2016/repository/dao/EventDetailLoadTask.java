/*
 * Looks up one event by its string id on a worker thread, converts the row with
 * EventRepository.parseEventDetail, then hands the Event to an EventLoadCallback on the main
 * thread. The database helper comes from the owning repository's context in onPreExecute, which
 * runs before doInBackground.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * Loads one event off the main thread. The params must be a String[] with the event id at index 0.
 * The result is an Event.
 */
class EventDetailLoadTask extends AsyncTask<String, Void, Event> {

    final EventRepository owner;

    GabsDatabaseHelper dataSource;
    EventLoadCallback callback;

    Event eventDetail;

    public EventDetailLoadTask(EventRepository callback, EventLoadCallback eventDetailCallback) {
        this.owner = callback;
        this.callback = eventDetailCallback;
    }

    protected Event loadEventDetail(String... params) {

        Cursor c = null;
        try {
            c = dataSource.fetchEventDetails(params[0]);
        } catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to get details for event ID " + params[0] + ": " + e.getMessage());
        }
        // When fetchEventDetails threw, c is null and parseEventDetail returns a new, unfilled
        // Event, so the callback gets an empty Event rather than null.
        eventDetail = EventRepository.parseEventDetail(c);
        return eventDetail;
    }

    protected void deliverEventDetail(Event event) {
        super.onPostExecute(event);
        // Runs on the main thread via onPostExecute.
        callback.onEventLoaded(event);
    }

    @Override
    protected Event doInBackground(String... params) {
        return loadEventDetail(params);
    }

    @Override
    protected void onPostExecute(Event o) {
        deliverEventDetail(o);
    }

    @Override
    protected void onPreExecute() {
        dataSource = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
