/*
 * Loads the paddles of one festival on a worker thread and delivers them to a PaddleListCallback
 * on the UI thread. onPreExecute sets the database helper, and doInBackground queries by ids[0].
 * PaddleLoader.readPaddles builds the list, and onPostExecute passes it on.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

class PaddleListTask extends AsyncTask<Long, Void, ArrayList<Paddle>>
{
    ArrayList<Paddle> paddles;

    GabsDatabaseHelper dataSource;
    final PaddleLoader loader;
    PaddleListCallback listener;

    public PaddleListTask(PaddleLoader parent, PaddleListCallback listener)
    {
        this.loader = parent;
        this.listener = listener;
    }

    protected ArrayList<Paddle> fetchPaddles(Long... id)
    {
        Cursor paddleCursor = null;

        try {
            // A failed query is only logged; the null cursor then makes readPaddles return an
            // empty list.
            paddleCursor = dataSource.fetchPaddles(id[0]);
        } catch (Exception e) {
            Log.e(PaddleLoader.TAG, " Failed to get all paddles from datasource: " + e.getMessage());
        }

        paddles = loader.readPaddles(paddleCursor);
        // Closed after parsing, because readPaddles reads rows from the open cursor.
        if (paddleCursor != null) paddleCursor.close();
        return paddles;
    }

    protected void notifyPaddles(ArrayList<Paddle> paddles)
    {
        super.onPostExecute(paddles);
        listener.onPaddleListLoaded(paddles);
    }

    @Override
    protected ArrayList<Paddle> doInBackground(Long... ids)
    {
        return fetchPaddles(ids);
    }

    protected void onPreExecute()
    {
        dataSource = GabsDatabaseHelper.getInstance(loader.context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<Paddle> result)
    {
        notifyPaddles(result);
    }


}
