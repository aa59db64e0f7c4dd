/*
 * Loads the event list for an EventListView held by WeakReference, saves changed favourite flags,
 * and sets or cancels event alarms. refreshEvents, which reloadEvents simply calls, shows progress
 * first. It then asks an EventRepository, built with the view's context and the callback, to load
 * events for the given id. The callback hides progress and hands the list to showEvents.
 * updateFavourites writes through a repository built with the caller's context and no callback.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.presentation.view.beerlist.EventListView;
import net.welravia.android.gabs2016.repository.dao.EventRepository;
import net.welravia.android.gabs2016.scheduler.EventAlarmReceiver;

public class EventListPresenter {

    // Tag used for debugging
    private static final String TAG = EventListPresenter.class.getSimpleName();

    WeakReference<EventListView> view;
    private EventListCallback callback;

    /**
     * Constructor
     */
    public EventListPresenter(EventListView eventListView) {

        this.view = new WeakReference<>(eventListView);

        // create callback responses
        callback = new EventListCallback() {

            @Override
            public void onEventsLoaded(ArrayList<EventListItem> events) {

                // Progress is hidden before the list is shown, so the loading state is cleared
                // whatever the list holds, including none.
                hideProgress();
                view.get().showEvents(events);
            }
        };

        if (view == null) {
            Log.e(TAG, "mEventListView is null!");
        }

    }

    private void showProgress() {
        view.get().showLoading();
    }

    final void hideProgress() {

        if (view != null && view.get() != null) {
            view.get().hideLoading();
        }
    }

    private void loadEvents(final int eventId) {
        // The view's context is read when loading starts, so the view must still be reachable at
        // that point.
        EventRepository dao = new EventRepository(view.get().getContext(), callback);
        dao.loadEvents(eventId);
    }

    public void refreshEvents(final int eventId) {

        showProgress();

        loadEvents(eventId);
    }

    public void reloadEvents(final int eventId) {
        refreshEvents(eventId);
    }

    public void updateFavourites(Context context, ArrayList<EventListItem> events) {

        EventRepository dao = new EventRepository(context);
        // Only items marked changed are written. Three items with just the second one changed give
        // one setEventFavourite call with that item's id and current flag, and an empty list
        // writes nothing.
        for (EventListItem e : events) {

            if (e.isChanged()) {
                dao.setEventFavourite(e.getId(), e.isFavourite());

            }
        }
    }

    public void displayEvent(EventListItem event) {
        view.get().openEventDetail(event);
    }

    public void scheduleAlarm(final EventListItem event) {
        EventAlarmReceiver alarm = new EventAlarmReceiver();
        alarm.setAlarm(view.get().getContext(), event);
    }

    public void cancelAlarm(EventListItem event) {
        EventAlarmReceiver alarm = new EventAlarmReceiver();
        alarm.cancelAlarm(view.get().getContext(), event);
    }
}
