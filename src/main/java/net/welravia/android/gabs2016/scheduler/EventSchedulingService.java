/*
 * Handles each fired event alarm on the IntentService worker thread. It releases the wake lock,
 * reads the event extras put in place by EventAlarmReceiver, and posts a high-priority
 * notification that opens EventDetailActivity for that event. The title suffix depends on whether
 * the event's start time is still ahead of the current time.
 */
package net.welravia.android.gabs2016.scheduler;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.activity.EventDetailActivity;

/**
 * An {@link IntentService} subclass that shows a notification for a favourite event.
 */
public class EventSchedulingService extends IntentService {
    private static final String tag = EventSchedulingService.class.getSimpleName();

    public EventSchedulingService() {
        super("EventSchedulingService");
    }

    private void showNotification(String id, long timeMillis, String title, String venue) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(getApplicationContext(),
                EventDetailActivity.class);

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("event_title", title);
        resultIntent.putExtra("event_id", id);
        resultIntent.setData(Uri.parse("content://" + id));
        Calendar now = Calendar.getInstance();
        // The request code comes from the id's hash, made positive if negative, and also serves as
        // the notification ID. A repeat alarm for the same event replaces its earlier
        // notification, while different ids get separate ones unless their hashes collide.
        int rc = id.hashCode();
        if (rc < 0) {
            rc = -rc;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rc, resultIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.white_logo).setStyle(new NotificationCompat.BigTextStyle().bigText(venue))
                .setContentText(venue).setPriority(NotificationCompat.PRIORITY_HIGH);

        // The alarm fires 10 minutes before the start, so the future string is the usual case. A
        // delivery at 14:03 for a 14:00 event uses the past string, as does a missing event_time
        // extra, which defaults to 0.
        if (timeMillis > now.getTimeInMillis()) {
            mBuilder.setContentTitle(title + " " + getString(R.string.event_favourite_alert_future));
            mBuilder.setTicker(title + " " + getString(R.string.event_favourite_alert_future));
        } else {
            mBuilder.setContentTitle(title + " " + getString(R.string.event_favourite_alert_past));
            mBuilder.setTicker(title + " " + getString(R.string.event_favourite_alert_past));
        }

        mBuilder.setContentIntent(pendingIntent);
        // Tapping the notification dismisses it.
        mBuilder.setAutoCancel(true);

        // The request code doubles as the notification ID.
        mNotificationManager.notify(rc, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This releases the wake lock taken in EventAlarmReceiver.onReceive, before the
        // notification is built.
        EventAlarmReceiver.completeWakefulIntent(intent);
        String event_id = intent.getStringExtra("event_id");
        String event_title = intent.getStringExtra("event_title");
        String event_location = intent.getStringExtra("event_location");
        long event_time = intent.getLongExtra("event_time", 0);
        // The location, prefixed with "Location ", becomes both the content text and the expanded
        // big text.
        showNotification(event_id, event_time, event_title, "Location " + event_location);
    }
}
