/*
 * Exercises the events screen, reached through drawer item 2, together with the reminders that
 * starring an event schedules. Events are starred from the list, from the favourites filter and
 * from the detail screen. The tests read the scheduled alarms through Robolectric's shadow
 * AlarmManager, and read saved favourites through GabsDatabaseHelper after Festival.leave pauses
 * and stops the activity. A reminder is then followed from its PendingIntent through
 * EventAlarmReceiver and EventSchedulingService to the notification. BootReceiver is checked to
 * re-arm favourites from the database, and the sold-out receiver and service are checked to clear
 * the sold-out flags.
 */
package net.welravia.android.gabs2016;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.presentation.view.activity.EventDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.EventListAdapter;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.scheduler.BootReceiver;
import net.welravia.android.gabs2016.scheduler.EventAlarmReceiver;
import net.welravia.android.gabs2016.scheduler.EventSchedulingService;
import net.welravia.android.gabs2016.scheduler.SoldOutAlarmReceiver;
import net.welravia.android.gabs2016.scheduler.SoldOutSchedulingService;
import net.welravia.android.gabs2016.util.VenueHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    MainActivity main;
    RecyclerView list;

    /**
     * Opens the drawer's events item and waits until rows are laid out, which sets main and list
     * for shown and titles.
     */
    void openEvents(int city) throws Exception {
        main = Festival.launch(city);
        list = Festival.show(main, 2, R.id.recycler_view_event_list);
        Festival.waitFor(() -> list.getChildCount() > 0);
    }

    List<EventListItem> shown() {
        return ((EventListAdapter) list.getAdapter()).getEvents();
    }

    /**
     * Pairs each title with its session, as in "Meet the brewer@2", so that one string checks both
     * order and session.
     */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (EventListItem event : shown()) titles.add(event.getTitle() + "@" + event.getSession());
        return titles;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static List<String> alarmData() {
        List<String> data = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            data.add(shadowOf(alarm.operation).getSavedIntent().getDataString() + "@" + alarm.triggerAtTime);
        }
        return data;
    }

    /**
     * getNextStartedService removes each intent it returns, so intents for other services or
     * without a component are skipped and lost; if the service was never started, the queue runs
     * out and the null intent throws.
     */
    static Intent started(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getComponent() == null || !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void listFiltersAndStarsSetReminders() throws Exception {
        openEvents(0);
        // The opening session is the only event in session 1; the other four events are in session
        // 2.
        assertEquals("[Melbourne opening session@1, Meet the brewer@2, Cider masterclass@2, Beer and cheese matching@2, Closing toast@2]", titles().toString());
        // A session starts at its boundary.
        assertEquals(1, VenueHelper.getDayForTimestamp(1464337800L));
        assertEquals(3, VenueHelper.getDayForTimestamp(1464424200L));
        assertEquals(View.VISIBLE, main.findViewById(R.id.eventListHelper).getVisibility());
        main.findViewById(R.id.eventListHelperButton).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.eventListHelper).getVisibility());
        // Row text starts with the event's time, so only its end is checked; the stand label keeps
        // its two spaces.
        String row = Festival.rows(list).get(1);
        assertTrue(row, row.endsWith(" | Meet the brewer | Yarra Hill Brewers (Stand  4)"));

        // Star the two future events.
        list.scrollToPosition(4);
        // Rows 3 and 4 are reachable only after scrolling, and findViewHolderForAdapterPosition
        // returns null until a row is laid out.
        Festival.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.eventFavourite).performClick();
        assertEquals("Alarm set for 10 minutes before the event starts", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.eventFavourite).performClick();
        // Each alarm fires 600000 ms, ten minutes, before the event starts, which matches the
        // toast: event 104 starting at 1800003600 seconds gives 1800003600 × 1000 − 600000 ms.
        assertEquals("[custom://104@" + ((1800003600L * 1000) - 600000) + ", custom://105@" + ((1800010800L * 1000) - 600000) + "]",
                alarmData().toString());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        // Filter item 1 shows only the starred events.
        Festival.choose(1);
        Festival.waitFor(() -> titles().toString().equals("[Beer and cheese matching@2, Closing toast@2]"));
        // Leaving saves the favourites.
        Festival.leave(main);
        // Favourites reach the database only after the activity is paused and stopped, so the
        // count is polled rather than asserted once.
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).fetchEventFavourites().getCount() == 2);
        // Un-starring in the Favourites view is saved too.
        Festival.controllers.get(main).restart().resume();
        // Row 0 of the favourites view is Beer and cheese matching; un-starring it cancels its
        // alarm and drops it from the view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eventFavourite).performClick();
        assertEquals("Alarm cancelled for the event", ShadowToast.getTextOfLatestToast());
        Festival.waitFor(() -> titles().toString().equals("[Closing toast@2]"));
        Festival.leave(main);
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).fetchEventFavourites().getCount() == 1);

        shadowOf(main).clickMenuItem(R.id.action_filter);
        // Filter item 2 opens a second dialog, and its item 0 leaves only the session 1 event.
        Festival.choose(2);
        Festival.choose(0);
        Festival.waitFor(() -> titles().toString().equals("[Melbourne opening session@1]"));
    }

    @Test
    public void detailShowsTheEventAndItsStarFollowsToTheList() throws Exception {
        openEvents(1);
        // Tapping row 1 starts EventDetailActivity; the test builds it from that intent and
        // remembers its controller so that it can leave the activity later.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        EventDetailActivity detail = Festival.remember(Robolectric.buildActivity(EventDetailActivity.class, open).setup());
        // The detail fills asynchronously, so the test waits for a title first.
        Festival.waitFor(() -> ((TextView) detail.findViewById(R.id.event_detail_title)).length() > 0);
        assertEquals("Meet the brewer", ((TextView) detail.findViewById(R.id.event_detail_title)).getText().toString());
        assertEquals("Harbour Hill Brewers (Stand  4)", ((TextView) detail.findViewById(R.id.event_detail_location)).getText().toString());
        assertEquals(BeerTest.text(detail, R.id.event_detail_description), "Harbour Hill Brewers talk about their porter.");
        // Only the length of the day label is fixed, at three characters.
        assertEquals(3, BeerTest.text(detail, R.id.event_detail_day).length());

        // A past event is starred but gets no reminder.
        detail.findViewById(R.id.fab).performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Pressing back sets the activity's result, which the test hands to main as the framework
        // would.
        detail.onBackPressed();
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Row 1 in the list now shows as a favourite.
        assertTrue(shown().get(1).isFavourite());
        // Leaving the detail saves the star, which is checked directly in the Event table by id
        // 202.
        Festival.leave(detail);
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).getReadableDatabase()
                .rawQuery("select * from Event where _id = '202' and flag_favourite = 1", null).getCount() == 1);
    }

    @Test
    public void futureEventDetailSetsAndCancelsItsReminder() throws Exception {
        Festival.launch(2);
        // The detail is opened directly by a string event id, without going through the list.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("event_id", "304")).setup().get();
        Festival.waitFor(() -> ((TextView) detail.findViewById(R.id.event_detail_title)).length() > 0);
        // The fab toggles: the first press schedules one alarm, and the second cancels it.
        detail.findViewById(R.id.fab).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        detail.findViewById(R.id.fab).performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderNotifiesAndBootRearmsFavourites() throws Exception {
        openEvents(0);
        list.scrollToPosition(4);
        Festival.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        // Row 4 is Closing toast, event 105; starring it and leaving saves one favourite.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.eventFavourite).performClick();
        Festival.leave(main);
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).fetchEventFavourites().getCount() == 1);

        // The scheduled PendingIntent's saved intent is delivered to the receiver by hand, as the
        // alarm would deliver it.
        Intent alarm = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        new EventAlarmReceiver().onReceive(main, alarm);
        // The receiver starts EventSchedulingService; handleIntent runs its work on the test
        // thread, so the notification exists right afterwards.
        Intent service = started(EventSchedulingService.class);
        Robolectric.buildIntentService(EventSchedulingService.class, service).handleIntent();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification names the event and its location, and tapping it opens
        // EventDetailActivity for event 105, with the id as a string extra.
        assertEquals("Closing toast starts in 10 minutes", shadowOf(shown).getContentTitle().toString());
        assertEquals("Location Yarra Orchard (Stand  9)", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EventDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("105", tap.getStringExtra("event_id"));

        // Clearing the shadow's alarms leaves the database as the only source; the boot broadcast
        // rebuilds the one alarm for 105 at the same trigger time.
        alarms().getScheduledAlarms().clear();
        new BootReceiver().onReceive(main, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("[custom://105@" + ((1800010800L * 1000) - 600000) + "]", alarmData().toString());
    }

    @Test
    public void soldOutAlarmClearsTheSoldOutFlags() throws Exception {
        MainActivity main = Festival.launch(0);
        // Every sold-out date of 2016 has passed, so the splash schedules none.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        GabsDatabaseHelper db = GabsDatabaseHelper.getInstance(main);
        // Exactly one drink starts out flagged as sold out in the lookup table.
        assertEquals(1, db.getReadableDatabase().rawQuery("select * from Festival_Drinks_Lookup where beer_sold_out = 1", null).getCount());
        // The receiver only starts SoldOutSchedulingService; the flags change when the service
        // runs.
        new SoldOutAlarmReceiver().onReceive(main, new Intent());
        Intent service = started(SoldOutSchedulingService.class);
        Robolectric.buildIntentService(SoldOutSchedulingService.class, service).handleIntent();
        assertEquals(0, db.getReadableDatabase().rawQuery("select * from Festival_Drinks_Lookup where beer_sold_out = 1", null).getCount());
    }
}
