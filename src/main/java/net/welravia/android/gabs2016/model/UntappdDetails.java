/*
 * Plain mutable holder for the data of one check-in: beer id, timezone and GMT offset, an optional
 * Foursquare venue id with coordinates, a rating, a shout text and a venue name. Its fields line
 * up with the form fields of UntappdAPI.checkIn. Nothing is validated, so the numeric fields stay
 * 0 and the strings stay null until a setter is called.
 */
package net.welravia.android.gabs2016.model;

public class UntappdDetails {

    /**
     * Beer id, sent as the "bid" form field in a check-in; 0 until setBid is called.
     */
    private long bid;
    private String gmtOffset;
    private String timezone;
    private String foursquareId;
    private double geolat;
    private double geolng;
    private float rating;
    private String shout;
    private String venueName;

    public long getBid() {
        return bid;
    }

    public void setGeolat(double geolat) {
        this.geolat = geolat;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setShout(String shout) {
        this.shout = shout;
    }

    public String getShout() {
        return shout;
    }

    public void setGeolng(double geolng) {
        this.geolng = geolng;
    }

    public void setFoursquareId(String foursquareId) {
        this.foursquareId = foursquareId;
    }

    public String getFoursquareId() {
        return foursquareId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public double getGeolat() {
        return geolat;
    }

    public void setGmtOffset(String gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public double getGeolng() {
        return geolng;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getGmtOffset() {
        return gmtOffset;
    }

    public String getTimezone() {
        return timezone;
    }

    public float getRating() {
        return rating;
    }

    @Override
    public String toString() {
        // Prints one "key=value" line per field between two banner lines, using the API's
        // snake_case keys. venueName is not part of the output.
        return "***** Untappd Model Details *****\n" +
            "bid=" + bid + "\n" +
            "gmt_offset=" + gmtOffset + "\n" +
            "timezone=" + timezone + "\n" +
            "foursquare_id=" + foursquareId + "\n" +
            "geolat=" + geolat + "\n" +
            "geolng=" + geolng + "\n" +
            "rating=" + rating + "\n" +
            "shout=" + shout + "\n" +
            "*******************************";
    }

}
