/*
 * Writes a fetched style list to local storage off the UI thread and reports the outcome to a
 * LoadingView. Each Style is mapped to a StyleEntity by StyleMapper and saved. A failed insert is
 * logged and clears the success flag, but the loop goes on.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.StyleEntity;
import net.welravia.android.gabs2016.repository.mapper.StyleMapper;

/**
 * Saves each style as a StyleEntity and ends loading with the combined result.
 */
class SaveStyleAsyncTask extends AsyncTask<List<Style>, Void, Boolean> {

	final FestivalStyleModel model;
	GabsDatabaseHelper mDBHelper;
	Context     mContext;
	LoadingView mCallback;

	public SaveStyleAsyncTask(FestivalStyleModel model, Context context, LoadingView callback) {
		this.model = model;
		this.mContext = context;
		this.mCallback = callback;
	}

	@Override
	protected Boolean doInBackground(List<Style>... params) {

		boolean success = true;

		// Load up the database to save
		StyleMapper styleMapper = new StyleMapper(mContext);

		// Save each style.
		for (Style style : params[0]) {

			StyleEntity toSave = styleMapper.toEntity(style);
			// A return of -1 marks a failed insert. For example, if two of ten styles fail, the
			// other eight are still saved and the task returns false.
			if (styleMapper.save(toSave) == -1) {
				Log.e(FestivalStyleModel.TAG, "Failed to insert Style ID " + toSave.getId());
				success = false;
			}
		}
		return success;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// Loading gets true only if every insert succeeded; an empty list counts as success.
		mCallback.setLoading(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDBHelper = GabsDatabaseHelper.getInstance(mContext);
	}
}
