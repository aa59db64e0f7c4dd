/*
 * Thin wrapper that fetches the database helper once at construction and forwards each
 * BeerTokenEntity unchanged; callers get the helper's insert and update results back as is, with
 * no checks or retries here.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;

/**
 * Saves BeerTokenEntity records with the helper's festival drinks lookup insert, and updates them
 * through the matching update call.
 */
public class DrinksLookupStore {

    private static final String TAG = DrinksLookupStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    /**
     * The store keeps only the helper returned for this context, not the context itself.
     */
    public DrinksLookupStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(BeerTokenEntity container) {
        return database.insertFestivalDrinksLookup(container);
    }

    public boolean update(BeerTokenEntity container) {
        return database.updateFestivalDrinksLookup(container);
    }
}
