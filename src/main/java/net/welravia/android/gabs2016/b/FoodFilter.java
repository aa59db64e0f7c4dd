/*
 * Holds a true or false flag for each distinct food item in insertion order and copies the true
 * ones into a list. The constructor marks every item true and fills that list once. getSelected
 * therefore begins as the input items, without duplicates, in first-seen order.
 */
package net.welravia.android.gabs2016.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs2016.model.FoodListItem;

public class FoodFilter {
    private static final String TAG = FoodFilter.class.getSimpleName();

    /**
     * A LinkedHashMap keeps keys in insertion order. For input [x, y, x], with x the same object
     * both times, the keys are x, y.
     */
    private LinkedHashMap<FoodListItem, Boolean> selectionMap = new LinkedHashMap<>();
    private List<FoodListItem> selected = new ArrayList<>();

    /**
     * Every brewery starts selected in input order. Equal breweries collapse into one map entry.
     */
    public FoodFilter (ArrayList<FoodListItem> items) {
        // Passing a null list throws NullPointerException before the map is filled.
        for (FoodListItem item : items) {
            selectionMap.put(item, true);
        }
        rebuildSelected();
    }

    private void rebuildSelected() {
        // Clearing before refilling keeps the list from doubling on a second rebuild.
        selected.clear();
        for (Map.Entry<FoodListItem, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Returns the live internal list, not a copy; rebuildSelected clears and refills it.
     */
    public List<FoodListItem> getSelected() {
        return selected;
    }

}
