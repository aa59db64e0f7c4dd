/*
 * Mutable stand record that can pass between components as a Parcelable. Eight fields cross the
 * parcel in one fixed order, which writeToParcel and the Parcel constructor share. CREATOR is the
 * static entry point used to rebuild instances. Code builds instances through the no-argument
 * constructor and setters. deleted, beer and brewery have no setters, so they get values only from
 * a parcel.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand list entry passed between components as a Parcelable; only the fields written in
 * writeToParcel survive a round trip.
 */
public class StandListItem implements Parcelable {

    private String name;
    private String location;
    private String beer;
    private String brewery;
    private String id;
    private int num;
    private String origin;
    /**
     * Kept as a boolean in memory and sent as an int. Objects built with the no-argument
     * constructor hold false.
     */
    private boolean deleted;

    //checkins
    private BeerListItem callback;
    /**
     * checkinId and callback are never written to the parcel, so a copy rebuilt from a Parcel has
     * both null.
     */
    private String checkinId;

    public StandListItem() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public StandListItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Values come back purely by position: num is the third value read and deleted the sixth.
        num = in.readInt();
        location = in.readString();
        origin = in.readString();
        // deleted travels as an int with 1 meaning true; any other value reads as false.
        deleted = in.readInt() == 1;
        beer = in.readString();
        brewery = in.readString();
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCallback(BeerListItem callback) {
        this.callback = callback;
    }

    public BeerListItem getCallback() {
        return callback;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getNum() {
        return num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into this parcel.
        return 0;
    }

    @Override
    public String toString() {
        // Prints the eight parcelled fields, one per line. checkinId and callback are left out.
        return "***** Stand List Details *****\n" +
                "id=" + id + "\n" +
                "name=" + name + "\n" +
                "num=" + num + "\n" +
                "location=" + location + "\n" +
                "origin=" + origin + "\n" +
                "deleted=" + deleted + "\n" +
                "beer=" + beer + "\n" +
                "brewery=" + brewery + "\n" +
                "*******************************";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeString(location);
        dest.writeString(origin);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeString(beer);
        dest.writeString(brewery);
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public,
     * static and named exactly so.
     */
    public static final Parcelable.Creator<StandListItem> CREATOR = new Parcelable.Creator<StandListItem>() {
        public StandListItem createFromParcel(Parcel in) {
            return new StandListItem(in);
        }

        public StandListItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, for when a parcel holds an array of
            // stands.
            return new StandListItem[size];
        }
    };
}
