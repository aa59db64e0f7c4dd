/*
 * Gson model of one entry in a stand's beers list, linking the beer and its brewery with a cost
 * and a half_glass flag.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StandBeers {

	@SerializedName("cost")
	@Expose
	private Integer cost;
	@SerializedName("half_glass")
	@Expose
	private Boolean halfGlass;
	@SerializedName("beer")
	@Expose
	private StandBeer beer;
	@Expose
	@SerializedName("brewery")
	private Brewery brewery;

	public StandBeer getBeer() {
		return beer;
	}

	public Brewery getBrewery() {
		return brewery;
	}

	public Integer getCost() {
		return cost;
	}

	public Boolean getHalfGlass() {
		return halfGlass;
	}

	public void setBeer(StandBeer beer) {
		this.beer = beer;
	}

	public void setBrewery(Brewery brewery) {
		this.brewery = brewery;
	}

	public void setCost(Integer cost) {
		this.cost = cost;
	}

	public void setHalfGlass(Boolean halfGlass) {
		this.halfGlass = halfGlass;
	}

}
