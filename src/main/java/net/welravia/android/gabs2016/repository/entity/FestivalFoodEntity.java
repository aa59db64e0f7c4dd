/*
 * Links a food item to a festival by their two ids and carries a deleted state, whose flag can be
 * read through two equivalent getters.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class FestivalFoodEntity implements BaseColumns {
    /**
     * Column order is festival_id, food_id, deleted.
     */
    public static final String[] PROJECTION = {
            "festival_id",
            "food_id",
            "deleted"
    };

    private long festivalId;

    private long foodId;

    private boolean deleted;
    private boolean deletedChanged;

    public boolean isDeleted() {
        return deleted;
    }

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
    }

    public boolean hasDeletedChanged() {
        return deletedChanged;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public long getFestivalId() {
        return festivalId;
    }

    public long getFoodId() {
        return foodId;
    }

    /**
     * Returns the same flag as hasDeletedChanged.
     */
    public boolean hasDeleted() {
        return deletedChanged;
    }
}
