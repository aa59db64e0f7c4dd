/*
 * Passes PaddleEntity records to the helper fetched at construction, returning the helper's insert
 * result and delete outcome unchanged.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.PaddleEntity;

/**
 * Stores PaddleEntity records in the paddle lookup. Unlike the other stores, delete calls the
 * helper's delete method rather than an update.
 */
public class PaddleLookupStore {

    private static final String TAG = PaddleLookupStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public PaddleLookupStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    /**
     * The long comes straight from insertFestivalPaddleLookup; this store neither checks it nor
     * retries.
     */
    public long save(PaddleEntity container) {
        return database.insertFestivalPaddleLookup(container);
    }

    public boolean delete(PaddleEntity container) {
        return database.deleteFestivalPaddleLookup(container);
    }
}
