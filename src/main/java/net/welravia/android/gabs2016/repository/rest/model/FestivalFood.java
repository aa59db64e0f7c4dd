/*
 * Gson model pairing one food vendor with its list of foods, each field read from the JSON key
 * named in its SerializedName.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.welravia.android.gabs2016.repository.rest.entity.Food;
import net.welravia.android.gabs2016.repository.rest.entity.FoodVendor;

public class FestivalFood {

    @Expose
    @SerializedName("vendor")
    private FoodVendor vendor;
    /**
     * Starts as an empty list, so a response without a "food" key still gives a non-null list
     * unless setFood is handed null.
     */
    @Expose
    @SerializedName("food")
    private List<Food> food = new ArrayList<Food>();

    /**
     * 
     * @return
     *     The food
     */
    public List<Food> getFood() {
        return food;
    }

    /**
     * 
     * @param food
     *     The food
     */
    public void setFood(List<Food> food) {
        this.food = food;
    }

    public FoodVendor getVendor() {
        return vendor;
    }

    public void setVendor(FoodVendor vendor) {
        this.vendor = vendor;
    }
}
