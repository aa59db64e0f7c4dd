/*
 * Keeps a selection flag for each distinct event in insertion order, and mirrors the events whose
 * flag is true into a list. The constructor sets every flag to true and builds the list once.
 * getSelected therefore starts as the distinct input events, in the order each was first seen.
 */
package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.EventListItem;

public class EventFilter {
    private static final String TAG = EventFilter.class.getSimpleName();

    /**
     * Keys follow EventListItem equality. For input [a, b, a], with a being the same object both
     * times, the map holds a then b.
     */
    private LinkedHashMap<EventListItem, Boolean> selectionMap = new LinkedHashMap<>();
    private List<EventListItem> selected = new ArrayList<>();

    /**
     * Every event starts selected and input order is kept. Equal events collapse into a single
     * entry.
     */
    public EventFilter (ArrayList<EventListItem> items) {
        // A null list throws NullPointerException here, before any state is built.
        for (EventListItem item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        // Clearing first means repeated rebuilds never duplicate entries.
        selected.clear();
        for (Map.Entry<EventListItem, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, which rebuildSelected clears and refills.
     */
    public List<EventListItem> getSelected() {
        return selected;
    }

}
