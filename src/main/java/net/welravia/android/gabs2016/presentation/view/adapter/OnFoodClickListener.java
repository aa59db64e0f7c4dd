/*
 * Reports a tapped row view with its item; FoodListAdapter uses FoodListItem as Food.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.view.View;

public interface OnFoodClickListener<Food> {
    void onItemClick(View v, Food item);
}
