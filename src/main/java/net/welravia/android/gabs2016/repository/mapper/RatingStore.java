package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;

/**
 * Saves BeerTokenEntity records with the helper's festival drinks lookup insert. Delete goes
 * through the matching update call.
 */
public class RatingStore  {

    private static final String TAG = RatingStore.class.getSimpleName();
    private GabsDatabaseHelper database;

    public RatingStore(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(BeerTokenEntity container) {
        return database.insertFestivalDrinksLookup(container);
    }

    public boolean delete(BeerTokenEntity container) {
        return database.updateFestivalDrinksLookup(container);
    }
}
