package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.Event2;

public class FlavourFilter {
    private static final String TAG = FlavourFilter.class.getSimpleName();

    private LinkedHashMap<Event2, Boolean> selectionMap = new LinkedHashMap<>();
    private List<Event2> selected = new ArrayList<>();

    /**
     * Every event starts selected and input order is kept. Equal events collapse into a single
     * entry.
     */
    public FlavourFilter (ArrayList<Event2> items) {
        for (Event2 item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        selected.clear();
        for (Map.Entry<Event2, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, which rebuildSelected clears and refills.
     */
    public List<Event2> getSelected() {
        return selected;
    }

}
