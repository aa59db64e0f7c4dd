/*
 * Caches the views of one event row, each looked up once by id: the title, time and location text
 * plus the favourite checkbox. EventListAdapter fills them in onBindViewHolder and sets the
 * checkbox's click handler on each bind.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;

public class EventViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView locationView;
    public CheckBox favouriteBox;

    public EventViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.eventTitle);
        this.timeView = (TextView) itemView.findViewById(R.id.eventTime);
        this.locationView = (TextView) itemView.findViewById(R.id.eventListLocation);
        this.favouriteBox = (CheckBox) itemView.findViewById(R.id.eventFavourite);
    }
}
