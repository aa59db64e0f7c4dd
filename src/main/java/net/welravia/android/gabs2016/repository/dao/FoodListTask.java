/*
 * Loads every food of one festival on a worker thread and delivers the list through a
 * FoodListListener on the UI thread. onPreExecute must run first to set dataSource, and
 * doInBackground then queries by festival id. FoodLoader.readFoods turns the rows into list items,
 * and onPostExecute hands the result on.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.FoodListItem;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

class FoodListTask extends AsyncTask<Long, Void, ArrayList<FoodListItem>>
{
    ArrayList<FoodListItem> foods;

    GabsDatabaseHelper dataSource;
    final FoodLoader loader;
    FoodListListener listener;

    public FoodListTask(FoodLoader parent, FoodListListener listener)
    {
        this.loader = parent;
        this.listener = listener;
    }

    protected ArrayList<FoodListItem> fetchFoods(Long... id)
    {
        Cursor foodCursor = null;

        try {
            // ids[0] is the festival id; on a failed query the cursor stays null and readFoods
            // yields an empty list, so the listener still receives a non-null list.
            foodCursor = dataSource.fetchFoodByFestival(id[0]);
        } catch (Exception e) {
            Log.e(FoodLoader.TAG, " Failed to get all foods from datasource: " + e.getMessage());
        }

        foods = loader.readFoods(foodCursor);
        return foods;
    }

    protected void notifyFoods(ArrayList<FoodListItem> foods)
    {
        super.onPostExecute(foods);
        listener.onFoodListLoaded(foods);
    }

    @Override
    protected ArrayList<FoodListItem> doInBackground(Long... ids)
    {
        return fetchFoods(ids);
    }

    protected void onPreExecute()
    {
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<FoodListItem> result)
    {
        notifyFoods(result);
    }


}
