/*
 * Holds one beer's token row for a festival. Festival and beer ids are plain keys with no flags,
 * while the stand id, scratched, sold-out and token count setters each mark a changed flag. Two
 * sets of getters read the same fields: the isBeer and hasBeer pairs and getBeerNum mirror the
 * plain getters and change flags.
 */
package net.welravia.android.gabs2016.repository.entity;

import android.provider.BaseColumns;

public final class BeerTokenEntity implements BaseColumns {
    /**
     * Lists five columns. The stand id has no column under its own name here.
     */
    public static final String[] PROJECTION = {
            "festival_id",
            "beer_id",
            "beer_scratched",
            "beer_sold_out",
            "num_tokens"
    };

    private long festivalId;

    private long beerId;

    private long standId;
    private boolean standIdChanged;

    private boolean scratched;
    private boolean scratchedChanged;

    private boolean soldOut;
    private boolean soldOutChanged;

    /**
     * A float, so fractional token counts such as 0.5 are kept as they are.
     */
    private float numTokens;
    private boolean numTokensChanged;


    /**
     * Marks the flag that both hasNumTokensChanged and hasNumTokens return.
     */
    public void setNumTokens(float tokensAvailable) {
        this.numTokens = tokensAvailable;
        this.numTokensChanged = true;
    }

    public void setFestivalId(long festivalId) {
        this.festivalId = festivalId;
    }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
        this.scratchedChanged = true;
    }

    public boolean hasNumTokensChanged() {
        return numTokensChanged;
    }

    public float getNumTokens() {
        return numTokens;
    }

    public void setBeerId(long beerId) {
        this.beerId = beerId;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
        this.soldOutChanged = true;
    }

    public void setStandId(long standId) {
        this.standId = standId;
        this.standIdChanged = true;
    }

    public boolean hasStandIdChanged() {
        return standIdChanged;
    }

    public boolean hasScratchedChanged() {
        return scratchedChanged;
    }

    public boolean hasSoldOutChanged() {
        return soldOutChanged;
    }

    public long getFestivalId() {
        return festivalId;
    }

    public long getBeerId() {
        return beerId;
    }

    public long getStandId() {
        return standId;
    }

    public boolean isScratched() {
        return scratched;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    // The stand id field holds the beer number: callers set it from the beer's number.

    public long getBeerNum() {
        // Same value and flag as getStandId and hasStandIdChanged, so setStandId(12) makes
        // getBeerNum return 12 and hasBeerNum return true.
        return standId;
    }

    public boolean hasBeerNum() {
        return standIdChanged;
    }

    /**
     * The scratched and sold-out pairs below return the same fields and flags as isScratched,
     * hasScratchedChanged, isSoldOut and hasSoldOutChanged.
     */
    public boolean isBeerScratched() {
        return scratched;
    }

    public boolean hasBeerScratched() {
        return scratchedChanged;
    }

    public boolean isBeerSoldOut() {
        return soldOut;
    }

    public boolean hasBeerSoldOut() {
        return soldOutChanged;
    }

    public boolean hasNumTokens() {
        return numTokensChanged;
    }
}
