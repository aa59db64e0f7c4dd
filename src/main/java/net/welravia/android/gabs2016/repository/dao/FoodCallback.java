/*
 * Callback through which FoodDetailsTask hands a single loaded Food back to FoodLoader.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.Food;

interface FoodCallback {
    void onFoodLoaded(Food food);
}
