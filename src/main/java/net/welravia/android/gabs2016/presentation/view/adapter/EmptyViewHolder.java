/*
 * Holder for the empty-state row that BeerListAdapter creates for view type 99; it keeps only the
 * adapter passed in.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    final BeerListAdapter adapter;

    public EmptyViewHolder(BeerListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
