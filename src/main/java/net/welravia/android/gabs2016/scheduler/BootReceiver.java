/*
 * Re-registers reminder alarms for all favourite events after the device boots, because alarms set
 * through AlarmManager are lost on reboot. Favourites are read from the database cursor, parsed
 * into Event objects and passed one by one to EventAlarmReceiver.setAlarm. That method also
 * enables this receiver whenever it schedules an alarm.
 */
package net.welravia.android.gabs2016.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.dao.EventRepository;

public class BootReceiver extends BroadcastReceiver {
    private static final String tag = BootReceiver.class.getSimpleName();
    /**
     * Used only as a plain helper for setAlarm; the system never dispatches broadcasts to this
     * instance.
     */
    private EventAlarmReceiver alarmReceiver = new EventAlarmReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // We only start the alarm receiving on boot complete.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.i(tag, "BootReceiver()");
            GabsDatabaseHelper dbHelper = GabsDatabaseHelper.getInstance(context);
            if (dbHelper == null) {
                Log.e(tag, "onReceived() failed to get DBHelper()");
            }
            Cursor cursor = dbHelper.fetchEventFavourites();
            // setAlarm skips events whose start time has passed, so past favourites produce no
            // alarm here.
            while (!cursor.isAfterLast()) {
                Event event = EventRepository.parseEventDetail(cursor);
                Log.i(tag, "onReceive() event ID "+event.getId()+" favourite");
                alarmReceiver.setAlarm(context, event);
                cursor.moveToNext();
            }
            cursor.close();
        }
    }
}
