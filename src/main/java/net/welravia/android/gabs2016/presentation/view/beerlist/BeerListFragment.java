/*
 * Shows a festival drink list in a RecyclerView, loaded through a static BeerListPresenter that
 * calls back into showBeers once data is ready. Each load builds a new BeerAdapter, applies the
 * current sort code through applySort, and rebuilds the sticky section headers from the visible
 * beers. The options menu offers a search field plus sort and filter dialogs; filter choices set
 * the adapter's filter mode and run its Filter, and the adapter's onChanged callback re-sorts and
 * redraws headers. Sort and top-level filter survive recreation through the saved state bundle,
 * and a tap either reports the beer to a pick activity or opens the detail screen for a result.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.AppPreferences;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.b.BeerFilter;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs2016.presentation.view.TransitionFactory;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerSectionAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerFilterListener;
import net.welravia.android.gabs2016.presentation.view.adapter.ItemClickListener;
import net.welravia.android.gabs2016.presentation.view.adapter.ItemSelectListener;
import net.welravia.android.gabs2016.presentation.view.presenter.BeerListPresenter;

/**
 * Serves as the query listener for its own SearchView, the filter listener handed to each
 * BeerAdapter, and the view the presenter reports to.
 */
public class BeerListFragment extends Fragment implements SearchView.OnQueryTextListener, BeerFilterListener, BeerListView {
    private static final String TAG = BeerListFragment.class.getSimpleName();

    /**
     * Replaced on every refreshDecoration that finds visible beers, and stays null until the first
     * such refresh.
     */
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration itemDecoration;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ProgressBar progressBar;

    /**
     * Null until the first showBeers; onActivityCreated uses that to decide whether to start a
     * load.
     */
    BeerAdapter adapter;
    /**
     * Non-null only while registered on the current adapter, so registerAdapterObserver adds at
     * most one observer per adapter.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = null;
    /**
     * Sort code read by applySort, 0 to 7, which also indexes the sort dialog's labels; 6 sorts by
     * group and number, and a food list starts at 1, sort by style.
     */
    int sort = 6;
    /**
     * Position of the chosen top-level filter option, used as the dialog's checked item and saved
     * across recreation; complexity and character choices store their parent position, 3 or 4.
     */
    int filter = 0;
    /**
     * selectedBeerId holds the checked complexity position and savedSort the checked character
     * position, -1 meaning none; every other filter choice clears both, so at most one of them is
     * ever non-negative.
     */
    int selectedBeerId = -1, savedSort = -1;

    /**
     * -1 means the list is not tied to a food; any other id starts the list sorted by style, and a
     * positive one also suppresses the whole options menu.
     */
    private long foodId = -1;
    /**
     * delayed holds off both the menu and the automatic load in onActivityCreated, leaving
     * loadBeers or setLocation to start one; attached gates the SearchView wiring in
     * onPrepareOptionsMenu.
     */
    private boolean festivalOnly = false, pickForPaddle = false, attached = false, delayed = false;

    /**
     * Passed to the presenter and to the detail screen; at 2 or above the filter dialog drops its
     * last option.
     */
    private int location;

    /**
     * Set only when attached to PickBeerForPaddleActivity, and read only by the pick-mode click
     * handler.
     */
    OnBeerSelectedListener listener;

    /**
     * Static, so one presenter outlives and is shared by every instance of this fragment; each
     * load first points it at the calling fragment with setView.
     */
    static BeerListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Missing keys read as 0 or the given default, so a fragment from newDelayedInstance gets
        // location 0 and neither pick nor festival mode.
        Bundle args = getArguments();
        if (args != null) {
            location = args.getInt("location");
            foodId = args.getLong("food_id", -1);
            if (foodId != -1) sort = 1;
            delayed = args.getBoolean("delay", false);
            festivalOnly = args.getInt("festival_beers_only") == 1;
            pickForPaddle = args.getInt("pick_beers_for_paddle") == 1;

            boolean singleBeerMode = args.getInt("single_beer") == 1;
            // Pick and single-beer modes both force the festival-only list, whatever
            // festival_beers_only says.
            if (pickForPaddle || singleBeerMode) festivalOnly = true;
        }
    }

    /**
     * Builds a plain browsing list for a location; every mode flag reads as off in onCreate.
     */
    public static BeerListFragment newLocationInstance(int location) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putInt("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Flags travel as ints 1 or 0 because onCreate reads them with getInt and compares with 1.
     */
    public static BeerListFragment newInstance(int location, boolean pickBeersForPaddle, boolean singleBeer) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putInt("location", location);
        args.putInt("pick_beers_for_paddle", (pickBeersForPaddle) ? 1 : 0);
        args.putInt("single_beer", (singleBeer) ? 1 : 0);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * noOptions is stored under delay, so this fragment shows no menu and loads nothing until
     * loadBeers or setLocation is called.
     */
    public static BeerListFragment newDelayedInstance(boolean noOptions) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putBoolean("delay", noOptions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beer_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_beer_list);
        recyclerView.setHasFixedSize(true);
        emptyText = (TextView) view.findViewById(R.id.emptyTextView);
        // Shown until the first showBeers, where updateEmptyState hides it or swaps in the
        // no-beers text.
        emptyText.setText(getResources().getString(R.string.loading_beer_list));
        // Stays visible until hideLoading, which showBeers calls at the end of every load.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Each new list view gets its own layout manager.
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration dividerDecoration = new DividerItemDecoration(getContext());
        recyclerView.addItemDecoration(dividerDecoration);

        // Show the tip if required
        final AppPreferences preferences = AppPreferences.getInstance(getActivity());
        final FrameLayout beerListHelper = (FrameLayout) view.findViewById(R.id.beerListHelper);

        // Hide the helper and button if we're opening a beer list for selection, or we've
        // dismissed this previously
        if (pickForPaddle || preferences.getBooleanValue(AppPreferences.getBeerTipKey())) {
            beerListHelper.setVisibility(View.GONE);
        } else {
            beerListHelper.setVisibility(View.VISIBLE);

            Button beerListHelperButton = (Button) view.findViewById(R.id.beerListHelperButton);
            // Dismissing hides the tip now and records it under the tip key, which the check above
            // reads on every later view.
            beerListHelperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beerListHelper.setVisibility(View.GONE);
                    preferences.setBoolean(AppPreferences.getBeerTipKey(), true);
                }
            });
        }

        return view;
    }

    // Called when the fragment is attached to its context
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the pick activity must implement the listener; other hosts leave listener null, and
        // only the pick-mode click handler reads it.
        if (context instanceof PickBeerForPaddleActivity) {
            try {
                listener = (OnBeerSelectedListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement OnBeerSelectedListener");
            }
        }

        attached = true;
        // The menu may have been prepared before attached was set, so it is rebuilt to let
        // onPrepareOptionsMenu wire the SearchView.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Wiring happens here rather than in onCreateOptionsMenu so it runs on each rebuild,
        // including the one requested from onAttach; the same delayed and food checks decide
        // whether the search item was inflated at all.
        if (!delayed) {
            if (attached && foodId <= 0) {
                SearchView searchView = (SearchView) menu.findItem(R.id.action_search_beer).getActionView();
                if (searchView != null) {
                    searchView.setOnQueryTextListener(this);
                    searchView.setQueryHint(getResources().getString((R.string.search_beer_hint)));
                }
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Delayed and food lists get no menu, so search, sort and filter are reachable only on a
        // normal list.
        if (!delayed && foodId <= 0) {
            inflater.inflate(R.menu.menu_beer_list, menu);

            VenueHelper vh = VenueHelper.getInstance(getContext());
            vh.tintMenuIcon(menu, R.id.action_search_beer, android.R.color.white);
            vh.tintMenuIcon(menu, R.id.action_filter, android.R.color.white);
            vh.tintMenuIcon(menu, R.id.action_sort, android.R.color.white);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, the one onBeerClick uses for the detail screen, is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Coming back from a beer detail
                    long beerId = data.getLongExtra("beer_id", -1);
                    if (beerId != -1) {
                        // The beer_rating extra, defaulting to 0, is handed to setBeerVolumeById
                        // for the row with the returned id.
                        adapter.setBeerVolumeById(beerId, data.getFloatExtra("beer_rating", 0));
                        // Ensures the empty-state observer is on the adapter; does nothing when it
                        // is already registered.
                        registerAdapterObserver();

                        // Resort in case it was a sort by rating
                        if (sort == 4 || sort == 5) {
                            recyclerView.removeItemDecoration(itemDecoration);
                            refreshDecoration(applySort(sort));
                        }
                    }

                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Covers returning to a fragment whose adapter already exists; before the first load the
        // adapter is null and nothing is registered.
        registerAdapterObserver();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current filtering and sorting
        savedInstanceState.putInt("currentFilter", filter);
        // Read back in onActivityCreated with defaults 0 and 6, matching the field defaults.
        savedInstanceState.putInt("currentSort", sort);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull in the persisted filtering and sorting
        if (savedInstanceState != null) {
            // Only the codes come back here; showBeers reapplies sort to the rebuilt adapter,
            // while the restored filter serves as the filter dialog's checked item.
            filter = savedInstanceState.getInt("currentFilter", 0);
            sort = savedInstanceState.getInt("currentSort", 6);
        }

        // Load beers
        if (adapter == null && !delayed) {
            loadBeersWithOptions(pickForPaddle, festivalOnly, location, foodId);
        }
    }

    /**
     * adapterObserver doubles as the registered flag, and showBeers clears it before swapping
     * adapters. Only onChanged is overridden, so item-range notifications leave the empty text as
     * it is.
     */
    private void registerAdapterObserver() {
        if (adapter != null && adapterObserver == null) {
            adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateEmptyState();
                }
            };
            adapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    /**
     * Sorts the adapter in place by a code from 0 to 7 and returns the section key for
     * BeerSectionAdapter; name and group sorts keep the default 1. For example, code 4 calls
     * sortByAbv and returns 3. An unknown code leaves the order as is and still returns 1.
     */
    private int applySort(int newSort) {
        // Decide what to use as a section header
        int sectionOn = 1;

        switch (newSort) {
            case 0:
                adapter.sortByType();
                sectionOn = 4;
                break;
            case 1:
                adapter.sortByStyle();
                sectionOn = 5;
                break;
            case 2:
                adapter.sortByName();
                break;
            case 3:
                adapter.sortByNameDescending();
                break;
            case 4:
                adapter.sortByAbv();
                sectionOn = 3;
                break;
            case 5:
                adapter.sortByAbvDescending();
                sectionOn = 3;
                break;
            case 6:
                adapter.sortByGroupAndNumber();
                break;
            case 7:
                adapter.sortByOrigin();
                sectionOn = 2;
                break;
        }

        return sectionOn;
    }

    /**
     * Builds sticky headers over the visible beers using the section key from applySort. Callers
     * remove the old decoration before calling, so a list with no visible beers ends with no
     * headers.
     */
    private void refreshDecoration(int sortBy) {
        if (adapter.getVisibleBeers().size() > 0) {
            recyclerView.removeItemDecoration(itemDecoration);

            // Header data comes from BeerFilter's getSelected over the visible beers rather than
            // the full list, so headers follow the rows currently shown.
            BeerFilter beerFilter = new BeerFilter(adapter.getVisibleBeers());

            itemDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new BeerSectionAdapter(beerFilter.getSelected(), sortBy))
                    .build();

            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            // Full rebind so rows pick up the new order; this also fires the observer's onChanged
            // and with it updateEmptyState.
            adapter.notifyDataSetChanged();
        }

        recyclerView.invalidate();
    }

    /**
     * Driven by getItemCount, and called both from the observer and at the end of showBeers; on
     * first use it replaces the loading text.
     */
    final void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getResources().getString(R.string.no_beers_found));
        } else
            emptyText.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query filters with an empty string under whatever mode is set; any text first
        // switches to mode 15, replacing a mode chosen from the filter menu.
        if (TextUtils.isEmpty(newText)) {
            adapter.getFilter().filter("");
        } else {
            adapter.setFilterMode(15);
            adapter.getFilter().filter(newText);
        }

        // Consumes each change; submit returns false, leaving the event to the SearchView's
        // default handling, since filtering already happened while typing.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void showBeers(ArrayList<BeerListItem> beers) {
        // Every load replaces the adapter, and any sort or filter on the previous one is lost.
        // The observer moves from the old adapter to the new one.
        if (adapterObserver != null) adapter.unregisterAdapterDataObserver(adapterObserver);
        adapterObserver = null;
        adapter = new BeerAdapter(beers, this);
        registerAdapterObserver();

        // Set before the decoration is built, because refreshDecoration hands this adapter to the
        // sticky header builder.
        recyclerView.setAdapter(adapter);
        // Reapplies the current sort code to the fresh adapter.
        refreshDecoration(applySort(sort));

        // In pick mode, tapping a row hands the beer to the activity, which decides when to
        // close. Otherwise a tap opens the beer's detail.
        if (pickForPaddle) {
            // Pick mode uses setItemClickListener and browsing uses setSecondaryClickListener, so
            // the two modes hook different click paths in the adapter; the first argument to
            // onBeerSelected is always -1 here.
            adapter.setItemClickListener(new ItemSelectListener<BeerListItem>() {
                @Override
                public void onItemSelected(View view, BeerListItem item) {
                    // We're on the pick beer for paddle screen; notify the activity with the
                    // item's id, number and type
                    listener.onBeerSelected(-1, item.getId(), item.getNum(), item.getBeerDescription());
                }
            });
        } else {
            adapter.setSecondaryClickListener(new ItemClickListener<BeerListItem>() {
                @Override
                public void onItemClick(View view, BeerListItem item) {
                    // There are no buttons when we're selecting beers. The row must contain
                    // tv_beer_num, the shared element of the detail screen.
                    TextView numView = (TextView) view.findViewById(R.id.tv_beer_num);
                    presenter.onBeerClick(item, numView);
                }
            });
        }

        // Runs after the sort's notifyDataSetChanged, and also covers an empty load, where
        // refreshDecoration sends no notification.
        updateEmptyState();
        hideLoading();
    }

    @Override
    public void onBeerClick(BeerListItem beerListItem, View tappedView) {
        // Opens the detail with request code 0, which onActivityResult watches to update the
        // rating and re-sort.
        Intent intent = new Intent(getContext(), BeerDetailActivity.class);
        Bundle args = new Bundle();
        args.putLong("beer_id", beerListItem.getId());
        args.putInt("location", location);
        // True whenever the list was opened for a food.
        args.putBoolean("food_hide_suggestion_list", foodId == -1 ? false : true);

        intent.putExtras(args);

        // Before Lollipop there are no scene transitions, so the detail starts plainly; newer
        // versions animate the tapped view into the detail screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(intent, 0);
        } else {
            intent.putExtras(args);

            TransitionFactory.createSharedElementTransition(
                    getContext(),
                    tappedView,
                    R.string.beer_detail_num);

            // The tapped view is shared under the beer_num_trans name, which the detail screen's
            // matching view must carry for the transition to run.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    tappedView,
                    getString(R.string.beer_num_trans));

            startActivityForResult(intent, 0, options.toBundle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // Labels are listed in the order of applySort's codes, so the dialog position is the sort
        // code; for example position 6, Section, calls sortByGroupAndNumber.
        final String sortOptionColdBeer = "Complexity", sortOptionDrinkName = "Drink name ascending",
                sortOptionHotBeer = "Character", sortOptionDrinkNameDesc = "Drink name descending",
                sortOptionLow = "Rating ascending", sortOptionHigh = "Rating descending",
                sortOptionSection = "Section", sortOptionStyle = "Style";

        switch (item.getItemId()) {
            case R.id.action_sort:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder1.setTitle("Sort by");
                builder1.setSingleChoiceItems(new String[]{sortOptionColdBeer, sortOptionHotBeer, sortOptionDrinkName, sortOptionDrinkNameDesc,
                        sortOptionLow, sortOptionHigh, sortOptionSection, sortOptionStyle}, sort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the checked position for saving and later reloads; for a
                        // single-choice tap it equals which, used for the sort below.
                        sort = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        recyclerView.removeItemDecoration(itemDecoration);
                        refreshDecoration(applySort(which));
                        dialog.dismiss();
                    }
                });
                builder1.create().show();

                ret = true;
                break;
            case R.id.action_filter:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

                builder2.setTitle(getResources().getString(R.string.filter));
                String[] filterOptions = new String[]{"None", "Festival drinks", "Non-festival drinks",
                        "Complexity...", "Character...",
                        "Beers", "Ciders", "Available to buy now at Dan Murphy's"};
                String[] filterOptionsSimple = new String[]{"None", "Festival drinks", "Non-festival drinks",
                        "Complexity...", "Character...",
                        "Beers", "Ciders"};
                // Both arrays share positions 0 to 6, so FilterMenuListener's cases hold for
                // either; case 7 is reachable only with the full list.
                String[] options = filterOptions;

                // The take-away option is only offered for the first locations
                if (location >= 2) {
                    options = filterOptionsSimple;
                }

                // filter preselects the last top-level choice, which for a complexity or character
                // pick is the parent row 3 or 4.
                builder2.setSingleChoiceItems(options, filter, new FilterMenuListener());

                builder2.create().show();

                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Updates location, festival flag and food id before loading, so later setLocation calls and
     * detail launches use the new values; delayed is left as it was.
     */
    public void loadBeers(boolean festivalOnly, int locationInt, long foodId) {
        this.location = locationInt;
        this.festivalOnly = festivalOnly;
        this.foodId = foodId;

        if (presenter == null) {
            presenter = new BeerListPresenter(this);
        } else {
            presenter.setView(this);
        }

        presenter.loadBeers(festivalOnly, location, foodId);
    }

    /**
     * Loads with the given values without storing them; onActivityCreated calls it with the fields
     * themselves.
     */
    public void loadBeersWithOptions(boolean pickMode, boolean festivalMode, int locationInt, long foodId) {
        if (presenter == null) {
            presenter = new BeerListPresenter(this);
        } else {
            presenter.setView(this);
        }

        presenter.loadBeers(festivalMode, locationInt, foodId);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the bar's layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onChanged() {
        recyclerView.removeItemDecoration(itemDecoration);
        refreshDecoration(applySort(sort));
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Reloads for a new location, keeping festival and food settings; the presenter must already
     * exist, which any earlier load ensures.
     */
    public void setLocation(int location) {
        this.location = location;
        presenter.setView(this);
        presenter.loadBeers(festivalOnly, location, foodId);
    }

    /**
     * Direct options set a filter mode, run the adapter's Filter and record the position; options
     * 3 and 4 open a sub-dialog whose listener records 3 or 4 only once a choice is made.
     */
    class FilterMenuListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    adapter.setFilterMode(0);
                    adapter.getFilter().filter("");
                    filter = which;
                    selectedBeerId = -1;
                    savedSort = -1;
                    break;
                case 1:
                    adapter.setFilterMode(1);
                    adapter.getFilter().filter("");
                    selectedBeerId = -1;
                    filter = which;
                    savedSort = -1;
                    break;
                case 2:
                    adapter.setFilterMode(2);
                    adapter.getFilter().filter("");
                    filter = which;
                    selectedBeerId = -1;
                    savedSort = -1;
                    break;
                case 3:
                    // Closes the top-level dialog before the sub-dialog opens.
                    dialog.dismiss();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    dialogBuilder.setTitle("Choose complexity");
                    dialogBuilder.setSingleChoiceItems(new String[]{getResources().getString(R.string.beer_complexity_easy),
                            getResources().getString(R.string.beer_complexity_moderate),
                            getResources().getString(R.string.beer_complexity_more)}, selectedBeerId, new ComplexityMenuListener(which));
                    dialogBuilder.create().show();
                    break;
                case 4:
                    dialog.dismiss();
                    dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    dialogBuilder.setTitle("Choose character");
                    dialogBuilder.setSingleChoiceItems(new String[]{getResources().getString(R.string.beer_flavour_profile_crisp),
                            getResources().getString(R.string.beer_flavour_profile_fruit_spice),
                            getResources().getString(R.string.beer_flavour_profile_hop),
                            getResources().getString(R.string.beer_flavour_profile_malt),
                            getResources().getString(R.string.beer_flavour_profile_roast),
                            getResources().getString(R.string.beer_flavour_profile_smoke),
                            getResources().getString(R.string.beer_flavour_profile_tart_funky)}, savedSort, new CharacterMenuListener(which));
                    dialogBuilder.create().show();
                    break;
                case 5:
                    // Beers and Ciders pass the type word as filter text along with their own
                    // modes, 16 and 17; the other direct options filter with an empty string.
                    adapter.setFilterMode(16);
                    adapter.getFilter().filter("Beer");
                    savedSort = -1;
                    selectedBeerId = -1;
                    filter = which;
                    break;
                case 6:
                    adapter.setFilterMode(17);
                    adapter.getFilter().filter("Cider");
                    savedSort = -1;
                    selectedBeerId = -1;
                    filter = which;
                    break;
                case 7:
                    // Option 7, listed only below location 2, uses mode 18 with no filter text.
                    adapter.setFilterMode(18);
                    adapter.getFilter().filter("");
                    filter = which;
                    selectedBeerId = -1;
                    savedSort = -1;
                    break;
                default:
                    break;
            }

            dialog.dismiss();
        }
    }

    /**
     * Applies one of three complexity modes, 5 to 7 in list order, with the matching label as
     * filter text, then records the choice in selectedBeerId and the parent position in filter.
     */
    class ComplexityMenuListener implements DialogInterface.OnClickListener {
        /**
         * Parent option position, 3, written into filter once a complexity is chosen.
         */
        final int index;

        ComplexityMenuListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    adapter.setFilterMode(5);
                    adapter.getFilter().filter("Easier drinking");
                    savedSort = -1;
                    selectedBeerId = which;
                    filter = index;
                    break;
                case 1:
                    adapter.setFilterMode(6);
                    adapter.getFilter().filter("Moderately challenging");
                    savedSort = -1;
                    selectedBeerId = which;
                    filter = index;
                    break;
                case 2:
                    adapter.setFilterMode(7);
                    adapter.getFilter().filter("More challenging");
                    savedSort = -1;
                    selectedBeerId = which;
                    filter = index;
                    break;
                // A position outside 0 to 2 changes nothing but still closes the dialog.
                default:
                    break;
            }

            dialog.dismiss();
        }
    }

    /**
     * Applies a character mode with the matching flavour string as filter text, records the
     * position in savedSort, and writes the parent position, 4, into filter.
     */
    class CharacterMenuListener implements DialogInterface.OnClickListener {
        final int index;

        CharacterMenuListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Modes do not follow list order: positions 0 to 6 map to 8, 13, 9, 10, 11, 12 and 14.
            // Keep this table in the same order as the label list in FilterMenuListener.
            switch (which) {
                case 0:
                    adapter.setFilterMode(8);
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_crisp));
                    savedSort = which;
                    selectedBeerId = -1;
                    filter = index;
                    break;
                case 1:
                    adapter.setFilterMode(13);
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_fruit_spice));
                    savedSort = which;
                    selectedBeerId = -1;
                    filter = index;
                    break;
                case 2:
                    adapter.setFilterMode(9);
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_hop));
                    savedSort = which;
                    selectedBeerId = -1;
                    filter = index;
                    break;
                case 3:
                    adapter.setFilterMode(10);
                    selectedBeerId = -1;
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_malt));
                    savedSort = which;
                    filter = index;
                    break;
                case 4:
                    adapter.setFilterMode(11);
                    selectedBeerId = -1;
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_roast));
                    savedSort = which;
                    filter = index;
                    break;
                case 5:
                    adapter.setFilterMode(12);
                    selectedBeerId = -1;
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_smoke));
                    savedSort = which;
                    filter = index;
                    break;
                case 6:
                    adapter.setFilterMode(14);
                    selectedBeerId = -1;
                    adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_tart_funky));
                    savedSort = which;
                    filter = index;
                    break;
                default:
                    break;
            }

            dialog.dismiss();
        }
    }
}
