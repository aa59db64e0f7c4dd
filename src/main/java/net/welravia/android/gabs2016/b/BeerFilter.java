/*
 * Holds a selection flag per beer and a list of the beers whose flag is true, kept in the order
 * the items were given; the constructor marks every item selected and then builds that list.
 */
package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.BeerListItem;

public class BeerFilter {
    private static final String TAG = BeerFilter.class.getSimpleName();

    /**
     * Keys compare by object identity, since BeerListItem does not override equals, so the same
     * instance given twice counts once.
     */
    private final LinkedHashMap<BeerListItem, Boolean> selectionMap = new LinkedHashMap<>();
    private final List<BeerListItem> selected = new ArrayList<>();

    public BeerFilter (ArrayList<BeerListItem> items) {
        for (BeerListItem item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        selected.clear();
        for (Map.Entry<BeerListItem, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    public List<BeerListItem> getSelected() {
        // Returns the internal list itself, so callers see its contents change when
        // rebuildSelected runs.
        return selected;
    }
}
