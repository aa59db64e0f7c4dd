package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Simple REST Model class
//
public class FestivalBeerList {

    /**
     * Despite its name, this holds a FestivalBeer tagged "beer", not a BeerCharacter.
     */
    @Expose
    @SerializedName("beer")
    private FestivalBeer beerCharacter;

    public FestivalBeer getBeerCharacter() {
        return beerCharacter;
    }

    public void setBeerCharacter(FestivalBeer beerCharacter) {
        this.beerCharacter = beerCharacter;
    }
}
