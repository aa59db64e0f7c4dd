/*
 * Shows the stands for one location as a list with sticky headers, driven by StandListPresenter.
 * onCreate reads the location from the arguments, and onActivityCreated either asks the presenter
 * for items or, when an adapter already exists, shows the held list again. showStands takes the
 * loaded stands and builds a new BeerListAdapter. It then moves the empty-view observer to that
 * adapter and rebuilds the header decoration. A row click goes to presenter.showItem, and showItem
 * opens BeerDetailActivity with the beer id and the location.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.StandListItem;
import net.welravia.android.gabs2016.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerClickListener;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerListAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.StandHeaderAdapter;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.presenter.StandListPresenter;
import net.welravia.android.gabs2016.b.StandFilter;

public class StandListFragment extends Fragment implements StandListView {

    private static final String TAG = StandListFragment.class.getSimpleName();
    /**
     * Each instance has its own presenter. attachPresenter rebinds it to this instance instead of
     * making a new one.
     */
    StandListPresenter presenter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyView;
    private BeerListAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver = null;
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration itemDecoration;
    private ProgressBar progressBar;
    private int location;

    public StandListFragment() {
    }

    /**
     * Runs from showStands and from the adapter observer's onChanged, so it follows every
     * notifyDataSetChanged. With zero items it replaces the loading text set in onCreateView with
     * the no-stands text.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.no_stands_found));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void refreshDecoration() {

        // With an empty list the old decoration stays and only invalidate runs, so no headers are
        // built for zero stands.
        if (adapter.getBeers().size() > 0) {

            // add a sticky header
            recyclerView.removeItemDecoration(itemDecoration);
            // The previous header decoration is removed first so that repeated calls don't stack
            // headers. StandHeaderAdapter receives what StandFilter selects from the adapter's
            // current list.
            StandFilter selector = new StandFilter(adapter.getBeers());

            // The builder binds the decoration to this adapter and recycler view, so it has to be
            // rebuilt whenever showStands swaps in a new adapter.
            itemDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new StandHeaderAdapter(selector.getSelected()))
                    .build();

            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            // notifyDataSetChanged also fires the registered observer, which updates the empty
            // view.
            adapter.notifyDataSetChanged();
        }

        recyclerView.invalidate();
    }

    /**
     * Registers an observer only once an adapter exists. Because of the dataObserver check, a
     * second call from onResume or showStands registers nothing.
     */
    private void registerAdapterObserver() {
        // A null dataObserver marks that nothing is registered; showStands clears it before
        // creating a new adapter.
        if (adapter != null && dataObserver == null) {
            dataObserver = new RecyclerView.AdapterDataObserver() {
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
     * Stores the location under "location", the same key onCreate reads back.
     */
    public static StandListFragment newInstance(int location) {

        StandListFragment fragment = new StandListFragment();
        Bundle args = new Bundle();
        args.putInt("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reuses the presenter kept in the field, pointing it at this fragment, then requests items
     * for the current location. onCreate must have run first so that location holds the argument
     * value.
     */
    public void attachPresenter() {

        if (presenter == null) {
            presenter = new StandListPresenter(this);
        } else {
            presenter.setView(this);
        }

        presenter.requestItem(location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stand_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_stand_list);
        recyclerView.setHasFixedSize(true);

        // Each new list view gets its own layout manager.
        layoutManager = new LinearLayoutManager(getActivity());

        emptyView = (TextView) view.findViewById(R.id.emptyTextView);
        // This loading text stays until updateEmptyView first runs after data arrives.
        emptyView.setText(getResources().getString(R.string.loading_stand_list));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The divider is added once per view; refreshDecoration only swaps the sticky-header
        // decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void onResume() {
        // Registering here lets an adapter kept from before the view was recreated still drive the
        // empty view. It does nothing when an observer is already registered or there is no
        // adapter.
        registerAdapterObserver();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showStands(final ArrayList<StandListItem> stands) {
        // The observer moves from the old adapter to the new one.
        if (dataObserver != null) adapter.unregisterAdapterDataObserver(dataObserver);
        // Clearing the field is what lets registerAdapterObserver attach a fresh observer to the
        // new adapter.
        dataObserver = null;
        adapter = new BeerListAdapter(getActivity(), stands);
        registerAdapterObserver();

        // The adapter must be set before refreshDecoration, which reads its beers and builds the
        // header decoration from it.
        recyclerView.setAdapter(adapter);
        refreshDecoration();

        // Each new adapter gets its own listener, and clicks are routed through the presenter
        // rather than straight to showItem.
        adapter.setBeerClickListener(new BeerClickListener<BeerListItem>() {

            @Override
            public void onBeerClick(View view, BeerListItem beer) {
                presenter.showItem(beer);
            }
        });

        updateEmptyView();
        hideLoading();
    }

    @Override
    public void showItem(BeerListItem beer) {
        Intent intent = new Intent(getContext(), BeerDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives the beer id and the current location under the keys "beer_id"
        // and "location".
        bundle.putLong("beer_id", beer.getId());
        bundle.putInt("location", location);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        // Goes through getActivity, so the fragment must be attached. Callers such as showItem and
        // the presenters get the application context rather than the activity.
        return getActivity().getApplicationContext();
    }

    /**
     * Changes the location and immediately asks the presenter for its items, so attachPresenter
     * must already have set presenter.
     */
    public void setLocation(int location) {
        this.location = location;
        presenter.requestItem(this.location);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // retrieve location from the arguments
        Bundle b = getArguments();
        if (b != null) {
            // Without arguments location stays 0, and a Bundle that lacks the key also yields 0.
            location = b.getInt("location");
        }
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the bar's layout space, so the list doesn't shift when loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requests data only when no adapter exists yet. A fragment that already has its list
        // shows it again in the new list view.
        if (adapter == null) {
            attachPresenter();
        } else {
            showStands(adapter.getBeers());
        }
    }
}
