/*
 * Callback that EventListAdapter calls after publishing a filter result, so observers can react to
 * the new list.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

public interface FilterListener {
    void onListChanged();
}
