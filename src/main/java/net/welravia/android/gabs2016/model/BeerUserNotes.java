/*
 * Parcelable bean for one user's rating, free-text notes and thirty-one flavour flags of a beer.
 * Each flag has a numbered accessor pair and one named flavour accessor pair over the same field,
 * so both views share state: setMaltCaramel(true) makes isFlag19() return true. Only id, rating,
 * notes and untappdId travel through a Parcel, with notes written a second time as a Serializable
 * that the Parcel constructor reads and drops to stay in step. toString likewise leaves the flags
 * out.
 */
package net.welravia.android.gabs2016.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for a user's notes and rating of a beer
 */
public class BeerUserNotes implements Parcelable {
    /**
     * Set by setId or from a Parcel; 0 on a new instance.
     */
    private long id;
    /**
     * A float with no range check here; setRating stores whatever it is given.
     */
    private float rating;
    private String notes;
    /**
     * Private with no setter, so only the Parcel constructor assigns it; an instance made with the
     * no-argument constructor keeps 0.
     */
    private long untappdId;

    /**
     * Numbered flags, all false on a new instance; each of flag01 to flag31 is also reached by
     * exactly one named accessor pair further down.
     */
    private boolean flag01;
    private boolean flag02;
    private boolean flag03;
    private boolean flag04;
    private boolean flag05;
    private boolean flag06;
    private boolean flag07;
    private boolean flag08;
    private boolean flag09;
    private boolean flag10;
    private boolean flag11;
    private boolean flag12;
    private boolean flag13;
    private boolean flag14;
    private boolean flag15;
    private boolean flag16;
    private boolean flag17;
    private boolean flag18;
    private boolean flag19;
    private boolean flag20;
    private boolean flag21;
    private boolean flag22;
    private boolean flag23;
    private boolean flag24;
    private boolean flag25;
    private boolean flag26;
    private boolean flag27;
    private boolean flag28;
    private boolean flag29;
    private boolean flag30;
    private boolean flag31;


    /**
     * Leaves every field at its Java default: id and untappdId 0, rating 0.0, notes null and all
     * flags false.
     */
    public BeerUserNotes () {
        super();
    }


    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }


    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getRating() {
        return rating;
    }


    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * The numbered setters and getters from here to flag31 each touch only their own field and run
     * no checks, so any combination of flags can be set.
     */
    public void setFlag01(boolean flag) {
        this.flag01 = flag;
    }

    public boolean isFlag01() {
        return flag01;
    }

    public void setFlag02(boolean flag) {
        this.flag02 = flag;
    }

    public boolean isFlag02() {
        return flag02;
    }

    public void setFlag03(boolean flag) {
        this.flag03 = flag;
    }

    public boolean isFlag03() {
        return flag03;
    }

    public void setFlag04(boolean flag) {
        this.flag04 = flag;
    }

    public boolean isFlag04() {
        return flag04;
    }

    public void setFlag05(boolean flag) {
        this.flag05 = flag;
    }

    public boolean isFlag05() {
        return flag05;
    }

    public void setFlag06(boolean flag) {
        this.flag06 = flag;
    }

    public boolean isFlag06() {
        return flag06;
    }

    public void setFlag07(boolean flag) {
        this.flag07 = flag;
    }

    public boolean isFlag07() {
        return flag07;
    }

    public void setFlag08(boolean flag) {
        this.flag08 = flag;
    }

    public boolean isFlag08() {
        return flag08;
    }

    public void setFlag09(boolean flag) {
        this.flag09 = flag;
    }

    public boolean isFlag09() {
        return flag09;
    }

    public void setFlag10(boolean flag) {
        this.flag10 = flag;
    }

    public boolean isFlag10() {
        return flag10;
    }

    public void setFlag11(boolean flag) {
        this.flag11 = flag;
    }

    public boolean isFlag11() {
        return flag11;
    }

    public void setFlag12(boolean flag) {
        this.flag12 = flag;
    }

    public boolean isFlag12() {
        return flag12;
    }

    public void setFlag13(boolean flag) {
        this.flag13 = flag;
    }

    public boolean isFlag13() {
        return flag13;
    }

    public void setFlag14(boolean flag) {
        this.flag14 = flag;
    }

    public boolean isFlag14() {
        return flag14;
    }

    public void setFlag15(boolean flag) {
        this.flag15 = flag;
    }

    public boolean isFlag15() {
        return flag15;
    }

    public void setFlag16(boolean flag) {
        this.flag16 = flag;
    }

    public boolean isFlag16() {
        return flag16;
    }

    public void setFlag17(boolean flag) {
        this.flag17 = flag;
    }

    public boolean isFlag17() {
        return flag17;
    }

    public void setFlag18(boolean flag) {
        this.flag18 = flag;
    }

    public boolean isFlag18() {
        return flag18;
    }

    public void setFlag19(boolean flag) {
        this.flag19 = flag;
    }

    public boolean isFlag19() {
        return flag19;
    }

    public void setFlag20(boolean flag) {
        this.flag20 = flag;
    }

    public boolean isFlag20() {
        return flag20;
    }

    public void setFlag21(boolean flag) {
        this.flag21 = flag;
    }

    public boolean isFlag21() {
        return flag21;
    }

    public void setFlag22(boolean flag) {
        this.flag22 = flag;
    }

    public boolean isFlag22() {
        return flag22;
    }

    public void setFlag23(boolean flag) {
        this.flag23 = flag;
    }

    public boolean isFlag23() {
        return flag23;
    }

    public void setFlag24(boolean flag) {
        this.flag24 = flag;
    }

    public boolean isFlag24() {
        return flag24;
    }

    public void setFlag25(boolean flag) {
        this.flag25 = flag;
    }

    public boolean isFlag25() {
        return flag25;
    }

    public void setFlag26(boolean flag) {
        this.flag26 = flag;
    }

    public boolean isFlag26() {
        return flag26;
    }

    public void setFlag27(boolean flag) {
        this.flag27 = flag;
    }

    public boolean isFlag27() {
        return flag27;
    }

    public void setFlag28(boolean flag) {
        this.flag28 = flag;
    }

    public boolean isFlag28() {
        return flag28;
    }

    public void setFlag29(boolean flag) {
        this.flag29 = flag;
    }

    public boolean isFlag29() {
        return flag29;
    }

    public void setFlag30(boolean flag) {
        this.flag30 = flag;
    }

    public boolean isFlag30() {
        return flag30;
    }

    public void setFlag31(boolean flag) {
        this.flag31 = flag;
    }

    public boolean isFlag31() {
        return flag31;
    }


    /**
     * Named flavour flags, numbered as GabsDatabaseHelper.updateBeerUserNotes stores them: alcohol
     * 10 to 13, malt 14 to 26, hops 27 to 31 and then 01 to 09.
     */
    public boolean isAlcoholNotDetectable() {
        return flag10;
    }

    /**
     * Each named setter writes the same field as the numbered setter it maps to, so a later
     * setFlag10 call overrides it and the other way round.
     */
    public void setAlcoholNotDetectable(boolean value) {
        flag10 = value;
    }

    public boolean isAlcoholMild() {
        return flag11;
    }

    public void setAlcoholMild(boolean value) {
        flag11 = value;
    }

    public boolean isAlcoholNoticeable() {
        return flag12;
    }

    public void setAlcoholNoticeable(boolean value) {
        flag12 = value;
    }

    public boolean isAlcoholHarsh() {
        return flag13;
    }

    public void setAlcoholHarsh(boolean value) {
        flag13 = value;
    }

    /**
     * The malt names run over flag14 to flag26 in one unbroken sequence, thirteen flags in the
     * order listed.
     */
    public boolean isMaltBreadFlour() {
        return flag14;
    }

    public void setMaltBreadFlour(boolean value) {
        flag14 = value;
    }

    public boolean isMaltGrainy() {
        return flag15;
    }

    public void setMaltGrainy(boolean value) {
        flag15 = value;
    }

    public boolean isMaltBiscuit() {
        return flag16;
    }

    public void setMaltBiscuit(boolean value) {
        flag16 = value;
    }

    public boolean isMaltBready() {
        return flag17;
    }

    public void setMaltBready(boolean value) {
        flag17 = value;
    }

    public boolean isMaltToast() {
        return flag18;
    }

    public void setMaltToast(boolean value) {
        flag18 = value;
    }

    public boolean isMaltCaramel() {
        return flag19;
    }

    public void setMaltCaramel(boolean value) {
        flag19 = value;
    }

    public boolean isMaltPruny() {
        return flag20;
    }

    public void setMaltPruny(boolean value) {
        flag20 = value;
    }

    public boolean isMaltRoast() {
        return flag21;
    }

    public void setMaltRoast(boolean value) {
        flag21 = value;
    }

    public boolean isMaltChocolate() {
        return flag22;
    }

    public void setMaltChocolate(boolean value) {
        flag22 = value;
    }

    public boolean isMaltCoffee() {
        return flag23;
    }

    public void setMaltCoffee(boolean value) {
        flag23 = value;
    }

    public boolean isMaltSmoky() {
        return flag24;
    }

    public void setMaltSmoky(boolean value) {
        flag24 = value;
    }

    public boolean isMaltAcrid() {
        return flag25;
    }

    public void setMaltAcrid(boolean value) {
        flag25 = value;
    }

    public boolean isMaltOther() {
        return flag26;
    }

    public void setMaltOther(boolean value) {
        flag26 = value;
    }

    /**
     * Named getters store nothing of their own; isHopsCitrus returns flag27, the same value
     * isFlag27 gives.
     */
    public boolean isHopsCitrus() {
        return flag27;
    }

    public void setHopsCitrus(boolean value) {
        flag27 = value;
    }

    public boolean isHopsFruity() {
        return flag28;
    }

    public void setHopsFruity(boolean value) {
        flag28 = value;
    }

    public boolean isHopsFloral() {
        return flag29;
    }

    public void setHopsFloral(boolean value) {
        flag29 = value;
    }

    public boolean isHopsGreen() {
        return flag30;
    }

    public void setHopsGreen(boolean value) {
        flag30 = value;
    }

    public boolean isHopsHerbal() {
        return flag31;
    }

    public void setHopsHerbal(boolean value) {
        flag31 = value;
    }

    /**
     * Index order and name order part here: the fourteen hops names span two runs of flags, so
     * sorting flags by number does not keep the hops names together.
     */
    public boolean isHopsOnionGarlic() {
        return flag01;
    }

    public void setHopsOnionGarlic(boolean value) {
        flag01 = value;
    }

    public boolean isHopsPine() {
        return flag02;
    }

    public void setHopsPine(boolean value) {
        flag02 = value;
    }

    public boolean isHopsResinous() {
        return flag03;
    }

    public void setHopsResinous(boolean value) {
        flag03 = value;
    }

    public boolean isHopsSpruce() {
        return flag04;
    }

    public void setHopsSpruce(boolean value) {
        flag04 = value;
    }

    public boolean isHopsSweaty() {
        return flag05;
    }

    public void setHopsSweaty(boolean value) {
        flag05 = value;
    }

    public boolean isHopsSpicy() {
        return flag06;
    }

    public void setHopsSpicy(boolean value) {
        flag06 = value;
    }

    public boolean isHopsTropical() {
        return flag07;
    }

    public void setHopsTropical(boolean value) {
        flag07 = value;
    }

    public boolean isHopsWoody() {
        return flag08;
    }

    public void setHopsWoody(boolean value) {
        flag08 = value;
    }

    public boolean isHopsOther() {
        return flag09;
    }

    public void setHopsOther(boolean value) {
        flag09 = value;
    }

    /**
     * Lists only id, rating, notes and untappdId; flag values do not appear in the log output.
     */
    @Override
    public String toString() {
        return "***** Beer Detail User Notes Details *****\n" +
                "id=" + id +
                "\nrating=" + rating +
                "\nnotes=" + notes +
                "\nuntappdId=" + untappdId +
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

        // Write order is id, rating, notes, untappdId, then notes again; adding a field means
        // adding it at the same position here and in the Parcel constructor.
        dest.writeLong(id);
        dest.writeFloat(rating);
        dest.writeString(notes);
        dest.writeLong(untappdId);

        // notes goes in a second time, as a Serializable, and the reader consumes it as the fifth
        // value.
        dest.writeSerializable(notes);
    }

    // Parcelling - part 2
    public static final Creator<BeerUserNotes> CREATOR = new Creator<BeerUserNotes>() {
        // Called through CREATOR to rebuild an instance from a Parcel; newArray serves typed
        // arrays of them.
        public BeerUserNotes createFromParcel(Parcel in) {
            return new BeerUserNotes(in);
        }

        public BeerUserNotes[] newArray(int size) {
            return new BeerUserNotes[size];
        }
    };

    // Parcelling - part 3: reads in the order that writeToParcel writes.
    public BeerUserNotes(Parcel in) {
        // Flags are not read, so an unparcelled copy has all thirty-one false whatever the
        // original held.
        id = in.readLong();
        rating = in.readFloat();
        notes = in.readString();
        untappdId = in.readLong();
        // The returned object is dropped; this read only moves past the duplicate notes value so
        // the Parcel position ends where the writer stopped.
        in.readSerializable();
    }
}
