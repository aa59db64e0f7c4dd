/*
 * Gson fills name by reflection from the "name" key; with no setter, it stays null when the key is
 * absent.
 */
package net.welravia.android.gabs2016.repository.rest.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A food vendor as the festival API sends it with its foods.
 */
public class FoodVendor {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
