/*
 * Gson model of a single beer listed at a stand: id, name, type, style, alcohol by volume,
 * character and complexity codes, and a URL string.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StandBeer {

	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("type")
	@Expose
	private String type;
	@SerializedName("style")
	@Expose
	private String style;
	@SerializedName("abv")
	@Expose
	private float abv;
	@SerializedName("character")
	@Expose
	private Integer character;
	@SerializedName("danMurphyURL")
	@Expose
	private String danMurphyURL;
	@SerializedName("complexity")
	@Expose
	private Integer complexity;

	public float getAbv() {
		return abv;
	}

	public Integer getCharacter() {
		return character;
	}

	public Integer getComplexity() {
		return complexity;
	}

	public String getDanMurphyURL() {
		return danMurphyURL;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStyle() {
		return style;
	}

	public String getType() {
		return type;
	}

	public void setAbv(float abv) {
		this.abv = abv;
	}

	/**
	 * Gson fills fields directly rather than through setters, so this null-to-zero default applies
	 * only when code calls the setter. A response without a character key still leaves the field
	 * null.
	 */
	public void setCharacter(Integer character) {
		// default to zero if character value is null
		this.character = character == null ? 0 : character;
	}

	public void setComplexity(Integer complexity) {
		this.complexity = complexity;
	}

	public void setDanMurphyURL(String danMurphyURL) {
		this.danMurphyURL = danMurphyURL;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setType(String type) {
		this.type = type;
	}

}
