/*
 * Gson model of a style term, with an ID, name and description under hyphenated term-* keys, the
 * same key pattern FoodMatch uses.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Style {

	@SerializedName("term-id")
	@Expose
	private Integer termId;
	@SerializedName("term-name")
	@Expose
	private String termName;
	@SerializedName("term-description")
	@Expose
	private String termDescription;

	public String getTermDescription() {
		return termDescription;
	}

	public Integer getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermDescription(String termDescription) {
		this.termDescription = termDescription;
	}

	public void setTermId(Integer termId) {
		this.termId = termId;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

}
