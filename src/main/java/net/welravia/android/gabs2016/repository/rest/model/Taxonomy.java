/*
 * Gson model of one element of the taxonomy list: a beer character together with the food matches
 * paired with it. FestivalTaxonomyModel saves each element as character, food term and pairing
 * rows.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Taxonomy {

	@SerializedName("beer-character")
	@Expose
	private BeerCharacter beerCharacter;
	@SerializedName("food-matches")
	@Expose
	private List<FoodMatch> foodMatches = new ArrayList<>();

	public BeerCharacter getBeerCharacter() {
		return beerCharacter;
	}

	public List<FoodMatch> getFoodMatches() {
		return foodMatches;
	}

	public void setBeerCharacter(BeerCharacter beerCharacter) {
		this.beerCharacter = beerCharacter;
	}

	public void setFoodMatches(List<FoodMatch> foodMatches) {
		this.foodMatches = foodMatches;
	}

}
