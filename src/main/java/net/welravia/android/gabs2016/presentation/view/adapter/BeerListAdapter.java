/*
 * Feeds a RecyclerView from a list of StandListItem rows and picks a layout for each row from the
 * id of its callback item: positive ids get a clickable beer layout, and all other ids get a stand
 * description layout. onCreateViewHolder inflates each row view and stores its holder as the
 * view's tag. onBindViewHolder then fills the views for the row kind it finds. onClick reads the
 * holder back from the tag to find the position, then passes the beer to the listener set by
 * setBeerClickListener. The list is held by reference, so a caller that changes it through
 * getBeers must notify the adapter itself.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.StandListItem;

/**
 * Shows stand rows from StandListItem. The callback id picks the row kind: above zero is a beer row with
 * a click listener, anything else is a description row without one.
 */
public class BeerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = BeerListAdapter.class.getSimpleName();
    /**
     * This is the same list object passed to the constructor and returned by getBeers, and every
     * callback indexes into it by position.
     */
    private ArrayList<StandListItem> beers;
    private BeerClickListener<BeerListItem> beerClickListener;
    private Context mContext;
    /**
     * The hanging indent for description text, in pixels; each onCreateViewHolder call recomputes
     * it and onBindViewHolder reads it.
     */
    private int indentPx = 0;

    public BeerListAdapter(Context context, ArrayList<StandListItem> beers) {
        this.beers = beers;
        this.mContext = context;
        // Ids come from getItemId, so rows whose StandListItem hash codes are equal share one id.
        setHasStableIds(true);
    }

    public ArrayList<StandListItem> getBeers() {
        return beers;
    }

    public void setBeerClickListener(BeerClickListener<BeerListItem> listener) {
        this.beerClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return beers.size();
    }

    @Override
    public long getItemId(int position) {
        return beers.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 99 selects the empty layout in onCreateViewHolder.
        if (beers.size() == 0) {
            return 99;
        }
        // Example: a callback id of 12 gives type 1 (beer layout), while an id of 0 or below gives
        // type 0 (description layout).
        return beers.get(position).getCallback().getId() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Converts 73 dp to pixels for the current screen density; at a density of 2.0 this is 146
        // px.
        indentPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73, mContext.getResources().getDisplayMetrics());
        if (viewType == 99) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            vh = new EmptyViewHolder(this, v);
            v.setTag(vh);
        } else {
            switch (viewType) {
                case 1:
                    // Inflate the layout
                    View item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.beer_list_item, parent, false);
                    vh = new ListItemViewHolder(item, viewType);
                    item.setTag(vh);
                    // Only beer rows get the adapter as their click listener, so description rows
                    // never reach onClick.
                    item.setOnClickListener(this);
                    break;
                default:
                    // Inflate the layout
                    View itemHeader = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.stand_list_description_item, parent, false);
                    vh = new ListItemViewHolder(itemHeader, viewType);
                    itemHeader.setTag(vh);
                    break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every non-empty row holder is a ListItemViewHolder, built by onCreateViewHolder for
        // types 1 and 0.
        ListItemViewHolder listItemHolder = (ListItemViewHolder) holder;
        BeerListItem item = beers.get(position).getCallback();

        // This test matches getItemViewType, so the beer branch only sees holders whose beer
        // fields were looked up.
        if (item != null && item.getId() > 0) {
            if (item.getId() > 0) {
                listItemHolder.numberText.setVisibility(View.VISIBLE);
                listItemHolder.beerName.setVisibility(View.VISIBLE);
                listItemHolder.breweryName.setVisibility(View.VISIBLE);
                // Beer numbers get an S prefix: a StandListItem num of 7 shows as S7.
                listItemHolder.numberText.setText("S"+String.valueOf(beers.get(position).getNum()));
                listItemHolder.beerName.setText(item.getName());
                listItemHolder.breweryName.setText(item.getBreweryName());
            } else {
                listItemHolder.numberText.setVisibility(View.INVISIBLE);
                listItemHolder.beerName.setVisibility(View.INVISIBLE);
                listItemHolder.breweryName.setVisibility(View.INVISIBLE);
            }
        } else {
            // Description rows take their text from getCheckinId. A null value leaves the recycled
            // views as they were, and an empty value hides both the number and the text.
            if (beers.get(position).getCheckinId() != null) {
                if (beers.get(position).getCheckinId().length() == 0) {
                    listItemHolder.numberLayout.setVisibility(View.GONE);
                    listItemHolder.standDescription.setVisibility(View.GONE);
                } else {
                    listItemHolder.numberLayout.setVisibility(View.VISIBLE);
                    listItemHolder.standDescription.setVisibility(View.VISIBLE);
                    listItemHolder.numberText.setText(String.valueOf(beers.get(position).getNum()));
                    SpannableString span = new SpannableString(beers.get(position).getCheckinId());
                    // The span indents the first 5 lines by indentPx and lets later lines run to
                    // the left edge.
                    span.setSpan(new HangingIndentSpan(this, 5, indentPx), 0, span.length(), 0);
                    listItemHolder.standDescription.setText(span);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (beerClickListener != null) {
            ListItemViewHolder vh = (ListItemViewHolder) v.getTag();
            // The holder was stored as the view's tag in onCreateViewHolder, and its layout
            // position maps the click back into beers.
            int position = vh.getLayoutPosition();
            BeerListItem item = beers.get(position).getCallback();
            // This repeats the positive-id test, so only beer rows reach the listener.
            if (item.getId() > 0) {
                beerClickListener.onBeerClick(v, item);
            }
        }
    }
}
