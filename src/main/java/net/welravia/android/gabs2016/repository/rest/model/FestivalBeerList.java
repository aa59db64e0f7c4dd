package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c;

//
// Simple REST Model class
//
public class FestivalBeerList {

    /**
     * Despite its name, this holds a FestivalBeer tagged "beer", not a BeerCharacter.
     */
    @a_2
    @c(a = "beer")
    private FestivalBeer beerCharacter;

    public FestivalBeer getBeerCharacter() {
        return beerCharacter;
    }

    public void setBeerCharacter(FestivalBeer beerCharacter) {
        this.beerCharacter = beerCharacter;
    }
}
