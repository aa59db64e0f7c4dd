/*
 * Static and instance helpers for the app's screens: string joining, star ratings, complexity
 * labels, mappings between indices and city, venue and folder names, an action bar height lookup,
 * menu icon tinting and a timestamp-to-day mapping. The instance methods need the Context kept by
 * the singleton, so getInstance must be called first; the static methods share no state. Unknown
 * indices mostly fall back to index 0's value, except getVenueName, getVenueIndex and getCityCode,
 * which each have their own default.
 */
package net.welravia.android.gabs2016.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;
import android.view.MenuItem;

import net.welravia.android.gabs2016.R;

public class VenueHelper {
    private static final String TAG = VenueHelper.class.getSimpleName();

    /**
     * Application context from getInstance, used only by the instance methods for colours and
     * string resources.
     */
    private Context context;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VenueHelper instance;

    private VenueHelper(Context context) {
        this.context = context;
    }

    /**
     * *****************************************************************************************************************
     * Tint a menu item's icon with the given colour resource
     * *****************************************************************************************************************
     */
    public void tintMenuIcon(Menu menu, int itemId, int color) {
        MenuItem item = menu.findItem(itemId);
        // wrap returns a drawable that the support library can tint on older API levels; color is
        // a colour resource id, resolved against the stored context.
        Drawable drawable = DrawableCompat.wrap(item.getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        item.setIcon(drawable);
    }

    /** ****************************************************************************************************************
     * Join non empty strings together by inserting delim between them
     ** **************************************************************************************************************** */
    public static String joinNonEmpty(String base, String delim, String str) {
        String result;

        // Examples: (null, ", ", "b") gives "b"; ("a", ", ", "b") gives "a, b"; ("a", ", ", "")
        // gives "a"; an empty base returns str unchanged, even when str is null.
        if (base == null || base.length() == 0) {
            result = str;
        } else {
            result = base;

            if (str != null && str.length() > 0) {
                result += delim + str;
            }
        }

        return result;
    }


    /** ****************************************************************************************************************
     * Return the stars for a rating out of five.
     * Fractions of .25, .5 and .75 are shown as a fraction character.
     ** **************************************************************************************************************** */
    public static String getRatingStars(float rating) {
        // The cast truncates toward zero, so 3.75 gives whole 3 and part 0.75; only exact quarter
        // fractions get a symbol, so 3.3 shows three stars and no fraction.
        int whole = (int)rating;
        float part = rating - whole;

        String stars = "";

        for (int i=0; i<whole; i++) stars += "\u2605";

        // Trace for 3.5: three filled stars and the half symbol, then one empty star pads to five
        // characters. For 0 all five are empty, and above 5 the filled stars exceed five and no
        // padding is added.
        if (part == 0.50) stars += "\u00BD";
        else if (part == 0.25) stars += "\u00BC";
        else if (part == 0.75) stars += "\u00BE";

        while (stars.length() < 5) stars += "\u2606";

        return stars;
    }


    /** ****************************************************************************************************************
     * Return text label describing the complexity
    ** **************************************************************************************************************** */
    public static String getDifficultyLabel(int complexity) {
        String label;

        // Any value other than 1 or 2, including negatives, gets the same label as 0.
        switch (complexity) {
            case 0:
                label = "Easier drinking";
                break;
            case 1:
                label = "Moderately challenging";
                break;
            case 2:
                label = "More challenging";
                break;
            default:
                label = "Easier drinking";
                break;
        }

        return label;
    }

    /** ****************************************************************************************************************
     * Get single instance of object - Singleton pattern
     * **************************************************************************************************************** */
    public static VenueHelper getInstance(Context context) {
        // Keeps the application context rather than the one passed, so an Activity is not held; a
        // context given on later calls is ignored.
        if (instance == null)
            instance = new VenueHelper(context.getApplicationContext());
        return instance;
    }

    /** ****************************************************************************************************************
     * Return the size of the app bar
     * **************************************************************************************************************** */
    public static int getActionBarHeight(Context context) {
        // Resolves the theme's actionBarSize attribute; if it is missing, getDimension returns the
        // 0 default, truncated to int pixels.
        TypedArray tv = context.getTheme().obtainStyledAttributes(new int[] { R.attr.actionBarSize });
        int actionBarHeight = (int) tv.getDimension(0, 0);
        // Returns the TypedArray to the framework; it must not be used after this.
        tv.recycle();
        return actionBarHeight;
    }

    /** ****************************************************************************************************************
     * Return the name of the city
     * **************************************************************************************************************** */
    public String getCityName(int cityIndex) {
        String name;

        // Index 0 to 2 select a city string; any other index falls back to index 0's string.
        switch (cityIndex) {
            case 0:
                name = context.getResources().getString(R.string.melbourne);
                break;
            case 1:
                name = context.getResources().getString(R.string.sydney);
                break;
            case 2:
                name = context.getResources().getString(R.string.auckland);
                break;
            default:
                name = context.getResources().getString(R.string.melbourne);
                break;
        }

        return name;
    }

    /** ****************************************************************************************************************
     * Return the venue of the city
     * **************************************************************************************************************** */
    public String getVenueAddress(int venueIndex) {
        String address;

        // Same index scheme as getCityName, with the same fallback to index 0.
        switch (venueIndex) {
            case 0:
                address = context.getResources().getString(R.string.royal_exhibition_building);
                break;
            case 1:
                address = context.getResources().getString(R.string.australian_technology_park);
                break;
            case 2:
                address = context.getResources().getString(R.string.asb_showgrounds);
                break;
            default:
                address = context.getResources().getString(R.string.royal_exhibition_building);
                break;
        }

        return address;
    }

    /** ****************************************************************************************************************
     * Return the name of the venue based on venue id
     * **************************************************************************************************************** */
    public static String getVenueName(int id) {
        String name;

        // Venue ids 0 to 7 map to fixed names; any other id returns "Unknown".
        switch (id) {
            case 0:
                name = "GABS Ten Pin Bowling Lanes";
                break;
            case 1:
                name = "Kegstar Table Tennis Kegaseum";
                break;
            case 2:
                name = "Little Creatures Carnival Circle";
                break;
            case 3:
                name = "The Local Taphouse Craft Beer College";
                break;
            case 4:
                name = "Stand Event";
                break;
            case 5:
                name = "Steel Adventures in Craft";
                break;
            case 6:
                name = "Silent Disco";
                break;
            case 7:
                name = "Dan Murphy's Market Place";
                break;
            default:
                name = "Unknown";
                break;
        }

        return name;
    }

    /** ****************************************************************************************************************
     * Return the index of the venue based on venue name
     * **************************************************************************************************************** */
    public static int getVenueIndex(String name) {
        int venue;

        // Inverse of getVenueName for its eight names, but any other name, "Unknown" included,
        // gives 3, so getVenueIndex(getVenueName(9)) is 3. A null name throws NullPointerException
        // because a switch on String calls hashCode.
        switch (name) {
            case "GABS Ten Pin Bowling Lanes":
                venue = 0;
                break;
            case "Kegstar Table Tennis Kegaseum":
                venue = 1;
                break;
            case "Little Creatures Carnival Circle":
                venue = 2;
                break;
            case "The Local Taphouse Craft Beer College":
                venue = 3;
                break;
            case "Stand Event":
                venue = 4;
                break;
            case "Steel Adventures in Craft":
                venue = 5;
                break;
            case "Silent Disco":
                venue = 6;
                break;
            case "Dan Murphy's Market Place":
                venue = 7;
                break;
            default:
                venue = 3;
                break;
        }

        return venue;
    }


    /**
     * *****************************************************************************************************************
     * Get the event day for a timestamp, using fixed Unix timestamps as day boundaries
     * *****************************************************************************************************************
     */
    public static int getDayForTimestamp(long timestamp) {

        // Day 1 is the result for anything before the first boundary and for every range no branch
        // below claims.
        int day = 1;

        // Boundaries are Unix seconds checked in ascending order, and each else-if sees only
        // timestamps at or above the previous bound: 1463800000 is past 1463796000 but below
        // 1463819400, giving 3.
        if (timestamp >= 1463733000L) {
            if (timestamp < 1463796000L)
                day = 2;
            else if (timestamp < 1463819400L)
                day = 3;
            else if (timestamp < 1463882400L)
                day = 4;
            else if (timestamp < 1464337800L)
                day = 5;
            else if (timestamp < 1464337800L || timestamp >= 1464400800L) {
                // Reached only at or above 1464400800, because the first half of the enclosing
                // condition can no longer be true there; 1464337800 up to that value keeps day 1.
                // Inside, values below 1464424200 give 2 and values below 1466208000 give 3. From
                // 1466231400 on the result is 2, while 1466208000 up to 1466231400 stays 1.
                if (timestamp > 1464400800L && timestamp < 1464424200L)
                    day = 2;
                else if (timestamp >= 1464424200L && timestamp < 1466208000L)
                    day = 3;
                else if (timestamp < 1466208000L || timestamp >= 1466231400L)
                    day = 2;
            }
        }

        return day;
    }


    /** ****************************************************************************************************************
     * Return the city code folder for the city index
     * **************************************************************************************************************** */
    public static String getCityCode(int index) {
        String code;

        // Index 0 to 2 give a folder prefix ending in a slash; any other index returns a fixed
        // marker with no slash, so a path built from it has no folder separator.
        switch (index) {
            case 0:
                code = "MEL2016/";
                break;
            case 1:
                code = "SYD2016/";
                break;
            case 2:
                code = "AKL2016/";
                break;
            default:
                code = "UNKWONN";
                break;
        }

        return code;
    }
}
