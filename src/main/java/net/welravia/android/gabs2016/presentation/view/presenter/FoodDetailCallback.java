/*
 * Delivers one loaded Food back to FoodDetailPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.Food;

public interface FoodDetailCallback {

    void onFoodLoaded(Food food);
}
