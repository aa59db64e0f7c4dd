/*
 * Forwards each EventEntity to the helper fetched at construction and returns the helper's long
 * insert result as is.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.EventEntity;

/**
 * Only inserts EventEntity records into the festival event lookup. This store has no delete path.
 */
public class EventLookupStore {

    private static final String TAG = EventLookupStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public EventLookupStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    /**
     * No check or duplicate handling happens here; what a second insert of the same entity does is
     * up to the helper.
     */
    public long save(EventEntity container) {
        return database.insertFestivalEventLookup(container);
    }
}
