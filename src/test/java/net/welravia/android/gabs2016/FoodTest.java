/*
 * Robolectric tests of the food screens: the food list opened from the drawer, how it reloads
 * after a city change, and the detail screen reached by tapping a row, which also lists the drinks
 * that pair with the food. openFood and decorations are helpers the tests share. Each test
 * launches with a city index and checks row text against the festival data loaded for that city.
 */
package net.welravia.android.gabs2016;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.FoodDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;
import net.welravia.android.gabs2016.presentation.view.beerlist.FoodVendorListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    /**
     * Shows drawer position 3, the food list, and waits until the RecyclerView has bound at least
     * one row, because the data arrives after the screen appears. Callers can read rows or click
     * children only once this returns.
     */
    static RecyclerView openFood(MainActivity main) {
        RecyclerView list = Festival.show(main, 3, R.id.recycler_view_food_list);
        Festival.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Counts the item decorations attached to the RecyclerView by reading its private
     * mItemDecorations list through reflection, because no public method returns that count. It
     * throws if the field is absent in the support library on the classpath.
     */
    static int decorations(RecyclerView list) throws Exception {
        java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mItemDecorations");
        field.setAccessible(true);
        return ((java.util.List<?>) field.get(list)).size();
    }

    @Test
    public void foodListShowsEachCitysFoodsAndReloadsWithoutExtraHeaders() throws Exception {
        MainActivity main = Festival.launch(1);
        RecyclerView list = openFood(main);
        assertEquals("[Cheese board | Price: $3, Chocolate brownie | Price: $0, Chilli beef taco | Price: $0.50]",
                Festival.rows(list).subList(0, 3).toString());
        // Decoration count before the reload. If the reload added another divider or header
        // decoration, the count taken at the end would be larger.
        int decorations = decorations(list);

        // Runs a splash for city index 2 through to a new main screen so that this city's data is
        // stored. It then points the old screen's food fragment at the same location. The wait
        // ends when the adapter's first food carries the new city's first group.
        Festival.next(Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("location", 2)).setup().get(), MainActivity.class);
        FoodVendorListFragment fragment = (FoodVendorListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        fragment.setLocation(2);
        Festival.waitFor(() -> ((net.welravia.android.gabs2016.presentation.view.adapter.FoodListAdapter) list.getAdapter())
                .getFoods().get(0).getPrimaryGroup().equals("Waitemata Cheese Co"));
        assertEquals(decorations, decorations(list));
    }

    @Test
    public void foodDetailShowsTheFoodAndTheDrinksThatPairWithIt() throws Exception {
        MainActivity main = Festival.launch(0);
        RecyclerView list = openFood(main);
        // Under Robolectric a click only records the intent, so the detail activity is built by
        // hand from that intent.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, open).setup().get();
        Festival.waitFor(() -> BeerTest.text(detail, R.id.food_detail_name).length() > 0);
        assertEquals("Cheese board", BeerTest.text(detail, R.id.food_detail_name));
        assertEquals("Yarra Cheese Co", BeerTest.text(detail, R.id.food_detail_vendor));
        assertEquals("Three local cheeses", BeerTest.text(detail, R.id.food_description));
        // Tokens show the bare cost from the data, with no currency sign.
        assertEquals("3", BeerTest.text(detail, R.id.food_num_tokens));
        assertEquals("V", BeerTest.text(detail, R.id.food_dietary));

        RecyclerView drinks = (RecyclerView) detail.findViewById(R.id.recycler_view_beer_list);
        Festival.waitFor(() -> drinks.getChildCount() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.content_beer_list_bottom_linear).getVisibility());
        StringBuilder rows = new StringBuilder();
        // Compares the adapter's visible drinks, in order, with the expected pairing list for this
        // food.
        for (net.welravia.android.gabs2016.model.BeerListItem beer
                : ((net.welravia.android.gabs2016.presentation.view.adapter.BeerAdapter) drinks.getAdapter()).getVisibleBeers()) {
            rows.append(beer.getName()).append(';');
        }
        assertEquals("Yarra Amber;Yarra Apple Cider;Yarra Orchard Perry;", rows.toString());
        drinks.getChildAt(0).performClick();
        assertEquals(BeerDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Back on the main list, the third row opens a second detail screen. A food with no
        // dietary terms shows "none", and its token count keeps two decimals.
        list.getChildAt(2).performClick();
        FoodDetailActivity taco = Robolectric.buildActivity(FoodDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Festival.waitFor(() -> BeerTest.text(taco, R.id.food_detail_name).length() > 0);
        assertEquals("none", BeerTest.text(taco, R.id.food_dietary));
        assertEquals("2.50", BeerTest.text(taco, R.id.food_num_tokens));
    }
}
