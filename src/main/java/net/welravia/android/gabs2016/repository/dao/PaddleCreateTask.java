/*
 * Inserts a new paddle on a worker thread and links it to a festival through a PaddleEntity saved
 * in PaddleLookupStore. The new row id is reported to a PaddleIdCallback on the UI thread. The
 * festival id is the position handed in by PaddleLoader, and onPreExecute gets the database helper
 * before doInBackground can use it.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.repository.mapper.PaddleLookupStore;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.PaddleEntity;

class PaddleCreateTask extends AsyncTask<Paddle, Void, Long>
{
    GabsDatabaseHelper dataSource;
    final PaddleLoader loader;
    PaddleIdCallback listener;
    private int position;

    public PaddleCreateTask(PaddleLoader parent, PaddleIdCallback listener, int position)
    {
        this.loader = parent;
        this.listener = listener;
        this.position = position;
    }

    protected Long createPaddle(Paddle... paddles)
    {
        // Stays 0 if the insert throws, so the callback receives 0 for a failed creation; if only
        // the lookup save fails, the new id is still returned.
        Long result = 0L;
        try {
            result = dataSource.insertPaddle(paddles[0]);

            // also create favourite
            PaddleEntity favourite = new PaddleEntity();
            // The position given to the constructor is stored as the festival id, pairing e.g.
            // position 2 with the paddle id just returned.
            favourite.setFestivalId(position);
            favourite.setPaddleId(result);

            PaddleLookupStore helper = new PaddleLookupStore(loader.context);
            helper.save(favourite);
        } catch (Exception e) {
            Log.e(PaddleLoader.TAG, " Failed to create paddle : " + paddles[0].getId() + "'s position to " + paddles[0].getPosition() + ": " + e.getMessage());
        }

        return result;
    }

    protected void deliverResult(Long newPaddleId)
    {
        super.onPostExecute(newPaddleId);
        listener.onPaddleIdLoaded(newPaddleId);
    }

    @Override
    protected Long doInBackground(Paddle... paddles)
    {
        return createPaddle(paddles);
    }

    protected void onPreExecute()
    {
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Long result)
    {
        deliverResult(result);
    }

}
