/*
 * Holds an event row keyed by festival id and a text event id, neither of which is flagged. The
 * session number, start time and stand id each mark a changed flag when set.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class EventEntity implements BaseColumns {
    /**
     * The flag_favourite and deleted columns have no matching fields in this class.
     */
    public static final String[] PROJECTION = {
            "festival_id",
            "event_id",
            "session_num",
            "start_date_time",
            "flag_favourite",
            "stand_id",
            "deleted"
    };

    private long festivalId;

    /**
     * A String, while the festival id is a long, so the two key parts use different types.
     */
    private String eventId;

    private int sessionNum;
    private boolean sessionNumChanged;

    private long startDateTime;
    private boolean startDateTimeChanged;

    private long standId;
    private boolean standIdChanged;


    public long getStandId() {
        return standId;
    }

    /**
     * Each flagged setter here marks a flag that no accessor in this class returns.
     */
    public void setSessionNum(int sessionNum) {
        this.sessionNum = sessionNum;
        this.sessionNumChanged = true;
    }

    public void setStandId(long standId) {
        this.standId = standId;
        this.standIdChanged = true;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
        this.startDateTimeChanged = true;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
    }

    public long getFestivalId() {
        return festivalId;
    }

    public String getEventId() {
        return eventId;
    }
}
