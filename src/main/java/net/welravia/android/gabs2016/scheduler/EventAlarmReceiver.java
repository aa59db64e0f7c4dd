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

import net.welravia.android.gabs2016.model.EventListItem;

/**
 * Schedules an alarm that reminds the user of a favourite event shortly before it starts.
 */
public class EventAlarmReceiver extends WakefulBroadcastReceiver {
    private static final String tag = EventAlarmReceiver.class.getSimpleName();
    private static AlarmManager alarmManager;

    public void setAlarm(Context context, EventListItem event) {
        // Work out if the event hasn't happened yet
        Calendar now = Calendar.getInstance();
        // Events that have already started get no alarm and leave BootReceiver unchanged. For
        // example, with an event at 18:00 and the time now 18:05, nothing happens.
        if (now.getTimeInMillis() < event.getTimeMillis()) {
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }

            // Build the intent to call the service
            Intent i = new Intent(context, EventAlarmReceiver.class);
            String eventId = event.getId();
            // Extras are ignored when PendingIntents are matched and the request code is always 0,
            // so this per-event URI is what keeps one event's alarm apart from another's.
            i.setData(Uri.parse("custom://" + eventId));
            i.putExtra("event_id", eventId);
            i.putExtra("event_title", event.getTitle());
            i.putExtra("event_location", event.getLocation());
            i.putExtra("event_time", event.getTimeMillis());

            // Create PendingIntent to start the service at the alarm time
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
            // Set the alarm
            Calendar from = Calendar.getInstance();
            from.setTimeInMillis(event.getTimeMillis());
            // 10 minutes before event start
            from.add(Calendar.MINUTE, -10);
            // An event at 14:00 triggers the alarm at 13:50. RTC_WAKEUP uses wall-clock time and
            // wakes the device. If the event is less than 10 minutes away, the trigger time is
            // already past and AlarmManager delivers the alarm at once.
            alarmManager.set(AlarmManager.RTC_WAKEUP, from.getTimeInMillis(), pi);

            // Enable the boot receiver
            ComponentName receiver = new ComponentName(context, BootReceiver.class);
            PackageManager pm = context.getPackageManager();
            // This lets BootReceiver restore alarms after a reboot. DONT_KILL_APP stops the state
            // change from killing the running process.
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public void cancelAlarm(Context context, EventListItem event) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        Intent i = new Intent(context, EventAlarmReceiver.class);
        i.setData(Uri.parse("custom://" + event.getId()));
        i.putExtra("event_id", event.getId());
        i.putExtra("event_title", event.getTitle());
        i.putExtra("event_location", event.getLocation());
        i.putExtra("event_time", event.getTimeMillis());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // This cancels both the PendingIntent token and any alarm registered with it.
        pi.cancel();
        alarmManager.cancel(pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(tag, "onReceive()");
        // Start the service
        Intent i = intent.setComponent(new ComponentName(context.getPackageName(), EventSchedulingService.class.getName()));
        startWakefulService(context, i);
    }
}
