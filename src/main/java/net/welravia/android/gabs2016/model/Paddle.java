/*
 * Holds one paddle of up to MAX_BEERS beers as three parallel per-slot arrays (id, number, type),
 * plus its id, position, section and list-editing flags. setBeer and the slot getters index slots
 * from 0 to 4. getNextSlot reports slots counted from 1. The getBeerIdN methods expose each slot
 * as a nullable column value. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents a user paddle at the Festival.
 */
public class Paddle implements Parcelable {

    /**
     * Sizes all three slot arrays, so a slot index outside 0 to MAX_BEERS - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_BEERS = 5;

    private long id;
    private int position;
    private int section;

    /**
     * One entry per slot. A beer number of 0 marks an empty slot.
     */
    private long[] beerIds = new long[MAX_BEERS];
    private int[] beerNumbers = new int[MAX_BEERS];
    /**
     * Starts as empty strings rather than nulls, which is the same empty-slot value setBeer stores
     * for a null type.
     */
    private String[] beerTypes = {"", "", "", "", ""};

    private boolean modified;
    private boolean removed;
    private boolean hidden;

    public Paddle() {
    }

    public long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getSection() {
        return section;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection(int section) {
        this.section = section;
    }

    /**
     * Puts a beer in a slot from 0 to 4. A beer id and number of 0 with an empty type clears it.
     */
    public void setBeer(long beerId, int beerNumber, int slot, String beerType) {
        beerIds[slot] = beerId;
        beerNumbers[slot] = beerNumber;
        // A null type is stored as "", so getBeerType never returns null for a slot set through
        // here.
        beerTypes[slot] = beerType == null ? "" : beerType;
    }

    public void addBeer(long beerId, int beerNumber, int slot, String beerType) {
        // Same as setBeer: the given slot is overwritten in place, and no other slot is shifted.
        setBeer(beerId, beerNumber, slot, beerType);
    }

    public long getBeerId(int slot) {
        return beerIds[slot];
    }

    public int getBeerNumber(int slot) {
        return beerNumbers[slot];
    }

    public String getBeerType(int slot) {
        return beerTypes[slot];
    }

    /**
     * The first empty slot, counted from 1, or MAX_BEERS + 1 when the paddle is full.
     */
    public int getNextSlot() {
        for (int slot = 0; slot < MAX_BEERS; slot++) {
            // Any number of 0 or below counts as empty. With numbers {12, 0, 7, 0, 0} the loop
            // returns 2, and slot 3 being filled after the gap does not matter.
            if (beerNumbers[slot] <= 0) {
                return slot + 1;
            }
        }
        // A full paddle gives 6, so any result above MAX_BEERS means there is no free slot.
        return MAX_BEERS + 1;
    }

    /**
     * The database columns beer_id_1 to beer_id_5: null for an empty slot.
     */
    private Long getSlotBeerId(int slot) {
        // Ids of 0 or below map to null. This test looks at the id while getNextSlot looks at the
        // number, so a slot with a number but id 0 still yields null here.
        return beerIds[slot] > 0 ? beerIds[slot] : null;
    }

    public Long getBeerId1() {
        return getSlotBeerId(0);
    }

    public Long getBeerId2() {
        return getSlotBeerId(1);
    }

    public Long getBeerId3() {
        return getSlotBeerId(2);
    }

    public Long getBeerId4() {
        return getSlotBeerId(3);
    }

    public Long getBeerId5() {
        return getSlotBeerId(4);
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setPositionChanged(boolean positionChanged) {
        // Writes the same modified flag as setModified, so a position change and a content change
        // end up indistinguishable.
        this.modified = positionChanged;
    }

    /**
     * A swiped paddle: it is deleted when the list is saved.
     */
    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public boolean isDeleted() {
        return removed;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Prints only id, position and section, not the beer slots or flags.
        StringBuilder sb = new StringBuilder();
        sb.append("***** Paddle Details *****\n");
        sb.append("id=").append(getId()).append("\n");
        sb.append("position=").append(getPosition()).append("\n");
        sb.append("section=").append(getSection()).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }

    protected Paddle(Parcel in) {
        id = in.readLong();
        position = in.readInt();
        section = in.readInt();
        // These reads fill the existing MAX_BEERS-long arrays, so the arrays written into the
        // parcel must have the same length.
        in.readLongArray(beerIds);
        in.readIntArray(beerNumbers);
        in.readStringArray(beerTypes);
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        modified = in.readByte() != 0;
        removed = in.readByte() != 0;
        hidden = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(position);
        dest.writeInt(section);
        dest.writeLongArray(beerIds);
        dest.writeIntArray(beerNumbers);
        dest.writeStringArray(beerTypes);
        dest.writeByte((byte) (modified ? 1 : 0));
        dest.writeByte((byte) (removed ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Paddle> CREATOR = new Creator<Paddle>() {
        @Override
        public Paddle createFromParcel(Parcel in) {
            return new Paddle(in);
        }

        @Override
        public Paddle[] newArray(int size) {
            return new Paddle[size];
        }
    };
}
