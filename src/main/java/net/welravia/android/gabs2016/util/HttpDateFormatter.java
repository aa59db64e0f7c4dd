/*
 * Static helpers for the current time as an HTTP date string and for a connectivity check.
 */
package net.welravia.android.gabs2016.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RFC 1123 dates for the If-Modified-Since header, and the network check that guards each request.
 */
public class HttpDateFormatter {

    public static String formatNow() {
        // Locale.US keeps day and month names in English whatever the device language, and the
        // zone is forced to GMT to match the literal suffix; the epoch, for example, prints as
        // Thu, 01 Jan 1970 00:00:00 GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * Both this and getDefaultValue return the time of the call, not a stored stamp.
     */
    public static String getLastModified() {
        return formatNow();
    }

    /**
     * Stored after a full load, so that the next update asks for changes since that load.
     */
    public static String getDefaultValue() {
        return formatNow();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as unavailable, and so does a
        // network that is present but not connected.
        return info != null && info.isConnected();
    }
}
