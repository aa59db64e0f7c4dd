/*
 * Builds Event objects from database cursors and starts background tasks that load a festival's
 * events, load one event's detail, or save an event's favourite flag. Results flow from each
 * task's callback into whichever view callback the constructor received: loadEvents reports to
 * listView and loadEventDetail to detailView, so each needs an instance built with the matching
 * callback. parseEvent accepts two column naming schemes, trying the event_-prefixed name first
 * and a plain name second, so it works with more than one query shape.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.presentation.view.presenter.EventDetailCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.EventListCallback;
import net.welravia.android.gabs2016.util.VenueHelper;

import java.util.ArrayList;

public class EventRepository {

    /**
     * Tasks read this in their onPreExecute to get the database helper.
     */
    Context context;

    private ArrayList<EventListItem> events;

    EventListCallback listView;

    EventDetailCallback detailView;

    /**
     * Sets neither view callback, so only setEventFavourite can be used on an instance built this
     * way.
     */
    public EventRepository(Context context) {
        this.context = context;
    }

    public EventRepository(Context context, EventDetailCallback detailView) {
        this.context = context;
        if(this.context == null){
            Log.e(TAG, "mContext is null!");
        }
        this.detailView = detailView;
    }

    public EventRepository(Context context, EventListCallback listView) {
        this.context = context;
        this.listView = listView;
    }

    static final String TAG = EventRepository.class.getSimpleName();

    /**
     * Reads the cursor's current row without moving it, so the cursor must already sit on the
     * wanted row; a null cursor yields a new, empty Event.
     */
    public static Event parseEventDetail(Cursor cursor) {
        Event event = new Event();
        if (cursor != null) {
            event = parseEvent(cursor);

            int colIdx = cursor.getColumnIndex("event_description");
            if (colIdx != -1) {
                event.setDescription(cursor.getString(colIdx));
            }
        }
        return event;
    }

    final ArrayList<EventListItem> parseEvents(Cursor cursor) {
        ArrayList<EventListItem> events = new ArrayList<>();
        if (cursor != null) {
            // For an empty cursor the loop body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                events.add(parseEvent(cursor));
                cursor.moveToNext();
            }
        }
        return events;
    }

    private static Event parseEvent(Cursor cursor) {
        Event event = new Event();
        int colIdx = cursor.getColumnIndex("_id");
        if (colIdx != -1) {
            event.setId(cursor.getString(colIdx));
        }
        colIdx = cursor.getColumnIndex("event_title");
        if (colIdx != -1) {
            event.setTitle(cursor.getString(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("title");
            if (colIdx != -1) {
                event.setTitle(cursor.getString(colIdx));
            }
        }
        String standName = "";
        String standNumber = "";
        colIdx = cursor.getColumnIndex("STAND_NUM");
        if (colIdx != -1) {
            // A null stand number clears it to empty, which sends the location down the track
            // branch below.
            if (cursor.isNull(colIdx)) {
                standNumber = "";
                event.setStandNumber("");
            } else {
                // STAND_NAME is read only when STAND_NUM is present and not null.
                standName = cursor.getString(cursor.getColumnIndex("STAND_NAME"));
                standNumber = cursor.getString(colIdx);
                event.setStandNumber(standNumber);
            }
        }
        // Events at a stand show the stand, others show their track's venue
        if (standNumber.length() > 0 && !standNumber.equals("0")) {
            // E.g. stand name "Bar" and number "12" give "Bar (Stand  12)", with two spaces; a
            // number of "0" counts as no stand.
            event.setLocation(standName + " (Stand  " + standNumber + ")");
        } else {
            colIdx = cursor.getColumnIndex("event_track");
            if (colIdx != -1) {
                event.setLocation(VenueHelper.getVenueName(cursor.getInt(colIdx)));
            } else {
                colIdx = cursor.getColumnIndex("track");
                if (colIdx != -1) {
                    event.setLocation(VenueHelper.getVenueName(cursor.getInt(colIdx)));
                }
            }
        }
        colIdx = cursor.getColumnIndex("event_track_name");
        if (colIdx != -1) {
            event.setSubtitle(cursor.getString(colIdx));
        }
        colIdx = cursor.getColumnIndex("event_start_date_time");
        if (colIdx != -1) {
            event.setStartTime(cursor.getLong(colIdx));
            // The stored start time is integer-divided by 1000 before the day lookup, e.g.
            // 1500000000999 becomes 1500000000.
            event.setSession(VenueHelper.getDayForTimestamp(event.getStartTime() / 1000L));
        } else {
            colIdx = cursor.getColumnIndex("start_date_time");
            if (colIdx != -1) {
                event.setStartTime(cursor.getLong(colIdx));
                event.setSession(VenueHelper.getDayForTimestamp(event.getStartTime() / 1000L));
            }
        }
        colIdx = cursor.getColumnIndex("event_num_tokens");
        if (colIdx != -1) {
            event.setNumTokens(cursor.getInt(colIdx));
        }
        colIdx = cursor.getColumnIndex("event_favourite");
        if (colIdx != -1) {
            // Any non-zero value marks the event as a favourite.
            event.setFavourite(cursor.getInt(colIdx) != 0);
        }

        return event;
    }

    public void loadEvents(long mFestivalId) {
        events = new ArrayList<>();
        // The festival id is wrapped in a one-element Long array as the task's params.
        new EventListTask(this, new EventsLoadCallback() {
            @Override
            public void onEventsLoaded(ArrayList<EventListItem> events) {
                listView.onEventsLoaded(events);
            }
        }).execute(new Long[]{mFestivalId});
    }

    public void loadEventDetail(String mId) {
        // Wraps mId in a one-element String array, the layout EventDetailLoadTask reads from index
        // 0.
        new EventDetailLoadTask(this, new EventLoadCallback() {
            @Override
            public void onEventLoaded(Event event) {
                detailView.onEventLoaded(event);
            }
        }).execute(new String[]{mId});
    }

    public void setEventFavourite(String mEventId, boolean mIsFavourite) {
        EventFavouriteTask task = new EventFavouriteTask(this);
        // The item only carries the id and flag into EventFavouriteTask; the call returns at once
        // and reports no result.
        EventListItem favourite = new EventListItem();
        favourite.setId(mEventId);
        favourite.setFavourite(mIsFavourite);
        task.execute(new EventListItem[]{favourite});
    }

}
