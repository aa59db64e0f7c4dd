/*
 * Adds a description string to the FoodListItem fields. Everything else, including identity
 * equality, comes from the parent.
 */
package net.welravia.android.gabs2016.model;

/**
 * One food with its description, as the food detail screen shows it.
 */
public class Food extends FoodListItem {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
