/*
 * Gson model of one stand: its standholder object and the list of beers served there.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Stand {

	@SerializedName("standholder")
	@Expose
	private Standholder standholder;
	@SerializedName("beers")
	@Expose
	private List<StandBeers> beers = new ArrayList<>();

	public List<StandBeers> getBeers() {
		return beers;
	}

	public Standholder getStandholder() {
		return standholder;
	}

	public void setBeers(List<StandBeers> beers) {
		this.beers = beers;
	}

	public void setStandholder(Standholder standholder) {
		this.standholder = standholder;
	}

}
