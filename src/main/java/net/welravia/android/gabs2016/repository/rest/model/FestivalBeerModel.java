package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;

/**
 * Fetches the festival beer list for one location and hands it to a save or an update task. The
 * update flag given here decides which path the fetch reports through.
 */
public class FestivalBeerModel {

    final static String TAG = FestivalBeerModel.class.getSimpleName();

    private String mLastModified;
    LoadingView mCallback;
    private Context mContext;
    private boolean mIsUpdate;

    public FestivalBeerModel(Context context, LoadingView callback, boolean isUpdate, String lastModified) {
        mCallback = callback;
        mContext = context;
        mIsUpdate = isUpdate;
        mLastModified = lastModified;
    }

    final void saveBeers(List<FestivalBeer> beers, int location) {
        new SaveBeersAsyncTask(this, mContext, mCallback, location).execute(beers);
    }

    final void updateBeers(List<FestivalBeer> beers, String lastModified, int location) {
        UpdateBeersAsyncTask updateBeersAsyncTask = new UpdateBeersAsyncTask(this, mContext, mCallback, lastModified, location);
        updateBeersAsyncTask.execute(beers);
    }

    public void getFestivalBeerList(final int location) {
        new FetchFestivalBeersAsyncTask(this, new AsyncListenerBeerList() {
            @Override
            public void failure() {
                    // A failed full fetch only clears the loading flag. Nothing is written.
                    mCallback.setLoading(false);
            }

            @Override
            public void saveBeerList(List<FestivalBeer> festivalBeers) {
                // A null or empty list ends loading with no database writes.
                if (festivalBeers != null && festivalBeers.size() > 0) {
                    saveBeers(festivalBeers, location);
                } else {
                    mCallback.setLoading(false);
                }
            }

            @Override
            public void updateBeerList(List<FestivalBeer> festivalBeers, String lastModified) {
                if (festivalBeers != null && festivalBeers.size() > 0) {
                    updateBeers(festivalBeers, lastModified, location);
                } else {
                    // In update mode every failed, non-2xx or empty fetch ends up here, so status
                    // is still reported as true, with a null timestamp.
                    mCallback.setLoadingStatus(true, null);
                }
            }
        }, mIsUpdate, mLastModified, location).execute();
    }
}
