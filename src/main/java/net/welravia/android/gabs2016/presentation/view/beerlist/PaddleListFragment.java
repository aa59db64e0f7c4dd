package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.ItemCounter;
import net.welravia.android.gabs2016.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleListAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleListMarker;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleTouchCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.PaddlePresenter;

/**
 *
 * Fragment listing the user's paddles
 *
 */
public class PaddleListFragment extends Fragment implements PaddleListMarker, PaddleListView {

    /**
     * Fields without private access are read and written by the listener classes in this package.
     */
    private static final String TAG = PaddleListFragment.class.getSimpleName();
    /**
     * Static, so one presenter is shared across fragment instances. loadPresenter points it at the
     * current fragment instead of creating another, and the listener classes reach it through this
     * field.
     */
    static PaddlePresenter presenter;
    private ItemCounter itemCounter;
    private Activity activity;
    boolean actionModeActive = false;
    boolean pickPaddleForBeer = false;
    long beerId;
    int beerNum;
    String beerType;
    /**
     * Set by AddPaddleClickListener before the save request. onPaddleSaved reads it, so it must be
     * non-null when that callback arrives.
     */
    Paddle pendingPaddle;
    private ItemTouchHelper itemTouchHelper;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyTextView;
    /**
     * Stays null until registerDataObserver runs. That null check keeps repeated calls from
     * registering a second observer.
     */
    private RecyclerView.AdapterDataObserver dataObserver = null;
    MenuItem removeMenuItem;
    int location;
    private ProgressBar progressBar;
    PaddleListAdapter adapter;
    FloatingActionButton fab;


    /**
     *
     * Called to update the view to reflect an empty list or now being populated
     *
     */
    final void updateEmptyView() {

        // Reads the adapter, so this must only run after showPaddles or the saved-state branch of
        // onActivityCreated has created it.
        if(adapter.getItemCount() == 0) {

            emptyTextView.setVisibility(View.VISIBLE);

            // Replaces the loading text set when the view was created.
            emptyTextView.setText(getResources().getString(R.string.no_paddles_found));

        } else {

            emptyTextView.setVisibility(View.GONE);

        }

    }
    /**
     *
     * Moves a paddle one position on when another paddle already holds its position
     *
     */
    private void resolveDuplicatePositions() {

        // Compares every pair, so the work grows with the square of the list size. A paddle that
        // shares a position is moved one place on and marked modified so it is synced later. For
        // example, two paddles both at 2 leave the second one at 3.
        for(Paddle first : adapter.getItems()) {

            for(Paddle other : adapter.getItems()) {

                if( (other.getId() != first.getId()) && (other.getPosition() == first.getPosition())) {

                    other.setPosition(other.getPosition() + 1);
                    other.setModified(true);

                    // The paddle keeps its own list slot.
                    adapter.getItems().set(adapter.getItems().indexOf(other), other);

                }

            }

        }

    }
    /**
     *
     * Register a data observer to show or hide the empty list view when adapter item count is zero
     *
     */
    private void registerDataObserver() {

        // Both checks are needed: without an adapter there is nothing to observe, and a non-null
        // observer means one is already registered.
        if( (adapter != null) && (dataObserver == null)){

            dataObserver = new PaddleDataObserver(this);

            adapter.registerAdapterDataObserver(dataObserver);

        }

    }
    /**
     *
     * Static 'pick paddle for beer' fragment instance
     *
     * @param location
     *
     * @param beerId
     *
     * @param num
     *
     * @param beerType
     *
     * @return the fragment instance
     *
     */
    public static PaddleListFragment newPickInstance(int location, long beerId, int num, String beerType) {

        // Builds a fragment in pick mode. onCreate reads these keys back, and "num" ends up in
        // beerNum.
        PaddleListFragment fragment = new PaddleListFragment();
        Bundle args = new Bundle();

        args.putBoolean("pick_paddle_for_beer", true);
        args.putInt("num", num);
        args.putLong("beer_id", beerId);
        args.putInt("location", location);
        args.putString("beer_type", beerType);

        fragment.setArguments(args);

        return fragment;

    }
    /**
     *
     * Static 'standard paddle' fragment instance
     *
     * @param num
     *
     * @return the fragment instance
     *
     */
    public static PaddleListFragment newInstance(int num) {

        PaddleListFragment fragment = new PaddleListFragment();
        Bundle args = new Bundle();

        // Stored under "location", which onCreate reads into location. Pick mode stays false by
        // default.
        args.putInt("location", num);

        fragment.setArguments(args);

        return fragment;

    }
    /**
     *
     * Initilise the list, set any listeners and select saved position
     *
     * @param selected -- Position list will scroll to -- 0 if new or the saved position
     *
     */
    private void setupList(int selected) {

        // Set a layout manager if none was set in the view setup
        if(recyclerView.getLayoutManager() == null) {

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }

        // The adapter is bound before the observer and listeners are added, and the list always
        // scrolls to the given position.
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(selected);

        registerDataObserver();

        adapter.setItemListener(new PaddleItemClickListener(this));
        adapter.setItemLongListener(new PaddleItemLongClickListener(this));

        // Called directly because the observer only reacts to later changes.
        updateEmptyView();

        // A new touch helper replaces the one from an earlier call.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        PaddleTouchCallback touchCallback = new PaddleTouchCallback(adapter, recyclerView);

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The progress bar is hidden once the list is bound.
        hideLoading();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paddle_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_paddle_list);
        recyclerView.setHasFixedSize(true);
        emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // This text stays until updateEmptyView replaces it or hides the view.
        emptyTextView.setText(getResources().getString(R.string.loading_paddle_list));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // No saved state? Setup the list display from scratch
        if(savedInstanceState == null) {

            // Runs only on first creation. With saved state, setupList adds a layout manager if
            // none is set.
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            if(layoutManager == null) {

                layoutManager = new LinearLayoutManager(getActivity());

            }

            recyclerView.setLayoutManager(layoutManager);

        }

        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        Drawable paddleAddDrawable = android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.add_to_paddle, null);
        Drawable drawableCompat = android.support.v4.graphics.drawable.DrawableCompat.wrap(paddleAddDrawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(drawableCompat, android.support.v4.content.res.ResourcesCompat.getColor(getResources(), android.R.color.white, null));
        fab.setImageDrawable(drawableCompat);
        fab.setVisibility(View.VISIBLE);
        // The click either saves a blank paddle in pick mode or starts picking a beer for a new
        // paddle.
        fab.setOnClickListener(new AddPaddleClickListener(this));

        return view;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Only OK results change the list. A "paddle" extra means a new paddle, and "num" means a
        // beer chosen for an existing paddle. The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {

            if(data.hasExtra("paddle")) {

                // New paddle added
                Paddle paddle = data.getParcelableExtra("paddle");
                adapter.addItem(paddle);
                registerDataObserver();
                updateEmptyView();

            } else if(data.hasExtra("num")) {

                // New beer picked for paddle

                int num = data.getIntExtra("num", 0);
                int beerNum = data.getIntExtra("beer_position", 0);
                String beerType = data.getStringExtra("beer_type");
                int position = data.getIntExtra("paddle_position", 0);
                long beerId = data.getLongExtra("beer_id", 0);
                // "paddle_position" defaults to 0, so a result without it edits the first paddle.
                // The list index must match the paddle's position.
                Paddle currentPaddle = adapter.getItems().get(position);

                // Marked modified so that onStop passes it on to syncPaddles.
                currentPaddle.setModified(true);
                currentPaddle.setBeer(beerId, num, beerNum, beerType);
                adapter.getItems().set(position, currentPaddle);
                adapter.notifyItemChanged(position);
                registerDataObserver();

            }

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void startPickBeer(final int location, final boolean onPaddle, final int paddlePosition, final int beerPosition) {

        Intent pickBeerIntent = new Intent(getContext(), PickBeerForPaddleActivity.class);
        Bundle pickBeerArgs = new Bundle();
        pickBeerArgs.putInt("location", location);

        // Editing one beer on a paddle passes that paddle and slot. A new paddle goes at the end,
        // so the current count is its position; for example, 3 paddles gives position 3.
        if(onPaddle) {

            pickBeerArgs.putBoolean("single_beer", true);
            pickBeerArgs.putInt("beer_position", beerPosition);
            pickBeerArgs.putInt("paddle_position", paddlePosition);

        } else {

            pickBeerArgs.putBoolean("new_paddle", true);
            pickBeerArgs.putInt("paddle_position", adapter.getItemCount());
            // Also put straight on the intent. putExtras then merges the bundle, so both carry the
            // same value.
            pickBeerIntent.putExtra("paddle_position", adapter.getItemCount());

        }

        pickBeerIntent.putExtras(pickBeerArgs);
        startActivityForResult(pickBeerIntent, 1);

    }

    @Override
    public void openBeerDetail(long id) {

        if(activity != null) {

            activity.getApplicationContext();

        }

        Intent showDetailIntent = new Intent(getContext(), BeerDetailActivity.class);
        Bundle detailArgs = new Bundle();
        detailArgs.putLong("beer_id", id);
        detailArgs.putBoolean("from_paddle", true);
        // itemCounter is only set when the attached context implements ItemCounter.
        detailArgs.putInt("location", itemCounter.getCount());

        showDetailIntent.putExtras(detailArgs);

        startActivity(showDetailIntent);

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Each cast is guarded, so a host that implements neither interface leaves both fields
        // null.
        if(context instanceof ItemCounter) {

            itemCounter = (ItemCounter) context;

        }

        if(context instanceof Activity) {

            activity = (Activity) context;

        }

    }

    /**
     * @param theBeers -- List of user saved paddles
     *
     *  Initialise Paddle list, style and support loading beers onto paddles
     *
     */
    @Override
    public void showPaddles(final ArrayList<Paddle> theBeers) {

        // Each call builds a new adapter drawn with gabs_red. Duplicate positions are resolved
        // before setupList binds the list, and the list scrolls to the top. The observer moves
        // from the old adapter to the new one.
        if (dataObserver != null) adapter.unregisterAdapterDataObserver(dataObserver);
        dataObserver = null;
        adapter = new PaddleListAdapter(getContext(), theBeers, pickPaddleForBeer, this);
        adapter.setDisplayState(true, R.color.gabs_red, -1, -1);

        resolveDuplicatePositions();

        setupList(0);

    }

    @Override
    public void clearBeerFromPaddle(Paddle thePaddle, int location, long id) {

        // Looks the paddle up by its position, so the list index must equal Paddle.getPosition().
        // Clearing writes id 0, number 0 and an empty type.
        Paddle paddle = adapter.getItems().get(thePaddle.getPosition());

        paddle.setBeer(0, 0, location, "");
        paddle.setModified(true);

        adapter.getItems().set(paddle.getPosition(), paddle);
        adapter.notifyItemChanged(paddle.getPosition());

    }

    /**
     * @param thePaddle -- the Paddle updated
     *
     * @param location -- the beer's position on the paddle
     *
     * @param id -- the Beer DB id
     *
     * @param beerNum -- the beer
     *
     * @param title -- the beer type
     *
     */
    @Override
    public void setBeerOnPaddle(Paddle thePaddle, int location, long id, int beerNum, String title) {

        // Uses the same rule that the list index equals the paddle position, as in
        // clearBeerFromPaddle.
        Paddle paddle = adapter.getItems().get(thePaddle.getPosition());

        paddle.setBeer(id, beerNum, location, title);
        paddle.setModified(true);

        adapter.getItems().set(paddle.getPosition(), paddle);
        adapter.notifyItemChanged(paddle.getPosition());

    }

    public void onPaddleLongClick(Paddle thePaddle, int location, long id, View view) {

        // The callback keeps the paddle, beer slot and id for when the remove action runs.
        ActionMode.Callback callback = new PaddleActionModeCallback(this, thePaddle, location, id);
        getActivity().startActionMode(callback);

    }

    @Override
    public void onPaddleSaved(long id) {

        // The fab click must have set pendingPaddle first. The saved id is stored on it before it
        // joins the list.
        pendingPaddle.setId(id);
        pendingPaddle.setModified(true);
        adapter.addItem(pendingPaddle);
        updateEmptyView();

    }

    @Override
    public Context getContext() {

        // Everything that calls getContext() here gets the application context, not the host itself.
        return getActivity().getApplicationContext();

    }

    public void setLocation(int num) {

        location = num;
        // The presenter must already exist, so loadPresenter has to have run before this.
        presenter.requestPaddles(location);

    }

    @Override
    public void showLoading() {

        progressBar.setVisibility(View.VISIBLE);

    }

    public void loadPresenter(int location) {

        // Reuses the shared presenter and points it at this fragment, so a recreated fragment
        // replaces the old view.
        if(presenter != null) {

            presenter.setView(this);

        } else {

            presenter = new PaddlePresenter(this);

        }

        presenter.requestPaddles(location);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = this.getArguments();

        // Without arguments the defaults stay: standard mode and location 0. A missing "beer_type"
        // leaves beerType null.
        if(arguments != null) {

            pickPaddleForBeer = arguments.getBoolean("pick_paddle_for_beer", false);
            beerId = arguments.getLong("beer_id", 0);
            location = arguments.getInt("location", 0);
            beerNum = arguments.getInt("num", 0);
            beerType = arguments.getString("beer_type");
            pickPaddleForBeer = arguments.getBoolean("pick_paddle_for_beer", false);

        }

    }

    @Override
    public void hideLoading() {

        progressBar.setVisibility(View.INVISIBLE);

    }
    /**
     *
     * Load the paddles, or restore them from the saved state
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);

        // Kept for the sync call in onStop.
        activity = getActivity();

        // If this is the first time this fragment is created, load a presenter and request the paddles
        // State saved before the paddles loaded holds no list, so they are requested as well.
        if(savedInstanceState == null || !savedInstanceState.containsKey("paddle_list")) {

            // No saved state, and no set adapter? Load presenter and request the paddles
            if(adapter == null) {

                loadPresenter(location);

            }

        } else {

            // Read from the key written by onSaveInstanceState.
            ArrayList<Paddle> paddles = savedInstanceState.getParcelableArrayList("paddle_list");

            // Set adapter data or create new adapter
            if(adapter != null) {

                // Adapter may already have been set by showPaddles
                adapter.setItems(paddles);

            } else {

                // An adapter built here uses gabs_blue, while showPaddles uses gabs_red.
                adapter = new PaddleListAdapter(getContext(), paddles, pickPaddleForBeer, this);

                adapter.setDisplayState(true, R.color.gabs_blue, -1, -1);

            }

            // getInt returns 0 when "current_position" was not written.
            setupList(savedInstanceState.getInt("current_position"));

        }

    }
    /**
     *
     * Store any saved items to parcelable to safely recreate when the activity is created again
     *
     * @param out
     *
     */
    @Override
    public void onSaveInstanceState(Bundle out) {

        if(adapter != null) {

            out.putParcelableArrayList("paddle_list", adapter.getItems());

            if(recyclerView != null) {

                // Can be -1 (RecyclerView.NO_POSITION) when no row is fully visible.
                out.putInt("current_position", ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

            }

        }

        super.onSaveInstanceState(out);

    }
    /**
     *
     * Show the fab and make sure the data observer is registered
     *
     */
    @Override
    public void onResume() {

        // The observer is registered only if none exists yet.
        fab.setVisibility(View.VISIBLE);
        registerDataObserver();
        super.onResume();

    }
    /**
     *
     * Hand the paddles to the presenter and hide the fab
     *
     */
    @Override
    public void onStop() {

        // The presenter must be set before this runs. The full list and then the selected items
        // are passed to syncPaddles.
        // Nothing to hand on before the paddles have loaded.
        if (adapter != null) {
            presenter.syncPaddles(activity, adapter.getItems(), location);
            presenter.syncPaddles(activity, adapter.getSelectedItems(), location);
        }

        fab.setVisibility(View.GONE);

        super.onStop();

    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Cleared so the fragment keeps no reference to the host.
        activity = null;
        itemCounter = null;

    }

}
