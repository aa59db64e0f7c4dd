/*
 * Loads a single event for an EventDetailView, saves its favourite flag, and sets or cancels its
 * alarm. fetchEvent and fetchEventWithUpdate each build an EventRepository with the view's context
 * and the constructor's callback. The callback passes any loaded Event to showDetail.
 * fetchEventWithUpdate stores the favourite flag through setEventFavourite instead of a plain
 * load. Alarms go through a new EventAlarmReceiver that uses the same view context.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;

import java.util.Calendar;

import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.presentation.view.activity.EventDetailView;
import net.welravia.android.gabs2016.repository.dao.EventRepository;
import net.welravia.android.gabs2016.scheduler.EventAlarmReceiver;

public class EventDetailPresenter {

    // Tag used for debugging
    private static final String TAG = EventDetailPresenter.class.getSimpleName();

    EventDetailView view;
    private EventDetailCallback callback;

    public EventDetailPresenter(EventDetailView eventDetailView) {
        this.view = eventDetailView;

        callback = new EventDetailCallback() {

            @Override
            public void onEventLoaded(Event event) {
                view.showDetail(event);
            }
        };

        if (this.view == null) {
             Log.e(TAG, "mEventDetailView is null!");
        }
    }

    private void loadEvent(String id) {
        EventRepository dao = new EventRepository(view.getContext(), callback);
        dao.loadEventDetail(id);
    }

    public void fetchEvent(String eventId) {
        loadEvent(eventId);
    }

    public void fetchEventWithUpdate(String id, boolean isFavourite) {
        EventRepository dao = new EventRepository(view.getContext(), callback);
        dao.setEventFavourite(id, isFavourite);
    }

    public void scheduleAlarm(final Event event)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // An alarm is set only for a future event, and the test is strict. With the current time
        // at 1000 and the event at 5000 an alarm is scheduled, but an event at 1000 gets none.
        // Both values are compared as the same unit, epoch milliseconds on the Calendar side.
        if(currentTime < event.getTime())
        {
            EventAlarmReceiver alarm = new EventAlarmReceiver();
            alarm.setAlarm(view.getContext(), event);
        }
    }

    public void cancelAlarm(Event event)
    {
        // Cancelling has no time check, so it also runs for events already past.
        EventAlarmReceiver alarm = new EventAlarmReceiver();
        Log.i(TAG, "Cancelling alarm for event id " + event.getId());
        alarm.cancelAlarm(view.getContext(), event);
    }
}
