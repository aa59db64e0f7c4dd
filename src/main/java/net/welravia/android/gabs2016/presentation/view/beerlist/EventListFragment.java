/*
 * Shows the events for one location in a RecyclerView with sticky section headers. The list can be
 * sorted by time or by name, filtered to favourites or to a chosen location, and each event's
 * alarm can be toggled. onCreate reads the location argument, onCreateView builds the views, and
 * onActivityCreated restores sort, filter and location from saved state before initPresenter asks
 * a new presenter to reload. showEvents then builds the adapter, collects the locations, reapplies
 * sort and filter and rebuilds the headers. Tapping an event goes through presenter.displayEvent
 * to openEventDetail, whose result can update a favourite in onActivityResult, and onPause hands
 * all events back to the presenter.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.AppPreferences;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.b.EventFilter;
import net.welravia.android.gabs2016.model.EventListItem;
import net.welravia.android.gabs2016.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs2016.presentation.view.adapter.EventActionListener;
import net.welravia.android.gabs2016.presentation.view.adapter.EventListAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.EventSectionAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.FilterListener;
import net.welravia.android.gabs2016.presentation.view.activity.EventDetailActivity;
import net.welravia.android.gabs2016.presentation.view.presenter.EventListPresenter;

/**
 * Fragment to show list of event listings
 */
public class EventListFragment extends Fragment implements FilterListener, EventListView {

    /**
     * Static, so one presenter is shared by every instance. initPresenter replaces it with one
     * bound to this fragment. setLocation and the list click handler call it, so both need
     * initPresenter to have run first.
     */
    static EventListPresenter presenter;
    /**
     * Null until showEvents first runs, and each later showEvents replaces it. The filter menu
     * item and onPause check for null before using it.
     */
    EventListAdapter adapter;

    private static final String TAG = EventListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * Location index passed to presenter.reloadEvents, set from the arguments in onCreate or by
     * setLocation.
     */
    private int location;
    // 0 = by time, 1 = by name
    private int sortMode = 0;
    // 0 = none, 1 = favourites, 2 = location
    int filterMode = 0;
    /**
     * Current sticky header decoration. updateDecoration swaps it for one built from the current
     * events and removes the old one first, so header sets do not pile up.
     */
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration itemDecoration;

    /**
     * Checked row in the location chooser dialog. A value of -1 leaves no row checked, and
     * setLocation resets it to -1.
     */
    int selectedLocationIndex = -1;
    /**
     * Distinct non-empty event locations in sorted order, rebuilt by collectLocations on each
     * showEvents and listed in the location chooser.
     */
    List<String> locations;
    String selectedLocation;

    /**
     * Runs from the adapter observer on every full data change and at the end of showEvents, so
     * the empty text replaces the loading text once a list arrives.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.no_events_found));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the old headers, sorts the adapter and rebuilds headers whose type equals the sort
     * mode. Any value other than 1 sorts by time, and that branch also reattaches the adapter to
     * the RecyclerView.
     */
    private void setSortMode(int sort, boolean clear) {
        sortMode = sort;
        recyclerView.removeItemDecoration(itemDecoration);
        if (sortMode == 1) {
            adapter.sortByName();
            updateDecoration(1);
        } else {
            recyclerView.setAdapter(adapter);
            adapter.sortByTime();
            updateDecoration(0);
        }
    }

    /**
     * state is the alarm state before the tap, so the event is flipped to !state and marked as
     * changed. For example, state false schedules an alarm through the presenter and state true
     * cancels it. position indexes adapter.getEvents(), the list the adapter currently holds.
     */
    private void setAlarm(String eventId, boolean state, int position) {
        EventListItem event = adapter.getEvents().get(position);
        event.setAlarmSet(!state);
        event.setAlarmChanged(true);

        if (!state) {
            // set an alarm
            presenter.scheduleAlarm(event);
            Toast.makeText(getActivity(),"Alarm set for 10 minutes before the event starts",Toast.LENGTH_SHORT).show();
        } else  {
            // remove an alarm
            presenter.cancelAlarm(event);
            Toast.makeText(getActivity(), "Alarm cancelled for the event", Toast.LENGTH_SHORT).show();
        }
        // Writes the changed item back at the same position in the adapter's list.
        adapter.getEvents().set(position,event);
        // In favourites mode the filter runs again with an empty query, so the shown list is
        // recomputed after the change.
        if (filterMode == 1)
        {
            adapter.setFilterMode(1);
            adapter.getFilter().filter("");
        }


    }

    /**
     * Rebuilds locations from the adapter's events, skipping null, empty and duplicate values,
     * then sorts them by String.compareTo. For example, Hall B, empty, Hall A, Hall B gives Hall
     * A, Hall B. Sorting is skipped for fewer than two entries.
     */
    private void collectLocations(EventListAdapter adapter) {
        locations = new ArrayList<>();
        for (EventListItem event : adapter.getEvents()) {
            if (event.getLocation()!=null && !event.getLocation().isEmpty())
            {
                if (!locations.contains(event.getLocation()))
                {
                    locations.add(event.getLocation());
                }
            }
        }
        if (locations != null && locations.size() > 1)
        {
            Collections.sort(locations,  new Comparator<String>() {
                @Override
                public int compare(String s1, String s2)
                {
                    return s1.compareTo(s2);
                }
            });
        }
    }

    /**
     * Stores location in the arguments. onCreate reads it back into the location field.
     */
    public static EventListFragment newInstance(int location) {
        EventListFragment fragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("location", location);
        fragment.setArguments(bundle);
        return fragment;

    }


    /**
     * With no events it only invalidates. Otherwise headers come from an EventSectionAdapter over
     * the EventFilter selection, with sectionHeaderType 0 for time and 1 for name as the callers
     * pass it. notifyDataSetChanged then also fires the observer that updates the empty view.
     */
    private void updateDecoration(int sectionHeaderType) {
        if (adapter.getEvents().size() > 0) {
            recyclerView.removeItemDecoration(itemDecoration);
            EventFilter selector = new EventFilter(adapter.getEvents());
            itemDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new EventSectionAdapter(selector.getSelected(), sectionHeaderType))
                    .build();
            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            adapter.notifyDataSetChanged();
        }
        recyclerView.invalidate();
    }

    /**
     * Sorts the adapter and returns the mode actually used, so unknown values fall back to time:
     * mode 5 sorts by time and returns 0.
     */
    private int applySortMode(int mode) {
        switch (mode) {
            case 0:
                adapter.sortByTime();
                return 0;
            case 1:
                adapter.sortByName();
                return 1;
            default:
                adapter.sortByTime();
                return 0;
        }
    }

    /**
     * Creates a fresh presenter bound to this fragment on every call, replacing the shared one,
     * and asks it to reload the events for the current location.
     */
    public void initPresenter() {

        presenter = new EventListPresenter(this);
        presenter.reloadEvents(location);
    }


    /**
     * Builds a linear, fixed-size list with dividers and shows the loading text in the empty view
     * until showEvents replaces it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup the layout and the RecyclerView
        final View view = inflater.inflate(R.layout.fragment_event_list,
                container, false);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recycler_view_event_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        emptyView = (TextView) view
                .findViewById(R.id.emptyTextView);
        emptyView.setText(getResources().getString(R.string.loading_events_list));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The helper tip shows until its button is pressed. The button stores the tip key as true
        // in the preferences, so later views skip the tip.
        final AppPreferences appPrefs = AppPreferences.getInstance(getActivity());
        if (!appPrefs.getBooleanValue(AppPreferences.getEventTipKey())) {
        final FrameLayout eventListHelper = (FrameLayout) view.findViewById(R.id.eventListHelper);
        eventListHelper.setVisibility(View.VISIBLE);
        Button eventListButton = (Button) view.findViewById(R.id.eventListHelperButton);
        eventListButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                eventListHelper.setVisibility(View.GONE);
                appPrefs.setBoolean(AppPreferences.getEventTipKey(), true);
            }
        });

    }

        return view;
    }

    /**
     * Request code 1 comes from openEventDetail. When the detail screen returns update_fav, the
     * event with the returned event_id gets that favourite state. In favourites mode the filter
     * then runs again, so an event that lost its favourite drops out of the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data.hasExtra("update_fav")) {
                boolean favState = data.getBooleanExtra("update_fav", false);
                adapter.setFavourite(data.getStringExtra("event_id"), favState);
                adapter.notifyDataSetChanged();

                if (filterMode == 1) {
                    adapter.setFilterMode(1);
                    adapter.getFilter().filter("");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_list, menu);
        // Tints the filter action icon white after inflating the menu.
        VenueHelper.getInstance(getContext()).tintMenuIcon(menu, R.id.action_filter, android.R.color.white);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showEvents(ArrayList<EventListItem> events) {
        // Each call builds a new adapter with this fragment passed in, plus an observer that keeps
        // the empty view current.
        adapter = new EventListAdapter(events, this);
        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();
            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);
        // Locations are collected before any filter runs, so the chooser lists every loaded
        // location.
        collectLocations(adapter);
        setSortMode(sortMode, true);
        // A restored favourites or location filter applies to the new list.
        if (filterMode != 0) {
            adapter.setFilterMode(filterMode);
            adapter.getFilter().filter(selectedLocation);
        }
        recyclerView.setAdapter(adapter);
            // applySortMode sorts again and returns the header type, so the headers match the
            // restored sort.
            int sortMode = applySortMode(this.sortMode);
            updateDecoration(sortMode);
        // A tap on an event goes to the presenter. The per-item alarm action toggles that event's
        // alarm using its current state and position.
        adapter.setClickListener(new EventActionListener<EventListItem>() {
            @Override
            public void onEventClick(View view, final EventListItem event) {
                presenter.displayEvent(event);
            }

            @Override
            public void onEventAtPosition(EventListItem event, int position) {
                setAlarm(event.getId(), event.isAlarmSet(), position);
            }

        });
        updateEmptyView();
    }

    /**
     * Passes only the event id. Request code 1 lets onActivityResult pick up a favourite change on
     * return.
     */
    @Override
    public void openEventDetail(EventListItem event) {
        Intent eventDetail = new Intent(getActivity().getApplicationContext(), EventDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("event_id", event.getId());
        eventDetail.putExtras(bundle);
        startActivityForResult(eventDetail, 1);
    }

    /**
     * The three dialog rows map to filterMode 0 for none, 1 for favourites and 2 for location.
     * None and Favourites filter at once with an empty query. Location closes this dialog and
     * opens a second one over the collected locations with selectedLocationIndex checked. The
     * chosen string is stored and used as the filter query in mode 2.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The filters work on the loaded events.
                if (adapter == null) return true;

                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                adb.setTitle(getResources().getString(R.string.filter));

                adb.setSingleChoiceItems(new String[]{"None", "Favourites", "Location"}, filterMode, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Determine the option selected (see to use as current setting)
                        final AlertDialog alert = (AlertDialog) dialog;
                        ListView lw = alert.getListView();
                        // filterMode takes the checked row, so the next dialog opens with that row
                        // checked.
                        filterMode = lw.getCheckedItemPosition();

                        switch (which) {
                            case 0:
                                adapter.setFilterMode(0);
                                adapter.getFilter().filter("");
                                filterMode = which;
                                break;
                            case 1:
                                adapter.setFilterMode(1);
                                filterMode = which;
                                adapter.getFilter().filter("");
                                break;
                            case 2:
                                dialog.dismiss();
                                final AlertDialog.Builder adbl = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                adbl.setTitle("Choose location");
                                // Copies the sorted locations into an array that the dialog can
                                // list and the inner listener can index.
                                String[] items = new String[locations.size()];
                                items = locations.toArray(items);
                                final String[] locArray = items;
                                adbl.setSingleChoiceItems(locArray, selectedLocationIndex, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                       selectedLocationIndex = which;
                                        selectedLocation = locArray[which];
                                       adapter.setFilterMode(2);
                                       adapter.getFilter().filter(locArray[which]);
                                       dialog.dismiss();

                                    }
                                });
                                adbl.create().show();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                adb.create().show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the application context rather than the activity. The divider, the menu tint and the
     * favourite update in onPause all receive it.
     */
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    /**
     * Switching location puts sort, filter and the chooser selection back to their defaults, then
     * reloads through the existing shared presenter.
     */
    public void setLocation(int location) {
        this.location = location;
        this.selectedLocationIndex = -1;
        this.filterMode = 0;
        this.sortMode = 0;

        presenter.reloadEvents(this.location);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * setHasOptionsMenu lets the filter menu appear. The location argument from newInstance is
     * read here and defaults to 0 when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            this.location = args.getInt("location");
        }
    }

    @Override
    public void hideLoading() {
        // The null check allows this call before onCreateView has set progressBar.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Restores the modes from the keys written by onSaveInstanceState before the presenter loads, so
        // showEvents applies the restored sort.
        if (savedInstanceState != null) {
            sortMode = savedInstanceState.getInt("event_sort");
            filterMode = savedInstanceState.getInt("event_filter");
            selectedLocation = savedInstanceState.getString("event_location");
        }

        // Starts the load only now, after the saved modes are back in place.
        initPresenter();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in onActivityCreated.
        outState.putInt("event_sort", sortMode);
        outState.putInt("event_filter", filterMode);
        outState.putString("event_location", selectedLocation);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the headers for the current sort after a list change, sorting the adapter again
     * first.
     */
    @Override
    public void onListChanged() {
        recyclerView.removeItemDecoration(itemDecoration);
        updateDecoration(applySortMode(sortMode));

    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        // Hands every current event to the presenter to schedule its alarms.
        // Nothing to hand on before the events have loaded.
        if (adapter != null) presenter.updateFavourites(getContext(), adapter.getAllEvents());
        super.onPause();
    }
}
