/*
 * Wraps one FestivalBeer under the JSON key "beer", adding no other fields.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Simple REST Model class
//
public class FestivalBeerList {

    @Expose
    @SerializedName("beer")
    private FestivalBeer beer;

    public FestivalBeer getBeer() {
        return beer;
    }

    public void setBeer(FestivalBeer beer) {
        this.beer = beer;
    }
}
