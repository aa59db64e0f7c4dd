/*
 * A contract for a view that reports how many items it holds.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

public interface ItemCounter {

	int getCount();
}
