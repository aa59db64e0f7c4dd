/*
 * Read-only Gson model: each field is filled from the JSON key of the same name and exposed
 * through a getter, and any key missing from the payload leaves its field null.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A brewery as the festival API sends it with each beer.
 */
public class Brewery {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("website")
    private String website;

    @SerializedName("region")
    private String region;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsite() {
        return website;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Log summary of id, name and region only; description and website are left out.
     */
    @Override
    public String toString() {
        return "Brewery id=" + id + " name=" + name + " region=" + region;
    }
}
