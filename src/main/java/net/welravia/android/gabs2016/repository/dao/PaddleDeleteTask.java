/*
 * Deletes one paddle off the UI thread. onPreExecute fetches the database helper, then
 * doInBackground removes the paddle's lookup entry and then the paddle row. The paddle's position
 * goes back to onPostExecute. Only the first paddle passed to execute is used.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.repository.mapper.PaddleLookupStore;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.PaddleEntity;

class PaddleDeleteTask extends AsyncTask<Paddle, Void, Integer>
{
    GabsDatabaseHelper dataSource;
    final PaddleLoader loader;
    PaddleListCallback listener;
    /**
     * Used as the festival id of the lookup entry that is removed.
     */
    private int position;

    public PaddleDeleteTask(PaddleLoader parent, PaddleListCallback listener, int position)
    {
        this.loader = parent;
        this.listener = listener;
        this.position = position;
    }

    protected Integer deletePaddle(Paddle... paddles)
    {
        try {
            // First remove favourite
            PaddleEntity favourite = new PaddleEntity();
            favourite.setFestivalId(position);
            favourite.setPaddleId(paddles[0].getId());

            PaddleLookupStore helper = new PaddleLookupStore(loader.context);
            // An exception here also skips the paddle row delete, because both share one try
            // block.
            helper.delete(favourite);

            // Now delete the paddle
            dataSource.deletePaddle(paddles[0].getId());

        } catch (Exception e) {
            Log.e(PaddleLoader.TAG, " Failed to create paddle : " + paddles[0].getId() + "'s position to " + paddles[0].getPosition() + ": " + e.getMessage());
        }
        // Returned whether or not the deletes succeeded; failures show only in the log.
        return paddles[0].getPosition();
    }

    protected void deliverResult(Integer result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected Integer doInBackground(Paddle... paddles)
    {
        return deletePaddle(paddles);
    }

    protected void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, so dataSource is set by the time the delete
        // needs it.
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        deliverResult(result);
    }
}
