/*
 * Lazily created single instance that stores one selected index and, when a change listener is
 * present, calls its onChanged after each set.
 */
package net.welravia.android.gabs2016.model;

public class ListSelector {
    private static ListSelector instance = null;
    private int selectedIndex;
    private OnChangeListener listener;

    private ListSelector() {}

    /**
     * The first call creates the instance and every later call returns that same object, so the
     * index is shared by all callers.
     */
    public static ListSelector getInstance() {
        if (instance == null) {
            instance = new ListSelector();
        }
        return instance;
    }

    private void notifyListener() {
        listener.onChanged();
    }

    /**
     * The index is always stored; a listener, when set, is told of the change.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if(listener != null ) {
            notifyListener();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
