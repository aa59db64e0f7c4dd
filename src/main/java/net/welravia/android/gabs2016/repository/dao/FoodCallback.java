package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.Food2;

interface FoodCallback {
    void onFoodLoaded(Food2 food);
}
