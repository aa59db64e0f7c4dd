/*
 * Callbacks the event list view offers: showEvents receives the loaded events and openEventDetail
 * opens the given event.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface EventListView extends BaseView {

    void showEvents(ArrayList<EventListItem> events);

    void openEventDetail(EventListItem event);
}
