/*
 * Extends StandListItem with a description, a website and a list of BeerListItem entries, and
 * parcels them after the parent's own fields. The inherited check-in id accessors are overridden
 * to read and write the description field, so setCheckinId and the description shown in toString
 * are one value.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Models a stand
 */
public class Stand extends StandListItem {
    private String description;
    private String website;
    /**
     * Initialised before the Parcel constructor body runs, so readTypedList fills an empty list.
     */
    private ArrayList<BeerListItem> foodList = new ArrayList<BeerListItem>();


    public Stand() {
        super();
    }


    @Override
    public String getCheckinId() {
        return description;
    }

    @Override
    public void setCheckinId(String description) {
        this.description = description;
    }


    @Override
    public String toString() {
        return super.toString() +
                "***** Stand Details *****\n" +
                "description=" + description +
                "\nwebsite=" + website +
                "\nfoodList size=" + foodList.size() +
                "\n*******************************";
    }


    // Parcelling - part 1
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
        out.writeString(website);
        // Each element is written with its own writeToParcel and read back through
        // BeerListItem.CREATOR, so the list comes back holding BeerListItem objects.
        out.writeTypedList(foodList);

    }

    // Parcelling - part 2
    public static final Parcelable.Creator<Stand> CREATOR = new Parcelable.Creator<Stand>() {
        public Stand createFromParcel(Parcel in) {
            return new Stand(in);
        }

        public Stand[] newArray(int size) {
            return new Stand[size];
        }
    };

    // Parcelling - part 3
    public Stand(Parcel in) {
        // StandListItem's fields are read first, then description, website and the food list, in the same
        // order as writeToParcel.
        super(in);
        description = in.readString();
        website = in.readString();
        in.readTypedList(foodList, BeerListItem.CREATOR);
    }

}
