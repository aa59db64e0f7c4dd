package net.welravia.android.gabs2016.model;

public class ListSelector {
    private static ListSelector instance = null;
    private int selectedIndex;
    private OnChangeListener listener;

    private ListSelector() {}

    public static ListSelector getInstance() {
        if (instance == null) {
            instance = new ListSelector();
        }
        return instance;
    }

    /**
     * This is called only after the null check in setSelectedIndex.
     */
    private void notifyListener() {
        listener.onChanged();
    }

    /**
     * When no listener is set, the new index is dropped rather than stored, so getSelectedIndex
     * keeps returning the old value, which starts at 0.
     */
    public void setSelectedIndex(int selectedIndex) {
        if(listener != null ) {
            this.selectedIndex = selectedIndex;
            notifyListener();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
