/*
 * Gson model for one term, mapping hyphenated JSON keys such as "term-id" and "parent-term-id"
 * onto camelCase fields. All fields are boxed and stay null when their key is absent.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Simple REST Model class
//
public class BeerCharacter {

    @SerializedName("parent-term-id")
    @Expose
    private Integer parentTermId;

    @SerializedName("parent-term-name")
    @Expose
    private String parentTermName;

    @SerializedName("term-description")
    @Expose
    private String termDescription;

    @SerializedName("term-id")
    @Expose
    private Integer termId;

    @SerializedName("term-name")
    @Expose
    private String termName;

    public Integer getParentTermId() {
        return parentTermId;
    }

    public String getTermDescription() {
        return termDescription;
    }

    public Integer getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setParentTermId(Integer parentTermId) {
        this.parentTermId = parentTermId;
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
