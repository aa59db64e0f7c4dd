package net.welravia.android.gabs2016.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.Calendar;

/**
 * Schedules an alarm that clears the sold out status at a given date and time.
 */
public class SoldOutAlarmReceiver extends WakefulBroadcastReceiver {
    private static final String tag = SoldOutAlarmReceiver.class.getSimpleName();

    /**
     * date must be "yyyy-MM-dd" and time "HH:mm". Missing parts throw on array indexing, and
     * non-numeric parts throw on parsing.
     */
    public void scheduleSoldOutAlarm(Context context, int stand_id, String date, String time) {
        Log.i(tag, "Setting alarm for " + date + ", " + time);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Build the intent to call the service
        Intent i = new Intent(context, SoldOutAlarmReceiver.class);
        // Every stand shares request code 999, so the stand ID in the data URI keeps one stand's
        // alarm from replacing another's.
        i.setData(Uri.parse("custom://updateSoldOut" + String.valueOf(stand_id)));

        // Create PendingIntent to start the service at the alarm time
        PendingIntent pi = PendingIntent.getBroadcast(context, 999, i, 0);
        // Set the alarm from a "yyyy-MM-dd" date and an "HH:mm" time
        String[] d = date.split("-");
        String[] t = time.split(":");
        Calendar tc = Calendar.getInstance();
        tc.set(Calendar.YEAR, Integer.valueOf(d[0]));
        // Calendar months are zero-based, so "05" becomes 4.
        tc.set(Calendar.MONTH, Integer.valueOf(d[1])-1);
        tc.set(Calendar.DAY_OF_MONTH, Integer.valueOf(d[2]));
        tc.set(Calendar.HOUR_OF_DAY, Integer.valueOf(t[0]));
        tc.set(Calendar.MINUTE, Integer.valueOf(t[1]));
        // Milliseconds keep the current value from getInstance. The default time zone applies.
        tc.set(Calendar.SECOND, 0);
        am.set(AlarmManager.RTC_WAKEUP, tc.getTimeInMillis(), pi);

        // Enable the boot receiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // BootReceiver, as shown, sets alarms again only for favourite events, not for this alarm.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start the service
        Intent i = intent.setComponent(new ComponentName(context.getPackageName(), SoldOutSchedulingService.class.getName()));
        startWakefulService(context, i);
    }
}
