/*
 * Plain holder for a food term's row id and name, filled through setters and read back through
 * getters; nothing is derived or checked here.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

/**
 * A minimal id and name pair matching its two-column projection, with no change tracking.
 */
public final class FoodTermEntity implements BaseColumns {
    /**
     * Column order matters to cursor readers that go by index: position 0 is the id and position 1
     * is the name.
     */
    public static final String[] PROJECTION = {
            "_id",
            "name"
    };

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
