/*
 * Tracks a selected flag for each distinct stand in a LinkedHashMap and builds a list of the
 * stands whose flag is true, in map order. Since the constructor sets every flag to true before
 * one rebuild, the list first holds every distinct input stand in first-seen order.
 */
package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.StandListItem;

public class StandFilter {
    private static final String TAG = StandFilter.class.getSimpleName();

    /**
     * Duplicates follow StandListItem equality. For [s1, s2, s1], with s1 the same object both
     * times, the map keeps s1, s2.
     */
    private LinkedHashMap<StandListItem, Boolean> selectionMap = new LinkedHashMap<>();
    private List<StandListItem> selected = new ArrayList<>();

    /**
     * Every stand starts selected and input order is kept. Equal stands collapse into one entry.
     */
    public StandFilter (ArrayList<StandListItem> items) {
        // A null list throws NullPointerException at this loop.
        for (StandListItem item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        // Clearing first keeps rebuilt contents free of repeats.
        selected.clear();
        for (Map.Entry<StandListItem, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, which rebuildSelected clears and refills.
     */
    public List<StandListItem> getSelected() {
        return selected;
    }

}
