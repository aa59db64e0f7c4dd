/*
 * Holds a stand's token record for a festival with festival id, stand id and stand number. Only
 * setStandNum marks a changed flag.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class StandTokenEntity implements BaseColumns {
    /**
     * The num_tokens column has no matching field in this class.
     */
    public static final String[] PROJECTION = {
            "festival_id",
            "stand_id",
            "stand_num",
            "num_tokens"
    };

    private long festivalId;
    private long standId;
    private long standNum;

    private boolean numTokensChanged;
    private boolean standNumChanged;

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
    }

    public boolean hasNumTokensChanged() {
        return numTokensChanged;
    }

    public long getFestivalId() {
        return festivalId;
    }

    public void setStandNum(long standNum) {
        this.standNum = standNum;
        this.standNumChanged = true;
    }

    /**
     * True once setStandNum runs, even with 0, so presence does not depend on the value.
     */
    public boolean hasStandNum() {
        return standNumChanged;
    }

    public long getStandNum() {
        return standNum;
    }

    public void setStandId(long standId) {
        this.standId = standId;
    }

    public long getStandId() {
        return standId;
    }
}
