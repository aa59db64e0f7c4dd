/*
 * Callbacks from EventListAdapter: one for a row click, and one for a favourite checkbox click
 * with the item's bound position.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.view.View;

public interface EventActionListener<Event> {
    void onEventClick(View v, Event event);
    void onEventAtPosition(Event event, int position);
}
