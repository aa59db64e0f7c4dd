/*
 * Row holder for a beer character with four values, each paired with a changed flag that its
 * setter raises. It implements BaseColumns to get the _ID column name used in PROJECTION. getId
 * and getParentId return the same longs as getFestivalId and getStandId.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

/**
 * Each setter marks its field changed, and no flag is ever cleared. Unlike most entities here,
 * this class is not final.
 */
public class BeerCharacterEntity implements BaseColumns {
    /**
     * Queries with this projection return only the row id. Name, description and the other fields
     * are filled through setters.
     */
    public static final String[] PROJECTION = {_ID};

    private long festivalId;
    /**
     * Raised by any setFestivalId call, even one that stores the same value again;
     * setFestivalId(3) twice leaves it true.
     */
    private boolean festivalIdChanged;

    private long standId;
    private boolean standIdChanged;

    private String name;
    private boolean nameChanged;

    private String description;
    private boolean descriptionChanged;

    public long getStandId() {
        return standId;
    }

    public void setStandId(long standId) {
        this.standId = standId;
        standIdChanged = true;
    }

    public void setName(String name) {
        this.name = name;
        // Setting null still counts as a change.
        this.nameChanged = true;
    }

    public long getFestivalId() {
        return festivalId;
    }

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
        this.festivalIdChanged = true;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionChanged = true;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    // The festival id field holds the term id and the stand id field the parent term id.

    public long getId() {
        return festivalId;
    }

    public long getParentId() {
        return standId;
    }
}
