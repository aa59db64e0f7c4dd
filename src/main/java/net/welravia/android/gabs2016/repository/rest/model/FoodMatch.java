/*
 * Gson model of one food match in the taxonomy response, read from the hyphenated JSON keys
 * term-id and term-name.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodMatch {

	@SerializedName("term-id")
	@Expose
	private Integer termId;
	@SerializedName("term-name")
	@Expose
	private String termName;

	/**
	 * Boxed Integer: it is null when the key is missing, and unboxing it as a SparseBooleanArray
	 * key would throw.
	 */
	public Integer getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermId(Integer termId) {
		this.termId = termId;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

}
