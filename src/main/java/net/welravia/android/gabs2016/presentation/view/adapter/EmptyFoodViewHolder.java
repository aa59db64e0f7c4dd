/*
 * Holds a row view for a RecyclerView together with the adapter. The adapter field is final and
 * package-visible, so code in this package can reach it.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the empty_view row; keeps a reference to the adapter that created it.
 */
public class EmptyFoodViewHolder extends RecyclerView.ViewHolder {

    final FoodListAdapter adapter;

    public EmptyFoodViewHolder(FoodListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}
