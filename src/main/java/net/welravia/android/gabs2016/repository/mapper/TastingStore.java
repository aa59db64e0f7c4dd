package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.EventEntity;

/**
 * Only inserts EventEntity records into the festival event lookup. This store has no delete path.
 */
public class TastingStore {

    private static final String TAG = TastingStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public TastingStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(EventEntity container) {
        return database.insertFestivalEventLookup(container);
    }
}
