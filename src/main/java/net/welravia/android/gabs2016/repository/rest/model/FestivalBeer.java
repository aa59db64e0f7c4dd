/*
 * Pairs a Beer with its Brewery as one element of the list getBeers returns. Gson fills both from
 * the keys "beer" and "brewery".
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;

//
// Simple REST Model class
//
public class FestivalBeer {

    @Expose
    private Beer beer;

    @Expose
    private Brewery brewery;

    public Beer getBeer() {
        return beer;
    }

    public Brewery getBrewery() {
        return brewery;
    }

    public void setBeer(Beer beer) {
        this.beer = beer;
    }

    public void setBrewery(Brewery brewery) {
        this.brewery = brewery;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("***** Festival Beer Model Details *****\n");
        // beer is dereferenced without a check, so toString needs it set. A null brewery is simply
        // left out.
        sb.append(beer.toString()).append("\n");
        if (brewery != null) {
            sb.append(brewery.toString()).append("\n");
        }
        return sb.toString();
    }
}
