/*
 * Launches city 0, 1 or 2 by name, prints the main screen's title and every drink row, and saves a
 * screenshot through Festival.shot.
 */
package net.welravia.android.gabs2016;

import android.support.v7.widget.RecyclerView;

import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The README's start command: the festival API stand-in, then the app from its launcher, with the
 * city given as -Dcity chosen in the first-launch dialog. Prints the main screen and saves
 * target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String city = System.getProperty("city", "Melbourne");
        int index = Arrays.asList("Melbourne", "Sydney", "Auckland").indexOf(city);
        // indexOf returns -1 for a name not in the list, and that falls back to index 0. For
        // example, -Dcity=Perth opens the first city.
        MainActivity main = Festival.launch(index < 0 ? 0 : index);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view_beer_list);
        Festival.waitFor(() -> list.getChildCount() > 0);
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
        for (String row : Festival.rows(list)) {
            System.out.println("  " + row);
        }
        Festival.shot(main, "main");
    }
}
