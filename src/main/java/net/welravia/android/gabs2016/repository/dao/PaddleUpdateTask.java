/*
 * Saves one Paddle through GabsDatabaseHelper on a background thread and returns whether the
 * update succeeded. onPreExecute obtains the helper from the owner's context before doInBackground
 * uses it.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

class PaddleUpdateTask extends AsyncTask<Paddle, Void, Boolean> {
    GabsDatabaseHelper repository;
    final PaddleLoader owner;

    PaddleUpdateTask(PaddleLoader owner) {
        this.owner = owner;
    }

    protected Boolean doInBackground(Paddle... paddles) {
        boolean result = false;
        try {
            // Only the first paddle is used; any exception is logged with that paddle's id and
            // reported as false.
            result = repository.updatePaddle(paddles[0]);
        } catch (Exception e) {
            Log.e(PaddleLoader.TAG, " Failed to update paddle : " + paddles[0].getId() + ": " + e.getMessage());
        }
        return result;
    }

    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    protected void deliverResult(Boolean result) {
        // The result goes to AsyncTask's own onPostExecute.
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        this.repository = GabsDatabaseHelper.getInstance(owner.context);
        super.onPreExecute();
    }
}
