/*
 * Delivers the loaded list of events back to EventListPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.EventListItem;

public interface EventListCallback {

    void onEventsLoaded(ArrayList<EventListItem> events);
}
