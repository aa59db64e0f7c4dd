/*
 * Drives the drinks screens under Robolectric against the festival data that Festival serves, and
 * checks what a user would see. Most tests call open, which launches the app for a city and waits
 * for the beer RecyclerView to fill. They then read either the rendered rows through Festival.rows
 * or the BeerAdapter's visible list through shown and names. The tests cover the numbered list and
 * its tip, the search, sort and filter dialogs, the detail round trip with a rating, picking
 * drinks for a paddle and a city change. The last test builds a BeerAdapter on its own to check
 * its filter and sort rules without any activity.
 */
package net.welravia.android.gabs2016;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.BeerFilterListener;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrinksTest {

    /**
     * Set by open; shown and names read list, so a test must call open before using them.
     */
    MainActivity main;
    RecyclerView list;

    /**
     * The list fills only after the data arrives asynchronously, so the wait idles the main looper
     * until at least one row is laid out, and fails once Festival's timeout passes.
     */
    void open(int city) throws Exception {
        main = Festival.launch(city);
        list = (RecyclerView) main.findViewById(R.id.recycler_view_beer_list);
        Festival.waitFor(() -> list.getChildCount() > 0);
    }

    /**
     * The adapter's visible beers follow the current search, filter and sort, not the whole
     * festival list; the cast assumes the list's adapter is a BeerAdapter.
     */
    List<BeerListItem> shown() {
        return ((BeerAdapter) list.getAdapter()).getVisibleBeers();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (BeerListItem beer : shown()) names.add(beer.getName());
        return names;
    }

    @Test
    public void listShowsNumberedRowsStandBeersAndTheTip() throws Exception {
        open(1);
        // rows holds only the rows laid out on screen, each as its visible texts joined by " | ".
        List<String> rows = Festival.rows(list);
        assertEquals("1 | Harbour Citrus IPA | Harbour Brewing", rows.get(0));
        // shown counts every visible beer, including those not laid out yet.
        assertEquals(11, shown().size());
        assertTrue(names().contains("Harbour Hill Porter"));
        View helper = main.findViewById(R.id.beerListHelper);
        assertEquals(View.VISIBLE, helper.getVisibility());
        // The tip's button hides the helper as GONE, not INVISIBLE.
        main.findViewById(R.id.beerListHelperButton).performClick();
        assertEquals(View.GONE, helper.getVisibility());

        // The stand beer sits at the end, so it is laid out only after scrolling; its number
        // carries an S prefix, as in "S4".
        list.scrollToPosition(10);
        Festival.waitFor(() -> Festival.rows(list).toString().contains("S4 | Harbour Hill Porter"));
    }

    @Test
    public void searchSortAndFilter() throws Exception {
        open(0);
        // The search field is the action view of the toolbar's search item, so the test types into
        // it as a user would.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search_beer).getActionView();
        // Passing false changes the query without submitting it; the wait covers the asynchronous
        // filtering, which leaves 2 of the 11 drinks.
        search.setQuery("ipa", false);
        Festival.waitFor(() -> shown().size() == 2);
        // Clearing the query brings back all 11.
        search.setQuery("", false);
        Festival.waitFor(() -> shown().size() == 11);

        shadowOf(main).clickMenuItem(R.id.action_sort);
        // Each sort picks an item of the sort dialog and checks the new first row: item 2 puts
        // Yarra Amber first, and item 7 puts an Amber Ale style first.
        Festival.choose(2);
        assertEquals("Yarra Amber", shown().get(0).getName());
        shadowOf(main).clickMenuItem(R.id.action_sort);
        Festival.choose(7);
        assertEquals("Amber Ale", shown().get(0).getStyle());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        // Filter item 6 leaves the two drinks whose description is Cider.
        Festival.choose(6);
        Festival.waitFor(() -> shown().size() == 2);
        for (BeerListItem beer : shown()) assertEquals("Cider", beer.getBeerDescription());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        // choose always taps the latest dialog, so the second call works on the dialog that the
        // first choice opened; together they keep the two More challenging drinks.
        Festival.choose(3);
        Festival.choose(2);
        Festival.waitFor(() -> shown().size() == 2);
        for (BeerListItem beer : shown()) assertEquals("More challenging", beer.getComplexity());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        // Items 4 and then 0 narrow the list to Yarra Session Lager alone.
        Festival.choose(4);
        Festival.choose(0);
        Festival.waitFor(() -> shown().size() == 1 && "Yarra Session Lager".equals(shown().get(0).getName()));

        // A query that matches nothing shows the empty view and its message instead of rows.
        search.setQuery("no such drink", false);
        TextView empty = (TextView) main.findViewById(R.id.emptyTextView);
        Festival.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No beers found", empty.getText().toString());
    }

    @Test
    public void tapOpensTheDrinkAndItsRatingComesBack() throws Exception {
        open(0);
        // Clicking row 1 starts BeerDetailActivity; Robolectric records the intent, which the test
        // takes next.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a long extra; 0 is only the default for a missing extra.
        assertEquals(1002, detail.getLongExtra("beer_id", 0));

        // Hands back a result as if the detail screen had finished with RESULT_OK, carrying the
        // same id and a rating of 4.5.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra("beer_id", 1002L).putExtra("beer_rating", 4.5f));
        // The rating shows on the drink at row 1, the one that was opened; a delta of 0 demands an
        // exact float.
        assertEquals(4.5f, shown().get(1).getUserRating(), 0);
    }

    @Test
    public void pickModeHandsEachDrinkToThePaddle() throws Exception {
        // Launching first gets the city chosen and the data loaded; the pick activity is then
        // built on its own with location 0 and a new paddle.
        Festival.launch(0);
        PickBeerForPaddleActivity pick = Robolectric.buildActivity(PickBeerForPaddleActivity.class,
                new Intent().putExtra("location", 0).putExtra("new_paddle", true)).setup().get();
        RecyclerView beers = (RecyclerView) pick.findViewById(R.id.recycler_view_beer_list);
        Festival.waitFor(() -> beers.getChildCount() > 0);
        // Row 0 goes into the first paddle slot.
        beers.getChildAt(0).performClick();
        // The festival list leaves out the scratched drink 3, so the cider 6 is the fifth row.
        beers.scrollToPosition(4);
        Festival.waitFor(() -> beers.findViewHolderForAdapterPosition(4) != null);
        beers.findViewHolderForAdapterPosition(4).itemView.performClick();
        // After two picks the activity is still open, so picking does not end it.
        assertTrue(!pick.isFinishing());
        TextView second = (TextView) pick.findViewById(R.id.paddleBeer2txt).findViewById(R.id.tv_beer_num);
        // The second slot shows the picked drink's number, 6, in the gabs_green colour.
        assertEquals("6", second.getText().toString());
        assertEquals(pick.getResources().getColor(R.color.gabs_green), second.getCurrentTextColor());
    }

    @Test
    public void cityChangeReloadsTheList() throws Exception {
        open(0);
        // The fragment is kept so that the test can change its location directly after the city
        // changes.
        BeerListFragment fragment = (BeerListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A splash started with location 2 moves on to MainActivity; Festival.next takes that
        // start and builds the new activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("location", 2)).setup().get();
        Festival.next(splash, MainActivity.class);
        // setLocation on the fragment already on screen reloads its list, which then starts with a
        // Waitemata drink.
        fragment.setLocation(2);
        Festival.waitFor(() -> !shown().isEmpty() && shown().get(0).getName().startsWith("Waitemata"));
        // The reloaded list still shows when a search finds nothing.
        fragment.onQueryTextChange("no such drink");
        Festival.waitFor(() -> main.findViewById(R.id.emptyTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filterRulesSkipMissingFlavoursAndSortsOrderByTheirKey() {
        // The adapter is built straight from two drinks; Plain has no flavour profile, parent
        // flavour profile or style.
        BeerListItem plain = new BeerListItem();
        plain.setName("Plain");
        plain.setComplexity("Easier drinking");
        BeerListItem hoppy = new BeerListItem();
        hoppy.setName("Hoppy one");
        hoppy.setFlavourProfile("Citrus");
        hoppy.setParentFlavourProfile("Hoppy");
        hoppy.setComplexity("More challenging");
        hoppy.setStyle("IPA");
        ArrayList<BeerListItem> beers = new ArrayList<>();
        beers.add(plain);
        beers.add(hoppy);
        // A one-element array lets the anonymous listener count onChanged calls, because a local
        // int could not be changed from inside it.
        final int[] changes = {0};
        BeerAdapter adapter = new BeerAdapter(beers, new BeerFilterListener() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Mode 9 with "Hoppy" keeps only the drink whose flavours match; Plain, which has none, is
        // dropped without failing.
        adapter.setFilterMode(9);
        // Filter work runs on a background thread and publishes its result through the main
        // looper, so the test waits for the listener instead of asserting at once.
        adapter.getFilter().filter("Hoppy");
        Festival.waitFor(() -> changes[0] == 1);
        assertEquals(1, adapter.getVisibleBeers().size());
        assertEquals("Hoppy one", adapter.getVisibleBeers().get(0).getName());

        adapter.setFilterMode(0);
        // Mode 0 with an empty query brings both drinks back, which is the second change.
        adapter.getFilter().filter("");
        Festival.waitFor(() -> changes[0] == 2);
        // Sorting takes effect at once, unlike filtering: "Hoppy one" comes before "Plain" by
        // name, and the descending sort reverses them.
        adapter.sortByName();
        assertEquals("Hoppy one", adapter.getVisibleBeers().get(0).getName());
        adapter.sortByNameDescending();
        assertEquals("Plain", adapter.getVisibleBeers().get(0).getName());
        // sortByType puts Plain first here.
        adapter.sortByType();
        assertEquals("Plain", adapter.getVisibleBeers().get(0).getName());
        // Drinks without a flavour profile or style go last.
        adapter.sortByStyle();
        assertEquals("Hoppy one", adapter.getVisibleBeers().get(0).getName());
        // Sorting by type first puts Plain ahead, so Hoppy one leading after sortByOrigin shows
        // that this sort reorders the list itself.
        adapter.sortByType();
        adapter.sortByOrigin();
        assertEquals("Hoppy one", adapter.getVisibleBeers().get(0).getName());
    }
}
