/*
 * Process-wide access to one private SharedPreferences file: getInstance builds the single
 * instance on its first call and returns it after that, and the typed getters and setters read and
 * write that file with fixed defaults. The static key methods supply the key strings, some
 * suffixed with a location index so that each location keeps its own initialised flag and
 * last-modified stamps.
 */
package net.welravia.android.gabs2016.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: one SharedPreferences file, the same one that the settings screen binds to.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "gabs_preferences";

    private static AppPreferences instance;

    /**
     * Built from the application context, so the singleton does not hold on to whichever activity
     * or service made the first call.
     */
    private final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads making the first call at once cannot build two instances;
     * contexts passed on later calls are ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public static String getPrefsName() {
        return PREFS_NAME;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public String getStringValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * A missing key reads as false, so a flag that was never written counts as off.
     */
    public boolean getBooleanValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * A missing key reads as -1, which is how callers can tell an unset value from a stored 0.
     */
    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * commit writes synchronously on the calling thread before returning; its boolean result is
     * not passed back.
     */
    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static String getLocationKey() {
        return "gabs_location";
    }

    public static String getCheckUpdatesKey() {
        return "gabs_check_updates";
    }

    public static String getUntappdUseLocationKey() {
        return "gabs_untappd_use_location";
    }

    public static String getUntappdAuthTokenKey() {
        return "gabs_untappd_auth_token";
    }

    /**
     * These key strings are part of the stored data: renaming one makes values saved under the old
     * name unreachable. Example: location 2 gives gabs_initialised_2.
     */
    public static String getInitialisedKey(int location) {
        return "gabs_initialised_" + location;
    }

    /**
     * One stamp per data set and location, e.g. location 1 gives gabs_taxonomy_last_modified_1, so
     * updating one location leaves another's stamps alone.
     */
    public static String getTaxonomyLastModifiedKey(int location) {
        return "gabs_taxonomy_last_modified_" + location;
    }

    public static String getStyleLastModifiedKey(int location) {
        return "gabs_style_last_modified_" + location;
    }

    public static String getBeerLastModifiedKey(int location) {
        return "gabs_beer_last_modified_" + location;
    }

    public static String getStandLastModifiedKey(int location) {
        return "gabs_stand_last_modified_" + location;
    }

    public static String getEventLastModifiedKey(int location) {
        return "gabs_event_last_modified_" + location;
    }

    public static String getFoodLastModifiedKey(int location) {
        return "gabs_food_last_modified_" + location;
    }

    public static String getBeerTipKey() {
        return "gabs_beer_tip";
    }

    public static String getEventTipKey() {
        return "gabs_event_tip";
    }

    public static String getPaddleTipKey() {
        return "gabs_paddle_tip";
    }
}
