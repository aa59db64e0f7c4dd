/*
 * Mutable holder for one food row. Each getter reads one backing field, and some fields go by two
 * names: numTokens as price and tokens, vendorName as vendor and primary group, and flavourProfile
 * as suggestions and secondary group.
 */
package net.welravia.android.gabs2016.model;

/**
 * One food on the food list, grouped under its vendor. Equality is identity.
 */
public class FoodListItem {

    private long id;
    private String name;
    private String flavourProfile;
    /**
     * A float, so a fractional count such as 1.5 comes back unchanged from both getPrice and
     * getTokens.
     */
    private float numTokens;
    /**
     * vendorId and venue have setters but no getters here. Grouping uses vendorName, not vendorId.
     */
    private int vendorId;
    private String dietary;
    private String vendorName;
    private String venue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlavourProfile(String flavourProfile) {
        this.flavourProfile = flavourProfile;
    }

    /**
     * The drinks' flavour profile that this food pairs with.
     */
    public String getSuggestions() {
        return flavourProfile;
    }

    public float getPrice() {
        return numTokens;
    }

    public float getTokens() {
        return numTokens;
    }

    public void setNumTokens(float numTokens) {
        this.numTokens = numTokens;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getDietary() {
        return dietary;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
    }

    public String getVendor() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Section headers group the foods by vendor, or by flavour profile.
     */
    public String getPrimaryGroup() {
        return vendorName;
    }

    /**
     * Returns the same value as getSuggestions.
     */
    public String getSecondaryGroup() {
        return flavourProfile;
    }
}
