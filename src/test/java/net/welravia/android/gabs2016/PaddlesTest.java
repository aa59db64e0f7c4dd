/*
 * Robolectric tests of paddles, which are rows of five drink slots. Paddles are created through
 * the pick screen, then filled, opened, cleared, reordered, swiped away with undo, and saved to
 * the database when the screen is left. The fields main and list are set by openPaddles, and every
 * other helper reads them, so openPaddles must run first and runs again after a leave to see the
 * reloaded state. slots renders a paddle row as drink numbers, with "+" for an empty slot. The
 * last test exercises Paddle's slot arithmetic directly.
 */
package net.welravia.android.gabs2016;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.activity.AddBeerToPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleListAdapter;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleTouchCallback;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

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
public class PaddlesTest {

    MainActivity main;
    RecyclerView list;

    /**
     * Launches city 0 and shows drawer position 1, the paddle list. It reassigns both fields, so
     * the helpers that follow act on the newest screen.
     */
    void openPaddles() throws Exception {
        main = Festival.launch(0);
        list = Festival.show(main, 1, R.id.recycler_view_paddle_list);
    }

    PaddleListAdapter adapter() {
        return (PaddleListAdapter) list.getAdapter();
    }

    /** Picks the festival list's rows for a new paddle, then leaves with Back unless it filled up. */
    void createPaddle(int... rows) {
        // The FAB starts the pick screen. Its intent is built into an activity by hand, and its
        // result is handed back to the main screen with receiveResult, because Robolectric does
        // not route activity results on its own.
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PickBeerForPaddleActivity pick = Robolectric.buildActivity(PickBeerForPaddleActivity.class, intent).setup().get();
        RecyclerView beers = (RecyclerView) pick.findViewById(R.id.recycler_view_beer_list);
        for (int row : rows) {
            // Scrolls first so the row at that position gets bound.
            // findViewHolderForAdapterPosition returns null for rows off screen.
            beers.scrollToPosition(row);
            Festival.waitFor(() -> beers.findViewHolderForAdapterPosition(row) != null);
            beers.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        // With five picks the paddle is full and the pick screen finishes itself. With fewer
        // picks, Back ends it, and the result is still delivered.
        if (rows.length < 5) pick.onBackPressed();
        Festival.waitFor(pick::isFinishing);
        shadowOf(main).receiveResult(intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /**
     * Reads the number view in each of the five slot views of one row. A hidden number means the
     * slot is empty and is shown as "+". For example, a paddle holding the drinks numbered 1 and 6
     * in its first two slots reads [1, 6, +, +, +].
     */
    List<String> slots(int position) {
        Festival.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        List<String> slots = new ArrayList<>();
        for (int id : new int[]{R.id.paddleBeer1txt, R.id.paddleBeer2txt, R.id.paddleBeer3txt, R.id.paddleBeer4txt, R.id.paddleBeer5txt}) {
            TextView number = (TextView) row.findViewById(id).findViewById(R.id.tv_beer_num);
            slots.add(number.getVisibility() == View.VISIBLE ? number.getText().toString() : "+");
        }
        return slots;
    }

    View slot(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void createFillOpenClearAndKeepPaddles() throws Exception {
        openPaddles();
        TextView empty = (TextView) main.findViewById(R.id.emptyTextView);
        assertEquals("No paddles", empty.getText().toString());

        // Picking list rows 0 to 4 gives drink numbers 1, 2, 4, 5 and 6, so row positions and
        // drink numbers differ. The second paddle takes rows 0 and 4, which gives [1, 6, ...].
        createPaddle(0, 1, 2, 3, 4);
        createPaddle(0, 4);
        Festival.waitFor(() -> adapter().getItemCount() == 2);
        assertEquals("[1, 2, 4, 5, 6]", slots(0).toString());
        assertEquals("[1, 6, +, +, +]", slots(1).toString());
        TextView cider = (TextView) slot(1, R.id.paddleBeer2txt).findViewById(R.id.tv_beer_num);
        // The test expects the number in the second paddle's second slot to be drawn in
        // gabs_green.
        assertEquals(main.getResources().getColor(R.color.gabs_green), cider.getCurrentTextColor());

        // Fill the third slot of the second paddle.
        slot(1, R.id.paddleBeer3txt).findViewById(R.id.row_paddle_add_beer).performClick();
        Intent single = shadowOf(main).getNextStartedActivity();
        PickBeerForPaddleActivity pick = Robolectric.buildActivity(PickBeerForPaddleActivity.class, single).setup().get();
        RecyclerView beers = (RecyclerView) pick.findViewById(R.id.recycler_view_beer_list);
        Festival.waitFor(() -> beers.getChildCount() > 2);
        beers.getChildAt(2).performClick();
        // A pick for a single slot finishes immediately on the first tap, with no Back needed.
        assertTrue(pick.isFinishing());
        shadowOf(main).receiveResult(single, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Festival.waitFor(() -> slots(1).toString().equals("[1, 6, 4, +, +]"));

        // Open a drink from a slot.
        slot(0, R.id.paddleBeer1txt).findViewById(R.id.tv_beer_num).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first slot of the first paddle holds drink id 1001. from_paddle tells the detail
        // screen where it was opened from.
        assertEquals(1001, detail.getLongExtra("beer_id", 0));
        assertTrue(detail.getBooleanExtra("from_paddle", false));

        // Clear a slot through the action bar.
        slot(0, R.id.paddleBeer2txt).findViewById(R.id.tv_beer_num).performLongClick();
        Festival.waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.action_beer_remove) != null);
        main.getWindow().getDecorView().findViewById(R.id.action_beer_remove).performClick();
        Festival.waitFor(() -> slots(0).toString().equals("[1, +, 4, 5, 6]"));

        // Leaving saves, and the paddles come back as they were.
        Festival.leave(main);
        // Saving happens after the leave, so the wait polls the database. A cleared slot must be
        // stored as null rather than zero, and the other slots keep their positions; for example,
        // beer_id_3 still holds 1004 while beer_id_2 is null.
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).fetchPaddles(0).getCount() == 2
                && GabsDatabaseHelper.getInstance(main).getReadableDatabase().rawQuery(
                "select * from Paddle where beer_id_2 is null and beer_id_3 = 1004", null).getCount() == 1);
        openPaddles();
        Festival.waitFor(() -> adapter().getItemCount() == 2);
        assertEquals("[1, +, 4, 5, 6]", slots(0).toString());
        assertEquals("[1, 6, 4, +, +]", slots(1).toString());
    }

    @Test
    public void moveAndSwipeWithUndoAreSavedOnLeaving() throws Exception {
        openPaddles();
        createPaddle(0, 1, 2, 3, 4);
        createPaddle(5, 6);
        Festival.waitFor(() -> adapter().getItemCount() == 2);
        assertEquals("[7, 8, +, +, +]", slots(1).toString());
        // The touch callback is driven directly, because ItemTouchHelper gestures cannot be
        // simulated here.
        PaddleTouchCallback touch = new PaddleTouchCallback(adapter(), list);
        // Moving position 1 onto 0 swaps the paddles, so the two-drink paddle is now first.
        touch.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        assertEquals("[7, 8, +, +, +]", slots(0).toString());

        // Swiping position 1, the full paddle, removes it and shows a snackbar. Its action is the
        // undo, which puts the paddle back at position 1.
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.END);
        Festival.waitFor(() -> adapter().getItemCount() == 1);
        Festival.waitFor(() -> main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action) != null);
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        Festival.waitFor(() -> adapter().getItemCount() == 2);
        assertEquals("[1, 2, 4, 5, 6]", slots(1).toString());
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.END);
        Festival.waitFor(() -> adapter().getItemCount() == 1);

        // Only the second swipe, which had no undo, survives the leave. That leaves one paddle in
        // the database and in the reloaded list.
        Festival.leave(main);
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(main).fetchPaddles(0).getCount() == 1);
        openPaddles();
        Festival.waitFor(() -> adapter().getItemCount() == 1);
        assertEquals("[7, 8, +, +, +]", slots(0).toString());
    }

    @Test
    public void addADrinkFromItsDetailToATappedSlot() throws Exception {
        openPaddles();
        createPaddle(0);
        Festival.waitFor(() -> adapter().getItemCount() == 1);
        // The add screen is opened for drink 1007 numbered 7 in city 0, the extras a drink detail
        // screen would send.
        AddBeerToPaddleActivity add = Festival.remember(Robolectric.buildActivity(AddBeerToPaddleActivity.class, new Intent()
                .putExtra("beer_id", 1007L).putExtra("num", 7).putExtra("beer_type", "Beer").putExtra("location", 0)).setup());
        RecyclerView paddles = (RecyclerView) add.findViewById(R.id.recycler_view_paddle_list);
        // The FAB on this screen adds an empty paddle, so the list grows from one to two. Tapping
        // slot 4 of the new paddle places the drink there. The database shows it only after the
        // leave.
        add.findViewById(R.id.fab).performClick();
        Festival.waitFor(() -> paddles.getAdapter() != null && paddles.getAdapter().getItemCount() == 2);
        Festival.waitFor(() -> paddles.findViewHolderForAdapterPosition(1) != null);
        paddles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.paddleBeer4txt)
                .findViewById(R.id.row_paddle_add_beer).performClick();
        Festival.leave(add);
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(add).getReadableDatabase().rawQuery(
                "select * from Paddle where beer_id_4 = 1007", null).getCount() == 1);
    }

    @Test
    public void recreatedPickScreensKeepOneList() throws Exception {
        Festival.launch(0);
        AddBeerToPaddleActivity add = Robolectric.buildActivity(AddBeerToPaddleActivity.class, new Intent()
                .putExtra("beer_id", 1007L).putExtra("num", 7).putExtra("beer_type", "Beer").putExtra("location", 0)).setup().recreate().get();
        // After recreate, each container must hold exactly one child. Restoring the saved state
        // must not add the list fragment a second time.
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.content_paddle_list)).getChildCount());
        PickBeerForPaddleActivity pick = Robolectric.buildActivity(PickBeerForPaddleActivity.class,
                new Intent().putExtra("location", 0).putExtra("new_paddle", true)).setup().recreate().get();
        assertEquals(1, ((ViewGroup) pick.findViewById(R.id.content_beer_list)).getChildCount());
    }

    @Test
    public void nextSlotIsTheFirstEmptyOne() {
        Paddle paddle = new Paddle();
        assertEquals(1, paddle.getNextSlot());
        // addBeer takes a zero-based slot index, while getNextSlot counts from 1. Filling indexes
        // 0 and 2 leaves index 1 empty, so the next slot is 2.
        paddle.addBeer(1001, 1, 0, "Beer");
        paddle.addBeer(1002, 2, 2, "Beer");
        assertEquals(2, paddle.getNextSlot());
        paddle.addBeer(1003, 3, 1, "Beer");
        paddle.addBeer(1004, 4, 3, "Beer");
        paddle.addBeer(1005, 5, 4, "Beer");
        // All five slots are full, so the next slot is 6, one past the end.
        assertEquals(6, paddle.getNextSlot());
        // Clearing index 3 with a zero id empties slot 4, which becomes the first empty slot
        // again, and its id reads back as null.
        paddle.setBeer(0, 0, 3, "");
        assertEquals(4, paddle.getNextSlot());
        assertEquals(null, paddle.getBeerId4());
    }
}
