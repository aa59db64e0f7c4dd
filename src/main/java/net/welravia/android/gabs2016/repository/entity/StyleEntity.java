/*
 * Mutable holder for a style's id, name and description; each setter stores its value and raises
 * that field's changed flag, which then stays true because nothing in the class clears it.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

/**
 * Same id, name and description fields as FoodEntity, with each setter marking its field changed.
 */
public final class StyleEntity implements BaseColumns {
    private long id;
    /**
     * Flags start false, so a freshly built entity reports no field as changed until its setter
     * runs, even when the value set equals the default.
     */
    private boolean idChanged;
    private String name;
    private boolean nameChanged;
    private String description;
    private boolean descriptionChanged;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionChanged = true;
    }

    public void setId(long id) {
        this.id = id;
        this.idChanged = true;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
        this.nameChanged = true;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same header as FoodEntity.toString, so log output does not show which of the two
     * types printed it.
     */
    @Override
    public String toString() {
        return "***** Food Entity Details *****" +
                "\nid=" + getId() +
                "\nname=" + getName() +
                "\ndescription=" + getDescription() +
                "\n\n*******************************";
    }
}
