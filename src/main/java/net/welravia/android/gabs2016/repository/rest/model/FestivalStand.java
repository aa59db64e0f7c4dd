/*
 * Gson model of one festival stand, holding its standholder and its beers, read from the
 * "standholder" and "beers" JSON keys.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FestivalStand {

	@Expose
	@SerializedName("standholder")
	private Standholder standholder;
	/**
	 * Starts as an empty list, so a response without "beers" gives no entries instead of null;
	 * Gson keeps the defaults set by the no-arg constructor.
	 */
	@Expose
	@SerializedName("beers")
	private List<StandBeers> beers = new ArrayList<StandBeers>();

	/**
	*
	* @return
	* The beers
	*/
	public List<StandBeers> getBeers() {
		return beers;
	}

	/**
	*
	* @return
	* The Standholder
	*/
	public Standholder getStandholder() {
		return standholder;
	}

	/**
	*
	* @param beers
	* The beers
	*/
	public void setBeers(List<StandBeers> beers) {
		this.beers = beers;
	}

	/**
	*
	* @param standholder
	* The Standholder
	*/
	public void setStandholder(Standholder standholder) {
		this.standholder = standholder;
	}
}
