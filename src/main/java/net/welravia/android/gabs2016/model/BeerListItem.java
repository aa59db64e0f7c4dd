/*
 * Plain Parcelable bean for a beer row: getters and setters over private fields, a multi-line
 * toString for logging, and a Parcel round trip. In that round trip writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. BeerDetail extends it and appends its
 * own fields after these, so any change to this order or field set shifts every subclass read too.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Models a beer item in the beer list.
 *
 *  <ul>
 *      <li><b>int</b> <i>num</i>: Beer number</li>
 *      <li><b>String</b> <i>name</i>: Name of the beer</li>
 *      <li><b>String</b> <i>style</i>: Beer style</li>
 *      <li><b>String</b> <i>breweryName</i>: Brewery name</li>
 *      <li><b>float</b> <i>abv</i>: Alcohol by volume</li>
 *  </ul>
 */
public class BeerListItem implements Parcelable {
    /**
     * Stored as a long but settable only through setId(int), so the setter cannot assign ids above
     * Integer.MAX_VALUE; the Parcel constructor reads the full long.
     */
    private long id;
    private String name;
    private int num;
    private String breweryName;
    private String breweryOrigin;
    private float abv;
    private String style;
    private String complexity;
    private String flavourProfile;
    private String parentFlavourProfile;
    /**
     * Booleans travel through the Parcel as ints, 1 for true and 0 for false.
     */
    private boolean scratched;
    private boolean soldOut;
    /**
     * deleted has no setter or getter; only the Parcel constructor assigns it, and it shows up in
     * toString.
     */
    private boolean deleted;
    private float userRating;
    private boolean pinned;
    private float globalRating;
    private String section;
    private boolean favourite;
    private String beerDescription;
    /**
     * pinned, globalRating, favourite, beerDescription, position and quantity are not written to
     * the Parcel, so a parcelled copy has them at 0, false or null.
     */
    private int position;
    private int quantity;

    public BeerListItem () {
        super();
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }
    
    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setGlobalRating(float globalRating) {
        this.globalRating = globalRating;
    }

    public float getGlobalRating() {
        return globalRating;
    }


    /**
     * Takes an int and widens it into the long field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setBeerDescription(String desc) {
        this.beerDescription = desc;
    }

    public String getBeerDescription() { return beerDescription; }

    public long getId() {
        return id;
    }

    public void setNum(int num) {
        this.num = num;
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

    public void setBreweryName(String name) {
        this.breweryName = name;
    }

    public String getBreweryName() {
        return breweryName;
    }

    public void setBreweryOrigin(String breweryOrigin) {
        this.breweryOrigin = breweryOrigin;
    }

    public String getBreweryOrigin() {
        return breweryOrigin;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public void setAbv(float abv) {
        this.abv = abv;
    }

    public float getAbv() {
        return abv;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public String getComplexity() {
        return complexity;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setFlavourProfile(String flavourProfile) {
        this.flavourProfile = flavourProfile;
    }

    public String getFlavourProfile() {
        return flavourProfile;
    }

    public void setParentFlavourProfile(String flavourProfile) {
        this.parentFlavourProfile = flavourProfile;
    }

    public String getParentFlavourProfile() {
        return parentFlavourProfile;
    }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
    }

    public boolean isScratched() {
        return scratched;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }

    public float getUserRating() {
        return userRating;
    }


    /**
     * Prints the parcelled fields plus nothing of pinned, favourite, position, quantity,
     * globalRating or beerDescription.
     */
    @Override
    public String toString() {
        return "***** Beer List Model Details *****\n" +
                "id=" + id +
                "\nnum=" + num +
                "\nname=" + name +
                "\nbrewery name=" + breweryName +
                "\nbrewery origin=" + breweryOrigin +
                "\nstyle=" + style +
                "\nabv=" + abv +
                "\ncomplexity=" + complexity +
                "\nflavour profile=" + flavourProfile +
                "\nparent flavour profile=" + parentFlavourProfile +
                "\nscratched=" + scratched +
                "\nsoldOut=" + soldOut +
                "\ndeleted=" + deleted +
                "\nuserRating=" + userRating +
                "\nsection=" + section +
                "\n*******************************";
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelling - part 1
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, name, num, brewery name and origin, style, abv, complexity, flavour
        // profile, the three flag ints, userRating, section, parent flavour profile; the Parcel
        // constructor must read exactly this sequence.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeString(breweryName);
        dest.writeString(breweryOrigin);
        dest.writeString(style);
        dest.writeFloat(abv);
        dest.writeString(complexity);
        dest.writeString(flavourProfile);
        dest.writeInt(scratched ? 1 : 0);     // if scratched == true, byte == 1
        dest.writeInt(soldOut ? 1 : 0);     // if soldOut == true, byte == 1
        dest.writeInt(deleted ? 1 : 0);   // if deleted == true, byte == 1
        dest.writeFloat(userRating);
        dest.writeString(section);
        dest.writeString(parentFlavourProfile);
    }

    // Parcelling - part 2
    public static final Creator<BeerListItem> CREATOR = new Creator<BeerListItem>() {
        // Android finds CREATOR by name on the class being unparcelled; it delegates to the Parcel
        // constructor below.
        public BeerListItem createFromParcel(Parcel in) {
            return new BeerListItem(in);
        }

        public BeerListItem[] newArray(int size) {
            return new BeerListItem[size];
        }
    };

    // Parcelling - part 3
    public BeerListItem(Parcel in) {
        // Reads in the exact order of writeToParcel; a field read out of step takes the bytes of
        // its neighbour.
        id = in.readLong();
        name = in.readString();
        num = in.readInt();
        breweryName = in.readString();
        breweryOrigin = in.readString();
        style = in.readString();
        abv = in.readFloat();
        complexity = in.readString();
        flavourProfile = in.readString();
        // Any int other than 1 reads as false, matching the 1 or 0 written above.
        scratched = in.readInt()==1;
        soldOut = in.readInt()==1;
        deleted = in.readInt()==1;
        userRating = in.readFloat();
        section = in.readString();
        parentFlavourProfile = in.readString();
    }


}
