/*
 * Loads one food item, with its description, on a worker thread and delivers it to a FoodCallback
 * on the UI thread. onPreExecute gets the database helper first, doInBackground queries by the
 * food id, FoodLoader turns the cursor into a Food, and onPostExecute passes it on.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

class FoodDetailsTask extends AsyncTask<Long, Void, Food>
{
    Food food;

    GabsDatabaseHelper dataSource;
    final FoodLoader loader;
    FoodCallback listener;

    public FoodDetailsTask(FoodLoader parent, FoodCallback listener)
    {
        this.loader = parent;
        this.listener = listener;
    }

    protected Food fetchFood(Long... id)
    {
        Cursor foodCursor = null;

        try {
            // Only ids[0] is read; if the query throws, the cursor stays null and
            // readFoodWithDescription returns an empty Food rather than null.
            foodCursor = dataSource.fetchFood(id[0]);
        } catch (Exception e) {
            Log.e(FoodLoader.TAG, " Failed to get details for food ID " + id[0] + ": " + e.getMessage());
        }

        food = loader.readFoodWithDescription(foodCursor);
        return food;
    }

    protected void notifyFood(Food food)
    {
        super.onPostExecute(food);
        listener.onFoodLoaded(food);
    }

    @Override
    protected Food doInBackground(Long... ids)
    {
        return fetchFood(ids);
    }

    protected void onPreExecute()
    {
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Food result)
    {
        notifyFood(result);
    }

}
