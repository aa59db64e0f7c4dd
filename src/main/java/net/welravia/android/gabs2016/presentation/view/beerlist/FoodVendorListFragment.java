/*
 * Lists food vendors for one location, optionally narrowed to a flavour profile, through a static
 * FoodListPresenter shared by all instances. The location comes from the arguments, from a
 * LocationProvider host in onCreate, or later from setFilter or setLocation. initPresenter asks
 * the presenter for foods only once the location is 0 or more. showFoods swaps in a new adapter,
 * moves the empty-view observer to it and builds sticky section headers, and a tapped item goes
 * through presenter.displayFood to openFoodDetail. onPause drops the shared presenter and onResume
 * recreates it.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.AdapterDataObserver;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.b.FoodFilter;
import net.welravia.android.gabs2016.model.FoodListItem;
import net.welravia.android.gabs2016.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.FoodDetailActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.FoodListAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.OnFoodClickListener;
import net.welravia.android.gabs2016.presentation.view.adapter.SectionHeaderAdapter;
import net.welravia.android.gabs2016.presentation.view.presenter.FoodListPresenter;

/**
 * Fragment to represent the list of food vendors
 */
public class FoodVendorListFragment extends Fragment implements FoodListView {

    /**
     * Static and shared. initPresenter reuses it and rebinds it to this view, onPause clears it,
     * and onResume recreates it.
     */
    static FoodListPresenter presenter;

    private static final String TAG = FoodVendorListFragment.class.getSimpleName();
    private FoodListAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyView;
    private ProgressBar progressBar;
    private long vendorId;
    /**
     * Flavour profile id, where -1 means none. It picks between selectFoodsFrom and selectFoods
     * and sets the hide-suggestions flag in openFoodDetail.
     */
    private long flavourProfile;
    /**
     * Set only when the host is a BeerDetailActivity. Otherwise it stays null, and onCreate cannot
     * fill in a missing location.
     */
    private LocationProvider locationProvider;
    /**
     * At most one observer is registered at a time; registerObserver adds one only while this is
     * null.
     */
    private AdapterDataObserver dataObserver = null;
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration itemDecoration;
    /**
     * Stays -1 until a location is known, and initPresenter loads nothing while it is negative.
     */
    private int location = -1;
    /**
     * Read from the arguments; when true, onActivityCreated does not start a load.
     */
    private boolean delay = false;


    /**
     * Called by the observer on full data changes and at the end of showFoods.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.no_food_items_found));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs an adapter and no existing observer. The call in onResume therefore adds nothing
     * before showFoods, and a second observer is never registered.
     */
    private void registerObserver() {
        if (adapter != null && dataObserver == null) {
            dataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateEmptyView();
                }
            };
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Stores location in the arguments for onCreate to read.
     */
    public static FoodVendorListFragment newInstance(int location) {
        FoodVendorListFragment fragment = new FoodVendorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("location", location);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * With delay true, onActivityCreated skips the first load, which then waits for setFilter or
     * setLocation.
     */
    public static FoodVendorListFragment newInstance(boolean delay) {
        FoodVendorListFragment fragment = new FoodVendorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("delay", delay);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * An empty list gets no section decoration. Headers come from the FoodFilter selection of
     * the current foods.
     */
    private void updateDecoration(int sectionHeaderType) {
        if (adapter.getFoods().size() > 0) {
            // Reattaches the adapter before the header decoration is rebuilt.
            recyclerView.setAdapter(adapter);
            FoodFilter selector = new FoodFilter(adapter.getFoods());
            // The previous headers are removed, so a reload does not stack a second set.
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new SectionHeaderAdapter(selector.getSelected(), sectionHeaderType))
                    .build();
            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.invalidate();
    }

    /**
     * Binds the shared presenter to this fragment, creating it if needed, then loads. Location 2
     * with flavour 5 calls selectFoodsFrom(2, 5), location 2 with flavour -1 calls selectFoods(2),
     * and location -1 loads nothing.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new FoodListPresenter(this);
        } else {
            presenter.setView(this);
        }
        if (this.location >= 0) {
            if (this.flavourProfile >= 0) {
                presenter.selectFoodsFrom(this.location, this.flavourProfile);
            } else {
                presenter.selectFoods(this.location);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup the layout and the RecyclerView
        final View view = inflater.inflate(R.layout.fragment_food_list,
                container, false);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recycler_view_food_list);
        recyclerView.setHasFixedSize(true);
        emptyView = (TextView) view
                .findViewById(R.id.emptyTextView);
        emptyView.setText(getResources().getString(R.string.loading_food_list));


        // Each new list view gets its own layout manager.
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        return view;


    }

    /**
     * Stores both values and loads at once, which is how a delayed instance gets its first list.
     */
    public void setFilter(int location, long flavourId) {
        this.location = location;
        this.flavourProfile = flavourId;
        initPresenter();
    }

    /**
     * Runs before onCreate, so the provider is ready when onCreate needs a fallback location. A
     * BeerDetailActivity that does not implement LocationProvider fails the cast, and the
     * exception is rethrown with a clearer message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BeerDetailActivity) {
            try {
                locationProvider = (LocationProvider) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement getCurrentLocation()");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showFoods(ArrayList<FoodListItem> foods) {
        // The observer moves from the old adapter to the new one.
        if (dataObserver != null) adapter.unregisterAdapterDataObserver(dataObserver);
        dataObserver = null;
        // A new adapter is built for each result. Headers, the empty view and the click listener
        // are then set up on it, and the loading bar is hidden.
        adapter = new FoodListAdapter(foods);
        registerObserver();
        recyclerView.setAdapter(adapter);
        updateDecoration(0);

        // Taps go to the shared presenter, which decides how the item is shown.
        adapter.setListener(new OnFoodClickListener<FoodListItem>() {
            @Override
            public void onItemClick(View view, FoodListItem selectedFood) {
                presenter.displayFood(selectedFood);
            }
        });
        updateEmptyView();
        hideLoading();
    }

    /**
     * The detail screen gets the food id and this location. The suggestion list is hidden whenever
     * a flavour profile is set: flavour 3 gives true and -1 gives false. No result is expected
     * back.
     */
    @Override
    public void openFoodDetail(FoodListItem foodVendor) {
        Intent foodDetail = new Intent(getContext(), FoodDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("food_id", foodVendor.getId());
        bundle.putInt("location", this.location);
        bundle.putBoolean("food_hide_suggestion_list", (this.flavourProfile != -1));
        foodDetail.putExtras(bundle);
        startActivity(foodDetail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the hosting activity; the divider and the detail intent use it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Changes the location but keeps any flavour profile, then loads through initPresenter.
     */
    public void setLocation(int location) {
        this.location = location;
        initPresenter();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Locks the host activity to portrait and reads the arguments, using -1 for missing ids and
     * location and false for a missing delay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            vendorId = args.getLong("food_vendor_Id", -1);
            flavourProfile = args.getLong("flavour_profile", -1);
            this.location = args.getInt("location", -1);
            this.delay = args.getBoolean("delay", false);
            // With no location argument, the provider's current location is used. This needs
            // locationProvider already set by onAttach.
            if (this.location == -1 && this.locationProvider != null) {
                this.location = locationProvider.getCurrentLocation();
            }
        }
    }

    /**
     * Needs progressBar from onCreateView; showFoods calls this after each load.
     */
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads only when no list has been shown yet and the instance was not created with delay true.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adapter == null) {
            if (!delay) {
            initPresenter();
        }
    }

    }

    @Override
    public void onResume() {
        // onPause clears the shared presenter, so it is recreated here. It loads nothing until
        // initPresenter runs.
        registerObserver();
        if (presenter == null) {
            presenter = new FoodListPresenter(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Drops the shared presenter. onResume or initPresenter creates a new one.
        presenter = null;
        super.onPause();
    }

}
