package net.welravia.android.gabs2016.presentation.view.adapter;

/**
 * Has a single no-argument method named onChanged.
 */
public interface Callback2 {
    void onChanged();
}
