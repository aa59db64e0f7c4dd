/*
 * Holds the empty-state row's text view, found by the emptyTextView id, together with the
 * BeerAdapter passed to its constructor.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class EmptyTextViewHolder extends RecyclerView.ViewHolder {

    public TextView emptyText;

    final BeerAdapter adapter;

    public EmptyTextViewHolder(BeerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        emptyText = (TextView) itemView.findViewById(R.id.emptyTextView);
    }
}
