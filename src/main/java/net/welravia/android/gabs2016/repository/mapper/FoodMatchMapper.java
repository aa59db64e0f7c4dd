/*
 * Converts a REST food match term into a FoodTermEntity and inserts it through the shared database
 * helper. This class has no update method, so save is its only write.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FoodTermEntity;
import net.welravia.android.gabs2016.repository.rest.model.FoodMatch;

/**
 * Maps food match terms to FoodTermEntity records that are saved with insertFoodTerm.
 */
public class FoodMatchMapper {

    private static final String TAG = FoodMatchMapper.class.getSimpleName();
    private GabsDatabaseHelper database;
    private Context context;

    public FoodMatchMapper(Context context) {
        this.context = context;
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(FoodTermEntity foodTerm) {
        return database.insertFoodTerm(foodTerm);
    }

    public FoodTermEntity toEntity(FoodMatch foodMatch) {
        FoodTermEntity entity = new FoodTermEntity();

        // Only the term id and name are kept. A null term id throws NullPointerException, while a
        // null name passes through.
        entity.setId(foodMatch.getTermId()
                .intValue());
        entity.setName(foodMatch.getTermName());

        return entity;
    }
}
