package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c;

import java.util.ArrayList;
import java.util.List;

public class FestivalStand {

	@a_2
	@c(a = "standholder")
	private Standholder standholder;
	@a_2
	@c (a = "beers")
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
