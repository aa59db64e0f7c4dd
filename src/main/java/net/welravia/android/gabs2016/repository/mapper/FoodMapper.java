/*
 * Converts a REST food item into a FoodEntity and writes it through the shared database helper,
 * inserting with save or overwriting with update. toEntity copies the id and cost unconditionally
 * and the dish fields only when present. It folds the dietary labels into one string built with a
 * comma separator.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FoodEntity;
import net.welravia.android.gabs2016.repository.rest.entity.Food;

public class FoodMapper {

    private static final String TAG = FoodMapper.class.getSimpleName();
    private GabsDatabaseHelper database;

    public FoodMapper(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(FoodEntity food) {
        return database.insertFood(food);
    }

    public FoodEntity toEntity(Food food) {
        FoodEntity entity = new FoodEntity();

        // The id and the cost are unboxed without a null check. The cost is stored in the rating
        // field as a float.
        entity.setId(food.getId()
                .intValue());
        // getCost() gives 0 for a dish with no cost.
        entity.setRating(food.getCost()
                .floatValue());
        if (food.getDishDietary() != null) {
            // An empty label list leaves the dietary field as an empty string, while a null list
            // leaves it at the entity's default.
            String dietary = "";
            for (String label : food.getDishDietary()) {
                dietary = VenueHelper.joinNonEmpty(dietary, ",", label);
            }
            entity.setDietary(dietary);
        }
        if (food.getDishName() != null) {
            entity.setName(food.getDishName());
        }
        if (food.getDishDescription() != null) {
            entity.setDescription(food.getDishDescription());
        }
        if (food.getDishType() != null) {
            // The dish type is stored as the dietary codes, separately from the joined dietary
            // labels.
            entity.setDietaryCodes(food.getDishType());
        }

        return entity;
    }

    /**
     * Delegated to updateFood.
     */
    public boolean update(FoodEntity entity) {
        return database.updateFood(entity);
    }
}
