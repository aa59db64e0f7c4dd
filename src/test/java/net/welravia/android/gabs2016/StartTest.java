/*
 * Robolectric tests of the splash loading sequence. A first launch fills the database for the
 * chosen city. A failed step offers a retry that continues from that step. A later launch keeps
 * stored rows when the data is unchanged and merges edited data when it has changed. The count
 * helper runs raw SQL against the app database, so the tests can check rows that no screen shows.
 */
package net.welravia.android.gabs2016;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns only the row count of the query. Callers pass whole select statements.
     */
    static int count(MainActivity main, String sql) {
        Cursor cursor = GabsDatabaseHelper.getInstance(main).getReadableDatabase().rawQuery(sql, null);
        return cursor.getCount();
    }

    @Test
    public void firstLaunchLoadsTheChosenCityInSixSteps() throws Exception {
        // A first launch for city 1 opens on the Drinks list. The counts check that drinks,
        // stands, events and food were all stored under festival id 1.
        MainActivity main = Festival.launch(1);
        assertEquals("Drinks", main.getSupportActionBar().getTitle());
        assertEquals(11, GabsDatabaseHelper.getInstance(main).fetchBeerList(false, 1).getCount());
        assertEquals(3, GabsDatabaseHelper.getInstance(main).fetchFestivalStands(1).getCount());
        assertEquals(5, GabsDatabaseHelper.getInstance(main).fetchFestivalEvents(1).getCount());
        assertEquals(4, GabsDatabaseHelper.getInstance(main).fetchFoodByFestival(1).getCount());
    }

    @Test
    public void failedStepOffersRetryWhichResumesThere() throws Exception {
        Festival.start();
        Path stands = Festival.data.resolve("SYD2016/stands.json");
        Path aside = Festival.data.resolve("stands.aside");
        // Moving the stands file aside makes only the stands step fail. The splash then shows
        // Retry and names the failed step in its title.
        Files.move(stands, aside);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Festival.choose(1);
        Button retry = (Button) splash.findViewById(R.id.mBtRetry);
        Festival.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Loading failed: stands", ((TextView) splash.findViewById(R.id.splashProgressTitle)).getText().toString());

        // Restoring the file before the retry lets loading go on to the main screen, and the stand
        // lookup row for festival 1 then exists.
        Files.move(aside, stands);
        retry.performClick();
        MainActivity main = Festival.next(splash, MainActivity.class);
        assertEquals(1, count(main, "select * from Festival_Stand_Lookup where festival_id = 1 and stand_id = 21"));
    }

    @Test
    public void laterLaunchKeepsDataOn304AndMergesChangedData() throws Exception {
        MainActivity main = Festival.launch(0);
        // Festival.reset runs before each further splash. Because the files are unchanged, the
        // load keeps the drinks that are already stored.
        Festival.reset();
        // Not modified since the first load: the stored drinks stay.
        Festival.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        assertEquals(1, count(main, "select * from Beer where name = 'Yarra Amber'"));

        Path beers = Festival.data.resolve("MEL2016/beers.json");
        Path food = Festival.data.resolve("MEL2016/food.json");
        byte[] original = Files.readAllBytes(beers);
        byte[] originalFood = Files.readAllBytes(food);
        // The amber's brewery comes without an id.
        Files.write(beers, new String(original, "UTF-8").replaceAll("Yarra Amber(.*)\\{\"id\": 101,", "Yarra Red Amber$1{\"id\": null,").getBytes("UTF-8"));
        // Fish taco has two types; the cheese board comes without a cost.
        Files.write(food, new String(originalFood, "UTF-8").replace("Fish taco", "Fish tacos")
                .replace("Cheese board", "Cheese plate").replace("\"cost\": \"3\", ", "").getBytes("UTF-8"));
        // Sets the modified times one minute ahead, so both files count as newer than the dates
        // stored on the first load and are sent again in full.
        Files.setLastModifiedTime(beers, FileTime.fromMillis(System.currentTimeMillis() + 60000));
        Files.setLastModifiedTime(food, FileTime.fromMillis(System.currentTimeMillis() + 60000));
        try {
            Festival.reset();
            Festival.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
            assertEquals(1, count(main, "select * from Beer where name = 'Yarra Red Amber'"));
            assertEquals(2, count(main, "select * from Food where name in ('Fish tacos', 'Cheese plate')"));
            assertEquals(1, count(main, "select * from Food where name = 'Cheese plate' and num_tokens = 0"));
            // The renamed taco, food id 101, must be linked to both of its terms, 101 and 105.
            assertEquals(2, count(main, "select * from Food_Term_Lookup where food_id = 101 and food_term_id in (101, 105)"));
            // The food date was stored, so the next launch gets 304 and opens as well.
            Festival.reset();
            Festival.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
            assertEquals(1, count(main, "select * from Food where name = 'Fish tacos'"));
        } finally {
            Files.write(beers, original);
            Files.write(food, originalFood);
        }
    }
}
