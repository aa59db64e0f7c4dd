/*
 * Holds a stand's int id, number, name, venue, description and origin, each paired with a changed
 * flag. Two column lists cover a plain stand query and a wider one that also names beer columns.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class StandEntity implements BaseColumns {
    /**
     * These columns match the fields id, name, num, venue and origin. Description is not among
     * them.
     */
    public static final String[] PROJECTION = {
            "_id",
            "name",
            "num",
            "venue",
            "origin"
    };

    /**
     * The upper-case STAND_ and BEER_ names have no matching fields here. The lowercase origin
     * column sits alongside STAND_ORIGIN.
     */
    public static final String[] PROJECTION_STAND = {
            "_id",
            "STAND_NAME",
            "STAND_ORIGIN",
            "STAND_DESCRIPTION",
            "origin",
            "STAND_NUM",
            "BEER_NAME",
            "BEER_STYLE",
            "BEER_STAND_ID"
    };

    private int id;
    private boolean idChanged;

    private int num;
    private boolean numChanged;

    private String name;
    private boolean nameChanged;

    private String venue;
    private boolean venueChanged;

    private String description;
    private boolean descriptionChanged;

    private String origin;
    private boolean originChanged;

    /**
     * Marks idChanged, which no accessor in this class returns.
     */
    public void setId(int id) {
        this.id = id;
        this.idChanged = true;
    }

    public void setName(String name) {
        this.name = name;
        this.nameChanged = true;
    }

    public boolean hasNumChanged() {
        return numChanged;
    }

    public void setNum(int num) {
        this.num = num;
        this.numChanged = true;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionChanged = true;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
        this.originChanged = true;
    }

    public boolean hasVenueChanged() {
        return venueChanged;
    }

    public boolean hasOriginChanged() {
        return originChanged;
    }

    public boolean hasDescriptionChanged() {
        return descriptionChanged;
    }

    public boolean hasNameChanged() {
        return nameChanged;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getVenue() {
        return venue;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Each short has-method returns the same flag as its hasXChanged twin. For example, setName
     * makes both hasName and hasNameChanged true.
     */
    public boolean hasName() {
        return nameChanged;
    }

    public boolean hasDescription() {
        return descriptionChanged;
    }

    public boolean hasNum() {
        return numChanged;
    }

    public boolean hasOrigin() {
        return originChanged;
    }

    public boolean hasVenue() {
        return venueChanged;
    }
}
