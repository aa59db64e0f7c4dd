/*
 * Plain holder for a named place: id, name, address, coordinates and an update time. Unlike the
 * other entities here, it keeps no changed flags, declares no columns and is not final.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public class LocationEntity implements BaseColumns {

    private long id;

    private String name;

    private String address;

    private long updatedAt;

    /**
     * Latitude and longitude both default to 0.0 when never set, which cannot be told apart from a
     * real coordinate of 0.0.
     */
    private double latitude;

    private double longitude;

    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getId() {
        return id;
    }
}
