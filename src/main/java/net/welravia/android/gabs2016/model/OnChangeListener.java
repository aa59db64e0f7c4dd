package net.welravia.android.gabs2016.model;

/**
 * Notified when the selected index changes
 */
public interface OnChangeListener {
    /**
     * Called after the new index is stored, so getSelectedIndex already returns the new value.
     */
    public void onChanged();
}
