package net.welravia.android.gabs2016.repository.rest.entity;

import com.google.gson.a.c;

/**
 * This class represents an event at the Festival.
 */
public class Event {

    @c(a = "id")
    private int id;

    @c(a = "description")
    private String description;

    /**
     * Both times are longs that read as 0 until set; nothing in this class checks that endTime is
     * not before startTime.
     */
    @c(a = "endTime")
    private long endTime;

    @c(a = "name")
    private String name;

    @c(a = "startTime")
    private long startTime;

    @c(a = "deleted")
    private boolean deleted;

    /**
     * stand and track are plain ints, so an unset value reads as 0 rather than null.
     */
    @c(a = "stand")
    private int stand;

    @c(a = "track")
    private int track;

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStand() {
        return stand;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTrack() {
        return track;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStand(int stand) {
        this.stand = stand;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    /**
     * Debug dump with one field per line. stand and track are not printed, and a null name or
     * description prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("***** Event Entity Details *****\n");
        sb.append("id=").append(getId()).append("\n");
        sb.append("name=").append(getName()).append("\n");
        sb.append("startTime=").append(getStartTime()).append("\n");
        sb.append("endTime=").append(getEndTime()).append("\n");
        sb.append("description=").append(getDescription()).append("\n");
        sb.append("deleted=").append(isDeleted()).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }
}
