/*
 * Holds a food item's name, description, vendor, dietary text and codes, and a numeric rating.
 * Each setter marks its own changed flag. A second group of accessors reads the same fields under
 * other names: getNumTokens reads the rating, getVendorName reads the vendor and getFoodTermIds
 * reads the dietary codes, while getVenue returns a fixed null. No column list is declared in this
 * class.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

import java.util.List;

public final class FoodEntity implements BaseColumns {
    private long id;
    private boolean idChanged;
    private String name;
    private boolean nameChanged;
    private String description;
    private boolean descriptionChanged;
    /**
     * setDietaryCodes stores the list it is given rather than a copy. Later changes by the caller
     * therefore show through both getDietaryCodes and getFoodTermIds.
     */
    private List<Integer> dietaryCodes;
    private boolean dietaryCodesChanged;
    private String ingredients;
    private String dietary;
    private boolean dietaryChanged;
    private String vendor;
    private boolean vendorChanged;
    private float rating;
    private boolean ratingChanged;

    public String getDescription() {
        return description;
    }

    public void setRating(float rating) {
        this.rating = rating;
        this.ratingChanged = true;
    }

    public void setId(long id) {
        this.id = id;
        this.idChanged = true;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionChanged = true;
    }

    public void setDietaryCodes(List<Integer> dietaryCodes) {
        this.dietaryCodes = dietaryCodes;
        this.dietaryCodesChanged = true;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setName(String name) {
        this.name = name;
        this.nameChanged = true;
    }

    public long getId() {
        return id;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
        this.vendorChanged = true;
    }

    public String getName() {
        return name;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
        this.dietaryChanged = true;
    }

    public float getRating() {
        return rating;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDietary() {
        return dietary;
    }

    public List<Integer> getDietaryCodes() {
        return dietaryCodes;
    }

    /**
     * Leaves out rating, ingredients and dietary codes.
     */
    // The rating field holds the cost in tokens.

    public float getNumTokens() {
        return rating;
    }

    public String getVendorName() {
        return vendor;
    }

    public String getVenue() {
        // Always null, since this class has no venue field.
        return null;
    }

    public List<Integer> getFoodTermIds() {
        // The same list object as getDietaryCodes.
        return dietaryCodes;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so unset text fields print as "null".
        return "***** Food Entity Details *****" +
                "\nid=" + getId() +
                "\nname=" + getName() +
                "\ndescription=" + getDescription() +
                "\nvendor=" + getVendor() +
                "\ndietary=" + getDietary() +
                "\n\n*******************************";
    }
}
