/*
 * Contract for the food detail screen, which receives one Food, description included.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface FoodDetailView extends BaseView {
	void showFood(Food food);
}
