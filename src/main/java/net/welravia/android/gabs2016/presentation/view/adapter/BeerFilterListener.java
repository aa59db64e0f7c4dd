/*
 * The callback carries no data, so a listener must read the current state itself.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

/**
 * BeerAdapter calls onChanged after every filter result is published.
 */
public interface BeerFilterListener {
    void onChanged();
}
