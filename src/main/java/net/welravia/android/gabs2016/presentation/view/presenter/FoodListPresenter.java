/*
 * Loads food lists for a FoodListView held by WeakReference, either all foods in a given order or
 * the foods of one event. selectFoods and selectFoodsFrom first show progress, then build a
 * FoodLoader with the view's context and the callback and call loadFoods or loadFoodsForEvent. The
 * callback drops the result with a log line if the view has been collected, otherwise it passes
 * the list to showFoods. setView rebinds the presenter to a recreated view, and displayFood
 * forwards a chosen item to openFoodDetail.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs2016.model.FoodListItem;
import net.welravia.android.gabs2016.presentation.view.beerlist.FoodListView;
import net.welravia.android.gabs2016.repository.dao.FoodLoader;

public class FoodListPresenter {

    // Tag used for debugging
    static final String TAG = FoodListPresenter.class.getSimpleName();

    WeakReference<FoodListView> view;
    private FoodListCallback callback;

    /**
     * Constructor
     */
    public FoodListPresenter(FoodListView foodListView) {

        this.view = new WeakReference<>(foodListView);

        // create callback responses
        callback = new FoodListCallback() {

            @Override
            public void onFoodsLoaded(ArrayList<FoodListItem> foods) {
                // The view can be collected between the request and the result, so the check is
                // made at delivery time.
                if (view.get() == null) {
                    Log.e(TAG, "setFoodList mFoodListView is null");
                    return;
                }

                view.get().showFoods(foods);
            }
        };

    }

    private void showProgress() {
        if (view != null && view.get() != null) {
            view.get().showLoading();
        }
    }

    private void refreshFoods(int orderBy) {
        showProgress();
        loadFoods(orderBy);
    }

    private void refreshFoodsFrom(int orderBy, long eventId) {
        showProgress();
        fetchFoodsFrom(orderBy, eventId);
    }

    private void loadFoods(int orderBy) {
        // The context is read here without a check, so the view must still exist when a refresh
        // starts.
        FoodLoader dao = new FoodLoader(view.get().getContext(), callback);
        dao.loadFoods(orderBy);
    }

    private void fetchFoodsFrom(int orderBy, long eventId) {

        if (view == null)
            Log.e(TAG, "getFoodList mFoodListView is null");
        else if (view.get().getContext() == null)
            Log.e(TAG, "getFoodList getContext() is null");

        FoodLoader dao = new FoodLoader(view.get().getContext(), callback);
        // orderBy is passed through unchanged alongside the event id; the loader decides how both
        // are applied.
        dao.loadFoodsForEvent(orderBy, eventId);
    }

    public void selectFoods(int orderBy) {
        refreshFoods(orderBy);
    }

    public void selectFoodsFrom(int orderBy, long eventId) {
        refreshFoodsFrom(orderBy, eventId);
    }

    public void displayFood(FoodListItem item) {
        view.get().openFoodDetail(item);
    }

    public void setView(FoodListView foodListView) {
        this.view = new WeakReference<>(foodListView);
    }
}
