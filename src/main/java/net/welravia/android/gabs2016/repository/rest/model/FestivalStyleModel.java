/*
 * Fetches festival styles for a location and saves them locally. getStyleList starts a
 * FetchStyleAsyncTask. Its listener ends loading with false on failure, or hands the list to
 * saveStyle, which runs a SaveStyleAsyncTask that reports to the same LoadingView.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;

/**
 * A model for retrieving and saving festival styles
 */
public class FestivalStyleModel {

	static final String TAG     = FestivalStyleModel.class.getSimpleName();

	LoadingView mCallback;

	private Context mContext;

	public FestivalStyleModel(Context context, LoadingView loadingview) {
		this.mCallback = loadingview;
		this. mContext = context;
	}

	/**
	 * Save Festival Styles to local data source
	 *
	 */
	final void saveStyle(List<Style> styles) {
		new SaveStyleAsyncTask(this, mContext, mCallback).execute(styles);
	}

	public void getStyleList(int location) {
		new FetchStyleAsyncTask(this, new AsyncListenerStyleList() {

			@Override
			public void failure() {
				mCallback.setLoading(false);
			}

			@Override
			public void saveStyleList(List<Style> list) {
				saveStyle(list);
			}
		}, location).execute();
	}
}
