/*
 * An empty type with no methods; PaddleListAdapter takes one and stores it as config.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

public interface PaddleListMarker {
}
