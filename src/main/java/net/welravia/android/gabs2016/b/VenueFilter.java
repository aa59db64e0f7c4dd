package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.Stand2;

public class VenueFilter {
    private static final String TAG = VenueFilter.class.getSimpleName();

    private LinkedHashMap<Stand2, Boolean> selectionMap = new LinkedHashMap<>();
    private List<Stand2> selected = new ArrayList<>();

    /**
     * Every stand starts selected and input order is kept. Equal stands collapse into one entry.
     */
    public VenueFilter (ArrayList<Stand2> items) {
        for (Stand2 item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        selected.clear();
        for (Map.Entry<Stand2, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, which rebuildSelected clears and refills.
     */
    public List<Stand2> getSelected() {
        return selected;
    }

}
