/*
 * Receives the list of events that EventRepository.loadEvents passes to its list view.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.EventListItem;

import java.util.ArrayList;

interface EventsLoadCallback {
    void onEventsLoaded(ArrayList<EventListItem> events);
}
