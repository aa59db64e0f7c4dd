/*
 * Robolectric test of the stands list: a stand header row followed by the drinks poured there, a
 * tapped drink opening its detail, and the list reloading for another city.
 */
package net.welravia.android.gabs2016;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;
import net.welravia.android.gabs2016.presentation.view.beerlist.StandListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandsTest {

    @Test
    public void standsListTheirDrinksAndOpenOne() throws Exception {
        MainActivity main = Festival.launch(0);
        // Drawer position 4 is the stands list. The wait needs more than two rows so that the
        // header and two drink rows are bound.
        RecyclerView list = Festival.show(main, 4, R.id.recycler_view_stand_list);
        Festival.waitFor(() -> list.getChildCount() > 2);
        assertEquals("[4 | Yarra Hill Brewers pour their own small-batch beers at stand 4., S4 | Yarra Hill Pale | Yarra Hill Brewers, S4 | Yarra Hill Porter | Yarra Hill Brewers]",
                Festival.rows(list).subList(0, 3).toString());

        // Index 2 is a drink row, not the header, so the click starts BeerDetailActivity with that
        // drink's id, 1502.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1502, detail.getLongExtra("beer_id", 0));

        // Loads city 1 through a splash to a fresh main screen, then points the old fragment at
        // location 1. The wait passes once the rows show that city's drinks.
        Festival.next(Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("location", 1)).setup().get(), MainActivity.class);
        ((StandListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).setLocation(1);
        Festival.waitFor(() -> Festival.rows(list).toString().contains("Harbour Hill Pale"));
    }
}
