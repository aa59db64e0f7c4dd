/*
 * Loads the list of events for one festival off the UI thread and hands it to an
 * EventsLoadCallback. onPreExecute gets the database helper on the UI thread before doInBackground
 * runs the query on a worker thread. The owning EventRepository parses the cursor, and
 * onPostExecute delivers the list back on the UI thread. dataSource is therefore set only once
 * execute has started the task.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

class EventListTask extends AsyncTask<Long, Void, ArrayList<EventListItem>>
{
    ArrayList<EventListItem> events;

    GabsDatabaseHelper dataSource;
    final EventRepository loader;
    EventsLoadCallback listener;

    public EventListTask(EventRepository parent, EventsLoadCallback listener)
    {
        this.loader = parent;
        this.listener = listener;
    }

    protected ArrayList<EventListItem> fetchEvents(Long... id)
    {
        Cursor eventCursor = null;

        try {
            // Only ids[0] is used, as the festival id; a failed query is logged and leaves the
            // cursor null, which is still passed to parseEvents.
            eventCursor = dataSource.fetchFestivalEvents(id[0]);
        } catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to get all events from datasource: " + e.getMessage());
        }

        events = loader.parseEvents(eventCursor);
        // Closed only after parsing, because parseEvents reads rows from the open cursor.
        if (eventCursor != null) eventCursor.close();
        return events;
    }

    protected void notifyEvents(ArrayList<EventListItem> events)
    {
        super.onPostExecute(events);
        listener.onEventsLoaded(events);
    }

    @Override
    protected ArrayList<EventListItem> doInBackground(Long... ids)
    {
        return fetchEvents(ids);
    }

    protected void onPreExecute()
    {
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<EventListItem> result)
    {
        notifyEvents(result);
    }


}
