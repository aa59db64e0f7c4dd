/*
 * fetchFood builds a FoodLoader with the view's context and the callback set up in the
 * constructor, then asks it for the item's details by id. The callback forwards the result to the
 * view. The presenter holds its view by a strong reference, and a new loader is made for every
 * request.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.presentation.view.activity.FoodDetailView;
import net.welravia.android.gabs2016.repository.dao.FoodLoader;

/**
 * Loads one food item through FoodLoader and passes it to the view's showFood.
 */
public class FoodDetailPresenter {

    // Tag used for debugging
    private static final String TAG = FoodDetailPresenter.class.getSimpleName();

    FoodDetailView view;
    private FoodDetailCallback callback;

    public FoodDetailPresenter(FoodDetailView foodDetailView) {
        this.view = foodDetailView;

        callback = new FoodDetailCallback() {

            @Override
            public void onFoodLoaded(Food food) {
                view.showFood(food);
            }
        };

        if (view == null) {
            Log.e(TAG, "mFoodDetailView is null!");
        }

    }

    private void loadFood(long foodId) {
        FoodLoader dao = new FoodLoader(view.getContext(), callback);
        dao.loadFoodDetails(foodId);
    }

    public void fetchFood(long id) {
        loadFood(id);
    }


}
