package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c;

//
// Simple REST Model class
//
public class BeerCharacter {

    /**
     * The tagged names are hyphenated, which Java identifiers cannot be, so each field uses the
     * camelCase form.
     */
    @c(a = "parent-term-id")
    @a_2
    private Integer parentTermId;

    @c(a = "parent-term-name")
    @a_2
    private String parentTermName;

    @c(a = "term-description")
    @a_2
    private String termDescription;

    @c(a = "term-id")
    @a_2
    private Integer termId;

    @c(a = "term-name")
    @a_2
    private String termName;

    /**
     * Every field is a boxed Integer or a String, so each reads as null when unset.
     */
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
