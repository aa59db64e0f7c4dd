/*
 * Holds one brewery's details. Each setter stores a value and marks that value's changed flag, and
 * the has-methods read those flags back. Three column lists of decreasing width let a query fetch
 * full, brief or minimal brewery rows.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class BreweryEntity implements BaseColumns {
    /**
     * The full list adds website to the brief list, and the brief list adds state and country to
     * the minimal list. The num column in all three has no matching field in this class.
     */
    public static final String[] PROJECTION_FULL = {
            "_id",
            "num",
            "name",
            "brewery_state",
            "brewery_country",
            "website"
    };

    public static final String[] PROJECTION_BRIEF = {
            "_id",
            "num",
            "name",
            "brewery_state",
            "brewery_country"
    };

    public static final String[] PROJECTION_MINIMAL = {
            "_id",
            "num",
            "name"
    };

    /**
     * Unlike the other keys in these entities, the id carries a changed flag, which setId marks.
     */
    private long id;
    private boolean idChanged;

    private String name;
    private boolean nameChanged;

    private String state;
    private boolean stateChanged;

    private String country;
    private boolean countryChanged;

    private String website;
    private boolean websiteChanged;

    /**
     * Region and description appear in none of the column lists above. They are held only through
     * their setters and getters.
     */
    private String region;
    private boolean regionChanged;

    private String description;
    private boolean descriptionChanged;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        this.idChanged = true;
    }

    public void setName(String name) {
        this.name = name;
        this.nameChanged = true;
    }

    public void setState(String state) {
        this.state = state;
        this.stateChanged = true;
    }

    public boolean hasNameChanged() {
        return nameChanged;
    }

    public void setCountry(String country) {
        this.country = country;
        this.countryChanged = true;
    }

    public boolean hasStateChanged() {
        return stateChanged;
    }

    public void setWebsite(String website) {
        this.website = website;
        this.websiteChanged = true;
    }

    public boolean hasCountryChanged() {
        return countryChanged;
    }

    public boolean hasWebsiteChanged() {
        return websiteChanged;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getWebsite() {
        return website;
    }

    public void setRegion(String region) {
        this.region = region;
        this.regionChanged = true;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionChanged = true;
    }

    public String getRegion() {
        return region;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same flag as hasNameChanged. hasWebsite likewise mirrors hasWebsiteChanged.
     */
    public boolean hasName() {
        return nameChanged;
    }

    /**
     * The region and description flags are exposed only through these short has-forms.
     */
    public boolean hasRegion() {
        return regionChanged;
    }

    public boolean hasWebsite() {
        return websiteChanged;
    }

    public boolean hasDescription() {
        return descriptionChanged;
    }
}
