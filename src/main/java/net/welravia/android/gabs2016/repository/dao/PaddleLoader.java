/*
 * Builds paddle models from database rows and starts the background tasks that list, create,
 * update and delete paddles. Each task keeps this loader to reach its context and, for listing,
 * readPaddles. Results return on the UI thread to whichever view callback the chosen constructor
 * set. The position given to every constructor travels into the create and delete tasks.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.presenter.PaddleCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.StandCallback;

public class PaddleLoader {

    static final String TAG = PaddleLoader.class.getSimpleName();

    Context context;
    /**
     * Passed to PaddleCreateTask as the festival id of the lookup entry, and to the delete task.
     */
    private int position;
    StandCallback idView;
    PaddleCallback listView;

    /**
     * Sets neither callback; loadPaddles and createPaddle need listView or idView, so only
     * updatePaddle and deletePaddle fit a loader built here.
     */
    public PaddleLoader(Context context, int position)
    {
        this.context = context;
        this.position = position;
    }

    public PaddleLoader(Context context, PaddleCallback listView, int position)
    {
        this.context = context;
        this.listView = listView;
        this.position = position;
    }

    public PaddleLoader(Context context, StandCallback idView, int position)
    {
        this.context = context;
        this.idView = idView;
        this.position = position;
    }

    /**
     * Reads every row from the first; a null or empty cursor yields an empty list, never null.
     */
    final ArrayList<Paddle> readPaddles(Cursor cursor)
    {
        ArrayList<Paddle> paddles = new ArrayList<Paddle>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                paddles.add(readPaddle(cursor));
                cursor.moveToNext();
            }
        }

        return paddles;
    }

    private Paddle readPaddle(Cursor cursor)
    {
        // Set Paddle ID
        Paddle paddle = new Paddle();
        // Column 0 serves as a fallback id; the _id column, when present, overwrites it.
        paddle.setId(cursor.getInt(0));

        int i = cursor.getColumnIndex("_id");
        if (i != -1) {
            paddle.setId(cursor.getInt(i));
        }

        i = cursor.getColumnIndex("paddle_position");
        if (i != -1) {
            paddle.setPosition(cursor.getInt(i));
        }

        // Slots 1 to 5 map to positions 0 to 4 in the paddle, and a beer is added only when both
        // its number and its id are non-null. For beer_num_3 = 7 and beer_id_3 = 42, the call is
        // addBeer(42, 7, 2, beer_type_3).
        i = cursor.getColumnIndex("beer_num_1");
        if (i != -1 && !cursor.isNull(i)) {
            int beerNum = cursor.getInt(i);

            String beerType;
            // i is reused for the type column, so the id check that follows looks up its own index
            // again.
            i = cursor.getColumnIndex("beer_type_1");
            beerType = cursor.getString(i);

            i = cursor.getColumnIndex("beer_id_1");
            if (i != -1 && !cursor.isNull(i)) {
                paddle.addBeer(cursor.getLong(i), beerNum, 0, beerType);
            }
        }

        i = cursor.getColumnIndex("beer_num_2");
        if (i != -1 && !cursor.isNull(i)) {
            int beerNum = cursor.getInt(i);

            String beerType;
            i = cursor.getColumnIndex("beer_type_2");
            beerType = cursor.getString(i);

            i = cursor.getColumnIndex("beer_id_2");
            if (i != -1 && !cursor.isNull(i)) {
                paddle.addBeer(cursor.getLong(i), beerNum, 1, beerType);
            }
        }

        i = cursor.getColumnIndex("beer_num_3");
        if (i != -1 && !cursor.isNull(i)) {
            int beerNum = cursor.getInt(i);

            String beerType;
            i = cursor.getColumnIndex("beer_type_3");
            beerType = cursor.getString(i);

            i = cursor.getColumnIndex("beer_id_3");
            if (i != -1 && !cursor.isNull(i)) {
                paddle.addBeer(cursor.getLong(i), beerNum, 2, beerType);
            }
        }

        i = cursor.getColumnIndex("beer_num_4");
        if (i != -1 && !cursor.isNull(i)) {
            int beerNum = cursor.getInt(i);

            String beerType;
            i = cursor.getColumnIndex("beer_type_4");
            beerType = cursor.getString(i);

            i = cursor.getColumnIndex("beer_id_4");
            if (i != -1 && !cursor.isNull(i)) {
                paddle.addBeer(cursor.getLong(i), beerNum, 3, beerType);
            }
        }

        i = cursor.getColumnIndex("beer_num_5");
        if (i != -1 && !cursor.isNull(i)) {
            int beerNum = cursor.getInt(i);

            String beerType;
            i = cursor.getColumnIndex("beer_type_5");
            beerType = cursor.getString(i);

            i = cursor.getColumnIndex("beer_id_5");
            if (i != -1 && !cursor.isNull(i)) {
                paddle.addBeer(cursor.getLong(i), beerNum, 4, beerType);
            }

        }

        return paddle;
    }

    public void loadPaddles(long festivalId)
    {
        PaddleListTask loader = new PaddleListTask(this, new PaddleListCallback() {
            @Override
            public void onPaddleListLoaded(ArrayList<Paddle> result) {
                listView.onPaddlesReceived(result);
            }
        });

        loader.execute(festivalId);
    }

    public void createPaddle(Paddle paddle)
    {
        PaddleCreateTask creator = new PaddleCreateTask(this, new PaddleIdCallback() {
            @Override
            public void onPaddleIdLoaded(long id) {
                // A StandCallback, when set, takes precedence; otherwise the id goes to listView,
                // so one of the two must be set.
                if (idView != null) {
                    idView.onStandIdReceived(id);
                }
                else {
                    listView.onPaddleIdReceived(id);
                }
            }
        }, position);

        creator.execute(paddle);
    }

    /**
     * Runs the update without a callback, so callers receive no confirmation.
     */
    public void updatePaddle(Paddle paddle, int remove)
    {
        PaddleUpdateTask updater = new PaddleUpdateTask(this);
        updater.execute(paddle);
    }

    public void deletePaddle(Paddle paddle)
    {
        // This empty callback ignores the list passed back on completion.
        PaddleDeleteTask deleter = new PaddleDeleteTask(this, new PaddleListCallback() {
            @Override
            public void onPaddleListLoaded(ArrayList<Paddle> result) {
            }
        }, position);
        deleter.execute(paddle);
    }

}
