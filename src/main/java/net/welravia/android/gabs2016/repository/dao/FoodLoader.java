/*
 * Turns database cursors into food models and starts the background tasks that load them, relaying
 * results to the presentation callbacks. loadFoods, loadFoodsForEvent and loadFoodDetails each
 * create a task that holds this loader. The task uses this loader's context to get the database
 * helper and calls back into readFoods or readFoodWithDescription on the worker thread. The
 * constructor used decides which callback is set, so list loads need a FoodListCallback and detail
 * loads need a FoodDetailCallback.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.model.FoodListItem;
import net.welravia.android.gabs2016.presentation.view.presenter.FoodDetailCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.FoodListCallback;

public class FoodLoader {

    static final String TAG = FoodLoader.class.getSimpleName();

    /**
     * Shared with the tasks, which use it to get the database helper, and with flavourName, which
     * uses it to look up string resources.
     */
    Context context;
    FoodListCallback listCallback;
    FoodDetailCallback detailCallback;

    private ArrayList<FoodListItem> foods;

    /**
     * Sets only detailCallback; listCallback stays null, so loadFoods and loadFoodsForEvent must
     * not be used with a loader built here. A null context is only logged, not rejected.
     */
    public FoodLoader(Context context, FoodDetailCallback detailCallback)
    {
        this.context = context;

        if (this.context == null) {
            Log.e(TAG, "mContext is null!");
        }

        this.detailCallback = detailCallback;
    }

    public FoodLoader(Context context, FoodListCallback listCallback)
    {
        this.context = context;
        this.listCallback = listCallback;
    }

    /**
     * Maps a stored flavour code to its localized label: codes 0 to 6 each pick one resource, and
     * 0 as well as any other value, e.g. 7 or -1, gives the crisp label.
     */
    private String flavourName(final int foodFlavourId) {
        String flavour = "";

        switch (foodFlavourId) {
            case 0:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_crisp);
                break;
            case 5:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_fruit_spice);
                break;
            case 1:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_hop);
                break;
            case 2:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_malt);
                break;
            case 3:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_roast);
                break;
            case 4:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_smoke);
                break;
            case 6:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_tart_funky);
                break;
            default:
                flavour = context.getResources().getString(R.string.beer_flavour_profile_crisp);
        }

        return flavour;
    }

    /**
     * Walks every row from the first. On an empty cursor, moveToFirst leaves it after the last row
     * so the loop is skipped, and a null cursor also yields an empty list, never null. Food
     * objects are added directly, so Food must be a FoodListItem.
     */
    final ArrayList<FoodListItem> readFoods(Cursor cursor)
    {
        ArrayList<FoodListItem> foods = new ArrayList<FoodListItem>();

        if (cursor != null) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                foods.add(readFood(cursor));
                cursor.moveToNext();
            }
        }

        return foods;

    }

    /**
     * Reads the row the cursor currently points at and sets each field only when its column exists
     * in the result, so the same method serves queries with different column sets.
     */
    private Food readFood(Cursor cursor)
    {
        Food food = new Food();

        int i = cursor.getColumnIndex("_id");
        if (i != -1) {
            food.setId(cursor.getInt(i));
        }

        i = cursor.getColumnIndex("FOOD_NAME");
        if (i != -1) {
            food.setName(cursor.getString(i));
        }

        // The stored code is replaced by its label here, e.g. 3 becomes the roast string.
        i = cursor.getColumnIndex("FOOD_FLAVOUR_PROFILE");
        if (i != -1) {
            food.setFlavourProfile(flavourName(cursor.getInt(i)));
        }

        i = cursor.getColumnIndex("FOOD_NUM_TOKENS");
        if (i != -1) {
            food.setNumTokens(cursor.getFloat(i));
        }

        i = cursor.getColumnIndex("FOOD_VENDOR_ID");
        if (i != -1) {
            food.setVendorId(cursor.getInt(i));
        }

        i = cursor.getColumnIndex("FOOD_DIETARY");
        if (i != -1) {
            food.setDietary(cursor.getString(i));
        }

        i = cursor.getColumnIndex("FOOD_VENDOR_NAME");
        // A SQL NULL vendor name is stored as "Unknown" rather than as null.
        if (i != -1) {
            if (!cursor.isNull(i))
                food.setVendorName(cursor.getString(i));
            else
                food.setVendorName("Unknown");
        }

        i = cursor.getColumnIndex("FOOD_VENUE");
        if (i != -1) {
            food.setVenue(cursor.getString(i));
        }

        return food;
    }

    /**
     * Reads the cursor's current row without moving it, then adds the description; a null cursor
     * returns a new empty Food instead of null.
     */
    final Food readFoodWithDescription(Cursor cursor)
    {
        Food food = new Food();
        if (cursor != null) {
            int i;
            food = readFood(cursor);

            i = cursor.getColumnIndex("FOOD_DESCRIPTION");
            if (i != -1) {
                food.setDescription(cursor.getString(i));
            }

        }

        return food;

    }

    public void loadFoods(long festivalId)
    {
        foods = new ArrayList<>();
        FoodListTask fetcher = new FoodListTask(this, new FoodListListener() {
            @Override
            public void onFoodListLoaded(ArrayList<FoodListItem> result) {
                listCallback.onFoodsLoaded(result);
            }
        });

        fetcher.execute(festivalId);
    }

    public void loadFoodsForEvent(long eventId, long festivalId)
    {
        foods = new ArrayList<>();
        FoodListByEventTask fetcher = new FoodListByEventTask(this, new FoodListListener() {
            @Override
            public void onFoodListLoaded(ArrayList<FoodListItem> result) {
                listCallback.onFoodsLoaded(result);
            }
        });

        // Order matters: FoodListByEventTask reads index 0 as the event and index 1 as the
        // festival.
        fetcher.execute(eventId, festivalId);
    }

    public void loadFoodDetails(final long foodId)
    {
        FoodDetailsTask fetcher = new FoodDetailsTask(this, new FoodCallback() {
            @Override
            public void onFoodLoaded(Food result) {
                detailCallback.onFoodLoaded(result);
            }
        });

        // The result arrives on the UI thread through detailCallback, which only the detail
        // constructor sets.
        fetcher.execute(foodId);
    }
}
