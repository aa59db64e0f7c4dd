/*
 * Pairs a paddle id with its festival id to match the two columns in its list, with no changed
 * flags.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class PaddleEntity implements BaseColumns {
    public static final String[] PROJECTION = {
            "festival_id",
            "paddle_id"
    };

    private long festivalId;
    private long paddleId;

    public long getFestivalId() {
        return festivalId;
    }

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
    }

    public long getPaddleId() {
        return paddleId;
    }

    public void setPaddleId(long paddleId) {
        this.paddleId = paddleId;
    }
}
