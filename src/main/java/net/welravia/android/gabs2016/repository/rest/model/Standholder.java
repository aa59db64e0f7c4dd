package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The holder of a stand, as the festival API sends it with each stand.
 */
public class Standholder {

    @SerializedName("id")
    private Integer id;

    @SerializedName("num")
    private Integer num;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
