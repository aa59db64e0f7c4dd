/*
 * Holds three long ids for one row. The beer character and food match getters are aliases over
 * parentId and untappdId, so one setter call changes both views of that value.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

/**
 * Id holder for one row: its own id, its parent's id and its Untappd id. Only the last two have
 * setters.
 */
public class TaxonomyEntity implements BaseColumns {

    /**
     * Nothing in this class assigns rowId, so getRowId and getId always return the same value.
     */
    private long rowId;
    private long parentId;
    private long untappdId;

    public long getRowId() {
        return rowId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
    }

    public long getUntappdId() {
        return untappdId;
    }

    // PairingMapper puts the beer character id in parentId and the food match id in untappdId.

    public long getBeerCharacterId() {
        return parentId;
    }

    public long getFoodMatchId() {
        return untappdId;
    }

    public long getId() {
        return rowId;
    }
}
