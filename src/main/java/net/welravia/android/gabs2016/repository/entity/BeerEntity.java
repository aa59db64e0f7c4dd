/*
 * Holds one beer's values in memory. Most setters also set a matching changed flag, so code that
 * writes rows can tell which values were assigned. A second group of accessors reads the same
 * fields under other names: getNum reads the user rating, getSection reads the sequence,
 * getStandId reads the score and isHalfGlass reads the favourite. setId, setType and setUrl set no
 * flag. setPending writes its argument straight into the flag that setSequence marks.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class BeerEntity implements BaseColumns {
    /**
     * These are the column names for a beer query. Only _id, user_rating, user_notes, type and
     * dan_murphy_url match fields in this class; every flag_ column has no field here.
     */
    public static String[] PROJECTION = {
            "_id",
            "user_rating",
            "user_notes",
            "type",
            "dan_murphy_url",
            "flag_alcohol_Not_detectable",
            "flag_alcohol_mild",
            "flag_alcohol_noticeable",
            "flag_alcohol_harsh",
            "flag_malt_Bread_flour",
            "flag_malt_grainy",
            "flag_malt_biscuit",
            "flag_malt_bready",
            "flag_malt_toast",
            "flag_malt_caramel",
            "flag_malt_pruny",
            "flag_malt_roast",
            "flag_malt_chocolate",
            "flag_malt_coffee",
            "flag_malt_smoky",
            "flag_malt_acrid",
            "flag_malt_other",
            "flag_hops_citrus",
            "flag_hops_fruity",
            "flag_hops_floral",
            "flag_hops_green",
            "flag_hops_herbal",
            "flag_hops_Onion_garlic",
            "flag_hops_pine",
            "flag_hops_resinous",
            "flag_hops_spruce",
            "flag_hops_sweaty",
            "flag_hops_spicy",
            "flag_hops_tropical",
            "flag_hops_woody",
            "flag_hops_other"
    };

    /**
     * Has no changed flag. setId takes an int and widens it to long, so it never reports the id as
     * changed.
     */
    private long id;
    private String name;
    /**
     * Each changed flag starts false and becomes true only when its setter runs. Only setPending
     * can write false back, so a flag means the value was assigned at least once, not that it
     * differs from a stored value.
     */
    private boolean nameChanged;

    /**
     * Read by getUserRating and by getNum. hasNum reports this value's flag.
     */
    private int userRating;
    private boolean userRatingChanged;

    /**
     * Read by getNotes and by getDescription, and both hasNotesChanged and hasDescription report
     * the same flag.
     */
    private String notes;
    private boolean notesChanged;

    private int breweryId;
    private boolean breweryIdChanged;

    private String style;
    private boolean styleChanged;

    /**
     * Has no changed flag, so setType leaves no trace that a caller can test.
     */
    private String type;

    private float abv;
    private boolean abvChanged;

    private int complexity;
    private boolean complexityChanged;

    /**
     * Also returned by getCharacterId, whose has-check shares characterChanged.
     */
    private int character;
    private boolean characterChanged;

    private boolean scratched;
    private boolean scratchedChanged;

    private boolean soldOut;
    private boolean soldOutChanged;

    private boolean deleted;
    private boolean deletedChanged;

    private long untappdId;
    private boolean untappdIdChanged;

    /**
     * Also returned by getStandId. No accessor here exposes scoreChanged.
     */
    private int score;
    private boolean scoreChanged;

    /**
     * Read by isFavourite and by isHalfGlass, with favouriteChanged behind both
     * hasFavouriteChanged and hasHalfGlass.
     */
    private boolean favourite;
    private boolean favouriteFlag;
    private boolean favouriteChanged;

    // Shared by setPending and setSequence
    private boolean pendingChanged;

    /**
     * Read by getSequence and getSection. Its presence flag is the shared pendingChanged.
     */
    private int sequence;

    /**
     * Returned by getUrl and getDanMurphyUrl. setUrl sets no flag.
     */
    private String url;


    public int getCharacter() {
        return character;
    }

    public boolean isScratched() {
        return scratched;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getUntappdId() {
        return untappdId;
    }

    public String getUrl() {
        return url;
    }

    public void setAbv(float abv) {
        this.abv = abv;
        this.abvChanged = true;
    }

    public void setScore(int score) {
        this.score = score;
        this.scoreChanged = true;
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
        this.untappdIdChanged = true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unlike the other setters, this stores the argument in the flag itself. For example, calling
     * setSequence(3) and then setPending(false) leaves sequence at 3 while hasPendingChanged and
     * hasSection both return false. The order of these calls therefore decides what is reported.
     */
    public void setPending(boolean pending) {
        this.pendingChanged = pending;
    }

    public String getType() {
        return type;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
        this.userRatingChanged = true;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        this.favouriteChanged = true;
    }

    public int getBitterness() {
        return bitterness;
    }

    private int bitterness;

    /**
     * Marks pendingChanged rather than a flag of its own, so setPending can later overwrite that
     * mark.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
        this.pendingChanged = true;
    }

    public void setNotes(String notes) {
        this.notes = notes;
        this.notesChanged = true;
    }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
        this.scratchedChanged = true;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStyle(String style) {
        this.style = style;
        this.styleChanged = true;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
        this.soldOutChanged = true;
    }

    public boolean isFavouriteFlag() {
        return favouriteFlag;
    }

    public void setBreweryId(int breweryId) {
        this.breweryId = breweryId;
        breweryIdChanged = true;
    }

    public void setName(String name) {
        this.name = name;
        nameChanged = true;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        this.deletedChanged = true;
    }

    public void setComplexity(int complexity) {
        this.complexity = complexity;
        this.complexityChanged = true;
    }

    public boolean hasNameChanged() {
        return nameChanged;
    }

    public boolean hasUserRatingChanged() {
        return userRatingChanged;
    }

    public void setCharacter(int character) {
        this.character = character;
        this.characterChanged = true;
    }

    public boolean hasNotesChanged() {
        return notesChanged;
    }

    public boolean hasComplexityChanged() {
        return complexityChanged;
    }

    public boolean hasStyleChanged() {
        return styleChanged;
    }

    public boolean hasCharacterChanged() {
        return characterChanged;
    }

    public boolean hasAbvChanged() {
        return abvChanged;
    }

    public boolean hasBreweryIdChanged() {
        return breweryIdChanged;
    }

    public boolean hasUntappdIdChanged() {
        return untappdIdChanged;
    }

    public boolean hasFavouriteChanged() {
        return favouriteChanged;
    }

    public boolean hasPendingChanged() {
        return pendingChanged;
    }

    public int getScore() {
        return score;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int getUserRating() {
        return userRating;
    }

    public String getNotes() {
        return notes;
    }

    public int getSequence() {
        return sequence;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBreweryId() {
        return breweryId;
    }

    public String getStyle() {
        return style;
    }

    public float getAbv() {
        return abv;
    }

    public int getComplexity() {
        return complexity;
    }

    /**
     * Lists identifying and status fields only. Rating, notes, score and favourite are left out.
     */
    // Database accessors: each reads the field that BeerMapper and FestivalStandMapper fill.

    public int getNum() {
        // Same value as getUserRating, so setUserRating(4) makes getNum return 4 and hasNum return
        // true.
        return userRating;
    }

    public boolean hasNum() {
        return userRatingChanged;
    }

    public int getSection() {
        // Same value as getSequence. Its has-check is affected by both setSequence and setPending.
        return sequence;
    }

    public boolean hasSection() {
        return pendingChanged;
    }

    public int getCharacterId() {
        return character;
    }

    public boolean hasCharacterId() {
        return characterChanged;
    }

    public int getSubCharacterId() {
        // Returns a constant, and hasSubCharacterId below always returns false.
        return 0;
    }

    public boolean hasSubCharacterId() {
        return false;
    }

    public String getDescription() {
        return notes;
    }

    public boolean hasDescription() {
        return notesChanged;
    }

    public boolean isHalfGlass() {
        // Same field as isFavourite, assigned through setFavourite.
        return favourite;
    }

    public boolean hasHalfGlass() {
        return favouriteChanged;
    }

    public int getStandId() {
        // Same field as getScore, assigned through setScore. It has no paired has-method.
        return score;
    }

    public String getDanMurphyUrl() {
        // Same field as getUrl. Because setUrl sets no flag, callers cannot tell an unset URL from
        // null except by the value itself.
        return url;
    }

    /**
     * Shares the flag with hasStyleChanged. Likewise hasName, hasComplexity, hasBreweryId, hasAbv
     * and hasUntappdId below mirror their hasXChanged twins.
     */
    public boolean hasStyle() {
        return styleChanged;
    }

    public boolean hasName() {
        return nameChanged;
    }

    public boolean hasComplexity() {
        return complexityChanged;
    }

    public boolean hasBreweryId() {
        return breweryIdChanged;
    }

    public boolean hasAbv() {
        return abvChanged;
    }

    public boolean hasUntappdId() {
        return untappdIdChanged;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so unset strings print as "null" and unset numbers
        // print as 0.
        return "***** Beer Entity Details *****" +
                "\nid=" + getId() +
                "\nname=" + getName() +
                "\nbrewery id=" + getBreweryId() +
                "\nstyle=" + getStyle() +
                "\nabv=" + getAbv() +
                "\ncomplexity=" + getComplexity() +
                "\ncharacter=" + getCharacter() +
                "\nscratched=" + isScratched() +
                "\nsoldOut=" + isSoldOut() +
                "\ndeleted=" + isDeleted() +
                "\nuntappdId=" + getUntappdId() +
                "\n*******************************";
    }
}
