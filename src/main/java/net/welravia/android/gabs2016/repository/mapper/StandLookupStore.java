/*
 * Forwards StandTokenEntity records to the helper obtained at construction. SaveStandsAsyncTask
 * builds one of these per stand and calls save for that stand's first beer with an id.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.StandTokenEntity;

/**
 * Saves StandTokenEntity records to the stand lookup. Update returns the boolean result of
 * updateFestivalStandLookup unchanged.
 */
public class StandLookupStore {

    private static final String TAG = StandLookupStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public StandLookupStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    /**
     * The long returned is the helper's insert result, passed through as is.
     */
    public long save(StandTokenEntity container) {
        return database.insertFestivalStandLookup(container);
    }

    public boolean update(StandTokenEntity container) {
        return database.updateFestivalStandLookup(container);
    }
}
