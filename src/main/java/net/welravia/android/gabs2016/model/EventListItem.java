/*
 * Mutable holder for one event row, filled through setters and read through getters. Several
 * getters are aliases for one field: location and start time can each be read under more than one
 * name. The alarm accessors read and write the same field as the favourite ones.
 */
package net.welravia.android.gabs2016.model;

/**
 * One event listing at a festival, as the events list shows it. Equality is identity, because an
 * event id can be listed more than once.
 */
public class EventListItem {

    private String id;
    private String title;
    /**
     * subtitle and standNumber have setters but no getters here.
     */
    private String subtitle;
    private String location;
    private String standNumber;
    /**
     * Start time in milliseconds.
     */
    private long startTime;
    private int numTokens;
    private int session;
    /**
     * setFavourite and setAlarmSet both write this field. Setting an alarm therefore makes
     * isFavourite return true, and clearing either one clears both.
     */
    private boolean favourite;
    /**
     * Written only by setAlarmChanged and read by isChanged.
     */
    private boolean changed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return location;
    }

    public String getVenueName() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStandNumber(String standNumber) {
        this.standNumber = standNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * getTime, getTimeMillis and getTimestamp all return startTime unchanged, so all of them are
     * in milliseconds.
     */
    public long getTime() {
        return startTime;
    }

    public long getTimeMillis() {
        return startTime;
    }

    public long getTimestamp() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getNumTokens() {
        return numTokens;
    }

    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isAlarmSet() {
        return favourite;
    }

    public void setAlarmSet(boolean alarmSet) {
        this.favourite = alarmSet;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setAlarmChanged(boolean changed) {
        this.changed = changed;
    }
}
