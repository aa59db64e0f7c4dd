/*
 * Caches the views of one beer row so binding code can set them without repeated lookups: the
 * name, number and brewery text, plus the scratched and sold-out icons. Each view is found once by
 * its id in the constructor, and a field stays null if the inflated layout has no view with that
 * id.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class BeerItemViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView number;
    public TextView brewery;
    public ImageView scratchedIcon;
    public ImageView soldOutIcon;

    public BeerItemViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.beerName);
        number = (TextView) itemView.findViewById(R.id.tv_beer_num);
        brewery = (TextView) itemView.findViewById(R.id.breweryName);
        scratchedIcon = (ImageView) itemView.findViewById(R.id.beerScratched);
        soldOutIcon = (ImageView) itemView.findViewById(R.id.beerSoldOut);
    }
}
