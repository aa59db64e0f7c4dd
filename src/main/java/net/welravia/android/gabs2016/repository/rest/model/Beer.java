/*
 * Gson model for the beer part of one FestivalBeer record from the API. Most fields are boxed, so
 * keys absent from the JSON leave them null. abv and untappdId are primitives that default to 0
 * instead. Every field carries @Expose, so the whole record survives a Gson that drops unexposed
 * fields. setType normalises case, and toString dumps every field for logging.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents a beer item at the Festival.
 */
public class Beer {

    @Expose
    private Boolean deleted;
    @Expose
    private String description;
    @Expose
    @SerializedName("glassPrice")
    private Float glassPrice;
    @Expose
    @SerializedName("halfGlass")
    private Boolean halfGlass;
    @Expose
    private Integer id;
    @Expose
    private String name;
    /**
     * The key here is camelCase "soldOut", not "sold_out" as in the entity Beer.
     */
    @Expose
    @SerializedName("soldOut")
    private Boolean soldOut;
    @Expose
    private Boolean scratched;
    /**
     * A String here, while the entity Beer holds style as an int.
     */
    @Expose
    private String style;
    @Expose
    private float abv;
    @Expose
    private Integer character;
    @Expose
    private Integer complexity;
    @Expose
    private String danMurphyURL;
    @Expose
    private Integer number;
    @Expose
    private Integer section;
    @Expose
    private String type;
    @Expose
    @SerializedName("untappd")
    private long untappdId;

    public float getAbv() {
        return abv;
    }

    public Integer getCharacter() {
        return character;
    }

    public Integer getComplexity() {
        return complexity;
    }

    public String getDanMurphyURL() {
        return danMurphyURL;
    }

    /**
     * Boxed getters return null for absent keys, and unboxing such a value into boolean or int
     * throws NullPointerException.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    public String getDescription() {
        return description;
    }

    public Float getGlassPrice() {
        return glassPrice;
    }

    public Boolean getHalfGlass() {
        return halfGlass;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean getScratched() {
        return scratched;
    }

    public Integer getSection() {
        return section;
    }

    public Boolean getSoldOut() {
        return soldOut;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public long getUntappdId() {
        return untappdId;
    }

    public void setAbv(float abv) {
        this.abv = abv;
    }

    public void setCharacter(Integer character) {
        this.character = character;
    }

    public void setComplexity(Integer complexity) {
        this.complexity = complexity;
    }

    public void setDanMurphyURL(String danMurphyURL) {
        this.danMurphyURL = danMurphyURL;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGlassPrice(Float glassPrice) {
        this.glassPrice = glassPrice;
    }

    public void setHalfGlass(Boolean halfGlass) {
        this.halfGlass = halfGlass;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setScratched(Boolean scratched) {
        this.scratched = scratched;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    // Stores the type capitalised: first letter upper case, the rest lower case.
    public void setType(String type) {
        // A null or empty type leaves the earlier value unchanged, and "IPA" becomes "Ipa" while
        // "lager" becomes "Lager". Gson fills fields directly rather than through setters, so a
        // type parsed from JSON keeps its original case.
        if (type != null && type.length() > 0) {
            this.type = type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
        }
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Object.toString adds the class name and hash code, printed directly before the header
        // with no separator.
        sb.append(super.toString());
        sb.append("***** Festival Beer Model Details *****\n");
        sb.append("id=").append(id).append("\n");
        sb.append("num=").append(number).append("\n");
        sb.append("name=").append(name).append("\n");
        sb.append("style=").append(style).append("\n");
        sb.append("type=").append(type).append("\n");
        sb.append("abv=").append(abv).append("\n");
        sb.append("price=").append(glassPrice).append("\n");
        sb.append("complexity=").append(complexity).append("\n");
        // The character field is labelled "flavour profile" in the dump.
        sb.append("flavour profile=").append(character).append("\n");
        sb.append("scratched=").append(scratched).append("\n");
        sb.append("soldOut=").append(soldOut).append("\n");
        sb.append("deleted=").append(deleted).append("\n");
        sb.append("section=").append(section).append("\n");
        sb.append("untappdId=").append(untappdId).append("\n");
        sb.append("danMurphyUrl=").append(danMurphyURL).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }
}
