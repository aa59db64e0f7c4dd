/*
 * Gson model for one festival event, which code can also build or change through its setters. The
 * boxed fields (datetime, deleted, stand, track) read null when their key is absent, while the
 * primitive startTime and endTime stay 0. Callers that unbox the boxed getters must handle null
 * first.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents an event at the Festival.
 */
public class FestivalEvent {

    /**
     * The API sends false in place of an id for an entry that is not an event; Gson reads it as "false".
     */
    @SerializedName("id")
    private String id;

    /**
     * Start time in Unix seconds.
     */
    @SerializedName("datetime")
    private Integer datetime;

    @SerializedName("description")
    private String description;

    /**
     * Both times are longs that read as 0 until set; nothing in this class checks that endTime is
     * not before startTime.
     */
    @SerializedName("endTime")
    private long endTime;

    @SerializedName("name")
    private String name;

    @SerializedName("startTime")
    private long startTime;

    /**
     * Three states: true, false, or null when the payload has no deleted key; getDeleted returns
     * it as is.
     */
    @SerializedName("deleted")
    private Boolean deleted;

    /**
     * A stand id of 0 means no stand; then track is the venue index.
     */
    @SerializedName("stand")
    private Long stand;

    /**
     * Boxed like stand, so an event sent without a track reads back as null rather than 0.
     */
    @SerializedName("track")
    private Long track;

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Reads the datetime key, separate from getStartTime, which reads startTime; nothing here
     * keeps the two in step.
     */
    public Integer getDatetime() {
        return datetime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null; a caller comparing with 0 must check for null first.
     */
    public Long getStand() {
        return stand;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getTrack() {
        return track;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStand(Long stand) {
        this.stand = stand;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrack(Long track) {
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
        sb.append("deleted=").append(getDeleted()).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }
}
