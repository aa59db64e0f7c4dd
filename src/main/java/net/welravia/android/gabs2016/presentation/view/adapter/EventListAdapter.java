/*
 * Shows a list of EventListItem rows and filters it by favourites or by location. The two-argument
 * constructor stores the shown list and the FilterListener. getFilter builds a Filter whose first
 * run saves that list in allEvents. Each run then rebuilds the shown list from allEvents according
 * to filterMode and the constraint text, swaps it in, refreshes the view and calls the listener.
 * Row clicks and favourite checkbox clicks go to the EventActionListener set by setClickListener.
 * Sorting, favourite changes and binding act only on the shown list, while filtering always starts
 * again from allEvents.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimeZone;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.DateFormatter;
import net.welravia.android.gabs2016.model.EventListItem;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Filterable {

    private static final String TAG = EventListAdapter.class.getSimpleName();
    /**
     * The list currently shown; after a filter run it is a new list holding the matching events.
     */
    ArrayList<EventListItem> events;
    /**
     * The unfiltered list. It is null until the first filter run, then holds the list that was
     * shown at that moment.
     */
    ArrayList<EventListItem> allEvents;
    /**
     * 0 shows every event, 1 only favourites, and any other value matches each event's location
     * against the filter text.
     */
    int filterMode = 0;
    FilterListener filterListener;

    public EventListAdapter() {}

    @Override
    public int getItemViewType(int position) {
        // Type 999 selects the empty layout in onCreateViewHolder; otherwise every row uses the
        // default type.
        if (events.size() == 0) {
            return 999;
        }
        return super.getItemViewType(position);
    }

    EventActionListener<EventListItem> clickListener;

    public EventListAdapter(ArrayList<EventListItem> events, FilterListener listener) {
        this.events = events;
        this.filterListener = listener;
        // Stable ids come from EventListItem.hashCode(), so events with equal hashes share an id.
        setHasStableIds(true);
    }

    public ArrayList<EventListItem> getEvents() {
        return events;
    }

    /**
     * Every event, whether a filter is on or not.
     */
    public ArrayList<EventListItem> getAllEvents() {
        // Before any filter run allEvents is null, and the shown list is then already the full
        // one.
        return allEvents != null ? allEvents : events;
    }

    public void setFavourite(String id, boolean isFav) {
        EventListItem e;

        // Only the first event with a matching id is changed. The item object is shared with
        // allEvents, so the flag shows there too. No notify call is made, so the caller has to
        // refresh the row.
        for (Iterator<EventListItem> it = events.iterator(); it.hasNext(); ) {
            e = it.next();
            if (e.getId().equals(id)) {
                int index = events.indexOf(e);
                e.setFavourite(isFav);
                events.set(index, e);
                break;
            }
        }
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setClickListener(EventActionListener<EventListItem> listener) {
        this.clickListener = listener;
    }

    public void sortByTime() {
        // Sorts the shown list in place by ascending time; a later filter run rebuilds it from
        // allEvents in that list's own order.
        Collections.sort(events, new Comparator<EventListItem>() {
            @Override
            public int compare(EventListItem event, EventListItem event2) {
                return Long.valueOf(event.getTime()).compareTo(Long.valueOf(event2.getTime()));
            }
        });
    }

    public void sortByName() {
        Collections.sort(events, new Comparator<EventListItem>() {
            @Override
            public int compare(EventListItem event, EventListItem event2) {
                // Orders by venue name, then by time within each venue, which matches the grouping
                // of EventSectionAdapter mode 1.
                int i = event.getVenueName().compareTo(event2.getVenueName());
                if (i == 0) {
                    i = Long.valueOf(event.getTime()).compareTo(Long.valueOf(event2.getTime()));
                }
                return i;
            }
        });
    }

    @Override
    public Filter getFilter() {
        Filter f = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults res = new FilterResults();
                ArrayList<EventListItem> events = new ArrayList<EventListItem>();

                // The first run keeps the list shown now as the full list. Later runs leave it
                // alone, so it stays the source after events is replaced.
                if (allEvents == null) {
                    allEvents = EventListAdapter.this.events;
                }

                // Location filtering: a null or empty constraint keeps every event. Otherwise only
                // events whose location equals the text, ignoring case, are kept, so hall a
                // matches Hall A but not Hall A2. Events with a null location never match.
                if (filterMode != 0 && filterMode != 1) {
                    if (charSequence == null || charSequence.length() == 0) {
                        events.addAll(allEvents);
                    } else {
                        if (allEvents != null & allEvents.size() > 0) {
                            for (EventListItem e: allEvents) {
                                if (e.getLocation() != null && e.getLocation().equalsIgnoreCase(charSequence.toString())) {
                                    events.add(e);
                                }
                            }
                        }
                    }
                } else {
                    if ((filterMode == 0)) {
                        events.addAll(allEvents);
                    } else {
                        // Mode 1 keeps only the events marked as favourite.
                        for (EventListItem e: allEvents) {
                            switch (filterMode) {
                                case 1:
                                    if (e.isFavourite()) {
                                        events.add(e);
                                    }
                                    break;
                            }
                        }
                    }
                }

                res.values = events;
                res.count = events.size();
                return res;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // For an empty result, the view is first told that every current row was removed
                // and then the list is swapped. In both cases notifyDataSetChanged follows.
                if (filterResults.count == 0) {
                    notifyItemRangeRemoved(0, getItemCount());
                    events = (ArrayList) filterResults.values;
                } else {
                    events = (ArrayList) filterResults.values;
                }
                notifyDataSetChanged();
                // The listener has to be set here, as the two-argument constructor does; the
                // no-argument constructor leaves it null.
                filterListener.onListChanged();
            }
        };
        return f;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        return events.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v;
        if (viewType == 999) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            v = new EmptyEventViewHolder(this, view);
            view.setTag(v);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_list_item, parent, false);
            v = new EventViewHolder(view);
            // Whole-row clicks go to onClick, which finds the holder through the tag set on the
            // next line.
            view.setOnClickListener(this);
            view.setTag(v);
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventViewHolder) {
            EventViewHolder vh = (EventViewHolder) holder;
            vh.titleView.setText(events.get(position).getTitle());
            // Asks DateFormatter for an HH:mm text in the device's default time zone.
            vh.timeView.setText(DateFormatter.formatTimestamp(events.get(position).getTime(), "HH:mm", TimeZone.getDefault()));
            // Falls back to the venue name when the event has no location.
            vh.locationView.setText(events.get(position).getLocation() != null ? events.get(position).getLocation() : events.get(position).getVenueName());
            vh.favouriteBox.setChecked(events.get(position).isFavourite());
            // The handler is reset on every bind, so a recycled checkbox reports the position it
            // was last bound to.
            bindFavouriteClick(vh.favouriteBox, position);
        }
    }

    private void bindFavouriteClick(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, unlike onClick, which reads the
                // holder's current layout position.
                EventListItem event = events.get(position);
                if (clickListener != null) {
                    clickListener.onEventAtPosition(event, position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        EventViewHolder vh = (EventViewHolder) v.getTag();
        // The layout position maps the clicked view back into the shown list.
        int position = vh.getLayoutPosition();

        EventListItem event = events.get(position);
        if (clickListener != null) {
            clickListener.onEventClick(v, event);
        }
    }
}
