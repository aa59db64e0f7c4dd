/*
 * Holds the views of one BeerListAdapter row of either kind. viewType 1 looks up the beer name,
 * brewery and number views; any other type looks up the description text, number and number
 * layout. numberText is filled in both cases, but from a different id for each kind.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    public TextView beerName;
    public TextView breweryName;
    public TextView numberText;
    public TextView standDescription;
    public LinearLayout numberLayout;

    public ListItemViewHolder(View itemView, int viewType) {
        super(itemView);

        // Fields of the other kind stay null, so binding code must check the same type before
        // using them.
        if (viewType == 1) {
            beerName = (TextView) itemView.findViewById(R.id.beerName);
            breweryName = (TextView) itemView.findViewById(R.id.breweryName);
            numberText = (TextView) itemView.findViewById(R.id.tv_beer_num);
        } else {
            standDescription = (TextView) itemView.findViewById(R.id.stand_detail_description);
            numberText = (TextView) itemView.findViewById(R.id.stand_detail_num);
            numberLayout = (LinearLayout) itemView.findViewById(R.id.stand_detail_num_layout);
        }
    }
}
