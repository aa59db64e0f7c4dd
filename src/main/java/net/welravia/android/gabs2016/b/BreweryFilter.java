package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.Brewery2;

public class BreweryFilter {
    private static final String TAG = BreweryFilter.class.getSimpleName();

    private LinkedHashMap<Brewery2, Boolean> selectionMap = new LinkedHashMap<>();
    private List<Brewery2> selected = new ArrayList<>();

    /**
     * Every brewery starts selected in input order. Equal breweries collapse into one map entry.
     */
    public BreweryFilter (ArrayList<Brewery2> items) {
        for (Brewery2 item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        selected.clear();
        for (Map.Entry<Brewery2, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, not a copy; rebuildSelected clears and refills it.
     */
    public List<Brewery2> getSelected() {
        return selected;
    }

}
