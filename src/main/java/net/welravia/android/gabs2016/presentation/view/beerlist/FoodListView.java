/*
 * Callbacks the food list view offers: showFoods receives the loaded foods and openFoodDetail
 * opens the given vendor's detail.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.FoodListItem;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface FoodListView extends BaseView {

    void showFoods(ArrayList<FoodListItem> foods);

    void openFoodDetail(FoodListItem foodVendor);
}
