package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.StandTokenEntity;

/**
 * Saves StandTokenEntity records to the stand lookup. Delete returns the boolean result of
 * updateFestivalStandLookup unchanged.
 */
public class ScheduleStore {

    private static final String TAG = ScheduleStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public ScheduleStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(StandTokenEntity container) {
        return database.insertFestivalStandLookup(container);
    }

    public boolean delete(StandTokenEntity container) {
        return database.updateFestivalStandLookup(container);
    }
}
