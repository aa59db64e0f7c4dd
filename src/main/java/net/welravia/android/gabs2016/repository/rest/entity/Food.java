/*
 * Gson model for one food dish. "name" and "description" map to dishName and dishDescription,
 * dietary and type arrive as lists, and cost stays a raw string until getCost parses it.
 */
package net.welravia.android.gabs2016.repository.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Food {

    @SerializedName("name")
    @Expose
    private String dishName;

    @SerializedName("description")
    @Expose
    private String dishDescription;

    /**
     * Kept as the API's string. Read it through getCost.
     */
    @SerializedName("cost")
    @Expose
    private String cost;

    /**
     * Both lists start empty, so JSON without these keys still gives non-null lists from the
     * getters.
     */
    @SerializedName("dietary")
    @Expose
    private List<String> dishDietary = new ArrayList<>();

    @SerializedName("type")
    @Expose
    private List<Integer> dishType = new ArrayList<>();

    /**
     * Boxed, so a missing id stays null, and unboxing it throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * A missing or empty cost string yields 0.0. Any other string is parsed by Float.valueOf, so
     * "7.50" gives 7.5 and non-numeric text throws NumberFormatException.
     */
    public Float getCost() {
        return cost != null && cost.length() > 0 ? Float.valueOf(cost) : Float.valueOf(0.0F);
    }

    public String getDishDescription() {
        return dishDescription;
    }

    public List<String> getDishDietary() {
        return dishDietary;
    }

    public String getDishName() {
        return dishName;
    }

    public List<Integer> getDishType() {
        return dishType;
    }

    public Integer getId() {
        return id;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDishDescription(String dishDescription) {
        this.dishDescription = dishDescription;
    }

    public void setDishDietary(List<String> dishDietary) {
        this.dishDietary = dishDietary;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setDishType(List<Integer> dishType) {
        this.dishType = dishType;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
