/*
 * Caches the name and price text views of one food row, looked up once when the holder is made.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class FoodViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    /**
     * FoodListAdapter puts the formatted price line here, not dietary text.
     */
    public TextView dietary;

    public FoodViewHolder(View view) {
        super(view);
        name = (TextView) view.findViewById(R.id.food_item_name);
        dietary = (TextView) view.findViewById(R.id.food_item_dietary);
    }

}
