package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Event2;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * Callbacks the event presenter uses to show the events and open one.
 */
public interface EventListView extends BaseView {

    void showEvents(ArrayList<Event2> events);

    void openEventDetail(Event2 event);
}
