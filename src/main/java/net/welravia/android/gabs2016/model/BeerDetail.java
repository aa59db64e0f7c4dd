/*
 * Extends the list-row bean with the fields of a beer's detail view and chains parcelling to it.
 * writeToParcel lets BeerListItem write its fields first and then appends untappdId and five
 * strings, and the Parcel constructor reads them back in that order after super(in). toString
 * likewise appends a second block to the parent's text.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;

/**
 * Model for the details of a beer
 */
public class BeerDetail extends BeerListItem {
    private long untappdId;
    private String description;
    /**
     * userNotes has a setter and is parcelled and printed, but has no getter.
     */
    private String userNotes;
    private String flavourProfileDescription;
    private String breweryDescription;
    private String breweryWebsite;
    private String foodPairing;
    /**
     * createdTime, updatedTime, foodPairing, beerStyle and alreadyInPaddle are not in the Parcel,
     * so a parcelled copy has them at 0, null or false.
     */
    private long createdTime;
    private long updatedTime;
    private String beerStyle;
    /**
     * No query supplies this, so it stays false.
     */
    private boolean alreadyInPaddle;

    /**
     * Leaves every field at its Java default; callers fill it through the setters.
     */
    public BeerDetail () {
        super();
    }


    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean isAlreadyInPaddle() {
        return alreadyInPaddle;
    }


    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }


    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
    }

    public long getUntappdId() {
        return untappdId;
    }


    public void setDescription(String desc) { this.description = desc; }

    public String getDescription() { return description; }


    public void setFlavourProfileDescription(String desc) {
        this.flavourProfileDescription = desc;
    }

    public String getFlavourProfileDescription() {
        return flavourProfileDescription;
    }


    public void setUserNotes(String notes) {
        this.userNotes = notes;
    }


    public void setBreweryDescription(String desc) { this.breweryDescription = desc; }

    public String getBreweryDescription() { return breweryDescription; }


    public void setBreweryWebsite(String website) { this.breweryWebsite = website; }

    public String getBreweryWebsite() { return breweryWebsite; }


    public void setFoodPairing(String pairing) { this.foodPairing = pairing; }

    public String getFoodPairing() { return foodPairing; }


    public void setBeerStyle(String beerStyle) {
        this.beerStyle = beerStyle;
    }

    public String getBeerStyle() { return beerStyle; }

    /**
     * The parent's block comes first; foodPairing, beerStyle and the two times are not printed.
     */
    @Override
    public String toString() {
        return super.toString() +
                "***** Beer Detail Model Details *****\n" +
                "untappdId=" + untappdId +
                "\ndescription=" + description +
                "\nflavourProfileDescription=" + flavourProfileDescription +
                "\nuserNotes=" + userNotes +
                "\nbreweryDescription=" + breweryDescription +
                "\nbreweryWebsite=" + breweryWebsite +
                "\n*******************************";
    }

    // Parcelling - part 1
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must come first: BeerDetail(Parcel) calls super(in) before reading its own values, so
        // the parent's fields have to lead the parcel.
        super.writeToParcel(dest, flags);

        // Adding a field means writing it here and reading it at the same position in
        // BeerDetail(Parcel), or every later value is read from the wrong place.
        dest.writeLong(untappdId);
        dest.writeString(description);
        dest.writeString(userNotes);
        dest.writeString(flavourProfileDescription);
        dest.writeString(breweryDescription);
        dest.writeString(breweryWebsite);
    }

    // Parcelling - part 2
    public static final Creator<BeerDetail> CREATOR = new Creator<BeerDetail>() {
        // Unparcelling as BeerDetail goes through this CREATOR, which hides BeerListItem.CREATOR
        // of the same name.
        public BeerDetail createFromParcel(Parcel in) {
            return new BeerDetail(in);
        }

        public BeerDetail[] newArray(int size) {
            return new BeerDetail[size];
        }
    };

    // Parcelling - part 3
    public BeerDetail(Parcel in) {
        // super(in) consumes the parent's fields, leaving the read position at untappdId.
        super(in);
        untappdId = in.readLong();
        description = in.readString();
        userNotes = in.readString();
        flavourProfileDescription = in.readString();
        breweryDescription = in.readString();
        breweryWebsite = in.readString();
    }
}
