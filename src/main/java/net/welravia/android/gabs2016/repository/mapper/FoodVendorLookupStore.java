/*
 * Wrapper around the helper fetched at construction. save forwards to the vendor insert and
 * returns its long result, and delete returns the helper's boolean; neither adds checks.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FestivalFoodEntity;

/**
 * Persists FestivalFoodEntity records in the food vendor lookup. Delete is delegated to
 * setFestivalFoodVendorDeleted on the helper.
 */
public class FoodVendorLookupStore {

    private static final String TAG = FoodVendorLookupStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public FoodVendorLookupStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(FestivalFoodEntity container) {
        return database.insertFestivalFoodVendorLookup(container);
    }

    /**
     * The boolean is the helper method's outcome, passed back without being interpreted.
     */
    public boolean delete(FestivalFoodEntity container) {
        return database.setFestivalFoodVendorDeleted(container);
    }
}
