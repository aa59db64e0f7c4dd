/*
 * Formats an epoch time in milliseconds with the given pattern and zone; a fresh SimpleDateFormat
 * per call means no formatter is shared between threads. Example: 0 with "HH:mm" in GMT+10 gives
 * "10:00".
 */
package net.welravia.android.gabs2016.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats event times in the festival's own time zone.
 */
public class DateFormatter {

    public static String formatTimestamp(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }
}
