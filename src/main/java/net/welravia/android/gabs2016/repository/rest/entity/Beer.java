/*
 * Gson-mapped beer record whose annotated fields each take the JSON key named in @SerializedName.
 * Only "sold_out" and "untappd" differ from the field names. Keys absent from the JSON leave
 * primitive fields at 0, 0.0 or false, so a missing value cannot be told from a real zero or
 * false. userNotes and userRating carry no annotation and sit alongside the API fields. toString
 * builds a multi-line dump for logging.
 */
package net.welravia.android.gabs2016.repository.rest.entity;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a beer item at the Festival.
 */
public class Beer {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("breweryId")
    private int breweryId;

    @SerializedName("style")
    private int style;

    /**
     * A missing abv key reads as 0.0.
     */
    @SerializedName("abv")
    private float abv;

    @SerializedName("complexity")
    private int complexity;

    /**
     * A missing price also reads as 0.0, the same as a real zero price.
     */
    @SerializedName("glassPrice")
    private float glassPrice;

    @SerializedName("character")
    private int character;

    @SerializedName("type")
    private String type;

    @SerializedName("scratched")
    private boolean scratched;

    /**
     * The JSON key is snake_case "sold_out", unlike every other key in this class.
     */
    @SerializedName("sold_out")
    private boolean soldOut;

    /**
     * A plain boolean, so a record without the key reads as not deleted.
     */
    @SerializedName("deleted")
    private boolean deleted;

    /**
     * The JSON key "untappd" fills untappdId, and a missing key leaves it at 0.
     */
    @SerializedName("untappd")
    private int untappdId;

    @SerializedName("danMurphyURL")
    private String danMurphyURL;

    private String userNotes;
    private float userRating;

    public float getAbv() {
        return abv;
    }

    public int getBreweryId() {
        return breweryId;
    }

    public int getCharacter() {
        return character;
    }

    public int getComplexity() {
        return complexity;
    }

    public String getDanMurphyURL() {
        return danMurphyURL;
    }

    public String getDescription() {
        return description;
    }

    public float getGlassPrice() {
        return glassPrice;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public int getUntappdId() {
        return untappdId;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public float getUserRating() {
        return userRating;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isScratched() {
        return scratched;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setAbv(float abv) {
        this.abv = abv;
    }

    public void setBreweryId(int breweryId) {
        this.breweryId = breweryId;
    }

    public void setCharacter(int character) {
        this.character = character;
    }

    public void setComplexity(int complexity) {
        this.complexity = complexity;
    }

    public void setDanMurphyURL(String danMurphyURL) {
        this.danMurphyURL = danMurphyURL;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGlassPrice(float glassPrice) {
        this.glassPrice = glassPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUntappdId(int untappdId) {
        this.untappdId = untappdId;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }

    @Override
    public String toString() {
        // Covers id, name, brewery, style, abv, complexity, character, the three flags, untappdId
        // and the user fields. description, glassPrice, type and danMurphyURL are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("***** Beer Entity Details *****\n");
        sb.append("id=").append(getId()).append("\n");
        sb.append("name=").append(getName()).append("\n");
        sb.append("brewery id=").append(getBreweryId()).append("\n");
        sb.append("style=").append(getStyle()).append("\n");
        sb.append("abv=").append(getAbv()).append("\n");
        sb.append("complexity=").append(getComplexity()).append("\n");
        sb.append("character=").append(getCharacter()).append("\n");
        sb.append("scratched=").append(isScratched()).append("\n");
        sb.append("soldOut=").append(isSoldOut()).append("\n");
        sb.append("deleted=").append(isDeleted()).append("\n");
        sb.append("untappdId=").append(getUntappdId()).append("\n");
        // Prints the text "null" when no notes are set, because StringBuilder.append writes a null
        // String that way.
        sb.append("userNotes=").append(getUserNotes()).append("\n");
        sb.append("userRating=").append(getUserRating()).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }
}
