/*
 * Starts a remote fetch of festival stands for a location and sends the result either into a full
 * save or into an update of local data, reporting to a LoadingView. getFestivalStandList creates a
 * FetchFestivalStandsAsyncTask with an anonymous listener. That listener calls saveStands or
 * updateStandsList, and each of these starts its own background task that shares this model's
 * context and LoadingView. The update flag and last-modified date are fixed at construction and
 * decide which listener method the fetch calls.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * A model for retrieving and saving Stand Listing stuff
 */
public class FestivalStandModel {

	static final String TAG     = FestivalStandModel.class.getSimpleName();
	private String mLastModified;
	// Flag for fetching Festival Stands.
	// True if doing an update
	private boolean mIsUpdate;
	LoadingView             mCallback;
	private GabsDatabaseHelper mDBHelper;

	private Context mContext;


	public FestivalStandModel(Context context, LoadingView loadingview, boolean isUpdate, String lastModified) {
		this.mCallback = loadingview;
		this. mContext = context;
		mIsUpdate = isUpdate;
		mLastModified = lastModified;
	}

	public FestivalStandModel(Context context, IFestivalStandModelCallback callback) {
		this.mContext = context;
	}

	/**
	 * Save Festival Stands to local data source
	 *
	 */
	final void saveStands(List<FestivalStand> stands, int location) {
		new SaveStandsAsyncTask(this, mContext, mCallback, location).execute(stands);
	}

	/**
	 * Update Festival Stands to local data source
	 *
	 */
	final void updateStandsList(List<FestivalStand> stands, String lastModified, int location) {
		new UpdateStandsAsyncTask(this, mContext, mCallback, lastModified, location).execute(stands);
	}

	public void getFestivalStandList(final int location) {
		new FetchFestivalStandsAsyncTask(this, new AsyncListenerStandList() {

			@Override
			public void failure() {
				mCallback.setLoading(false);
			}

			@Override
			public void saveStandList(List<FestivalStand> list) {
				// A null or empty list skips the save and ends loading with false.
				if ((null != list) && (list.size() > 0)) {
					saveStands(list, location);
				} else {
					mCallback.setLoading(false);
				}
			}

			@Override
			public void updateStands(List<FestivalStand> list, String lastModified) {
				if ((null != list) && (list.size() > 0)) {
					updateStandsList(list, lastModified, location);
				} else {
					// A null or empty update list still reports the update as done, with no new
					// date. The fetch also sends a null list on any error in update mode, so that
					// error ends up here.
					mCallback.setLoadingStatus(true, null);
				}
			}
		}, mIsUpdate, mLastModified, location).execute();
	}

	public interface IFestivalStandModelCallback {

		void saveFestivalStands(List<FestivalStand> list);
	}
}
