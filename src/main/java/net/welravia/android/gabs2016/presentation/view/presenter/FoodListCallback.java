/*
 * Delivers the loaded list of food items back to FoodListPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.FoodListItem;

public interface FoodListCallback {

    void onFoodsLoaded(ArrayList<FoodListItem> foods);
}
