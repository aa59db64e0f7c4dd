/*
 * Holds a conference-style session: text ids for the session and its stand, start time as text,
 * title, description, venue id, a nullable track id, a timestamp and a favourite mark. Most
 * setters mark a changed flag, but setDescription and setSessionId do not. A second group of
 * accessors maps the single venue id onto three columns (track, track name and venue) and looks
 * names up through VenueHelper. The presence of a description is judged by null rather than by a
 * flag.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

import net.welravia.android.gabs2016.util.VenueHelper;

public final class SessionEntity implements BaseColumns {
    /**
     * The brief list drops session_num, description, venue, flag_favourite and flag_deleted from
     * the full list.
     */
    public static final String[] PROJECTION_FULL = {
            "_id",
            "stand_id",
            "session_num",
            "start_date_time",
            "title",
            "description",
            "venue",
            "track",
            "track_name",
            "flag_favourite",
            "flag_deleted"
    };

    public static final String[] PROJECTION_BRIEF = {
            "_id",
            "stand_id",
            "start_date_time",
            "title",
            "track",
            "track_name"
    };

    private String sessionId;
    private String standId;
    private boolean standIdChanged;
    private String startDateTime;
    private boolean startDateTimeChanged;
    private String title;
    private boolean titleChanged;
    private String description;
    private int sessionNum;
    private int venueId;
    private boolean venueChanged;
    /**
     * Boxed, so it can hold null. setTrackId(null) still marks trackIdChanged.
     */
    private Long trackId;
    private boolean trackIdChanged;
    private long timestamp;
    private boolean timestampChanged;
    private boolean favourite;
    private boolean favouriteChanged;
    private boolean deletedChanged;

    public String getDescription() {
        return description;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
        this.venueChanged = true;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.timestampChanged = true;
    }

    /**
     * Keeps the Long as passed, so a caller that unboxes getTrackId after setting null gets an
     * exception.
     */
    public void setTrackId(Long trackId) {
        this.trackId = trackId;
        this.trackIdChanged = true;
    }

    /**
     * Sets no flag. hasDescription instead tests the value for null.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        this.favouriteChanged = true;
    }

    /**
     * Sets no flag. getId returns this same value.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean hasDeletedChanged() {
        return deletedChanged;
    }

    public void setStandId(String standId) {
        this.standId = standId;
        this.standIdChanged = true;
    }

    public boolean hasStandIdChanged() {
        return standIdChanged;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        this.startDateTimeChanged = true;
    }

    public boolean hasStartDateTimeChanged() {
        return startDateTimeChanged;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleChanged = true;
    }

    public boolean hasTitleChanged() {
        return titleChanged;
    }

    public boolean hasVenueChanged() {
        return venueChanged;
    }

    public boolean hasTrackIdChanged() {
        return trackIdChanged;
    }

    public boolean hasTimestampChanged() {
        return timestampChanged;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStandId() {
        return standId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getTitle() {
        return title;
    }

    public int getVenueId() {
        return venueId;
    }

    public Long getTrackId() {
        return trackId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // Database accessors. The track is the venue index, and the start is the timestamp in seconds.

    public String getId() {
        return sessionId;
    }

    public boolean hasTitle() {
        return titleChanged;
    }

    public boolean hasDescription() {
        // Only null counts as absent, so an empty description still reports true.
        return description != null;
    }

    public int getTrack() {
        // Returns the venue id. hasTrack, hasTrackName and hasVenue all read venueChanged, so a
        // single setVenueId call marks all three.
        return venueId;
    }

    public boolean hasTrack() {
        return venueChanged;
    }

    public String getTrackName() {
        // Makes the same VenueHelper call as getVenue, with the same venueId.
        return VenueHelper.getVenueName(venueId);
    }

    public boolean hasTrackName() {
        return venueChanged;
    }

    public String getVenue() {
        return VenueHelper.getVenueName(venueId);
    }

    public boolean hasVenue() {
        return venueChanged;
    }

    public boolean hasStandId() {
        return standIdChanged;
    }

}
