/*
 * Callback through which the food list tasks return their loaded list to FoodLoader.
 */
package net.welravia.android.gabs2016.repository.dao;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.FoodListItem;

interface FoodListListener {
    void onFoodListLoaded(ArrayList<FoodListItem> foodList);
}
