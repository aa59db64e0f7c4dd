/*
 * Runs one step of the splash-screen data load off the UI thread. The step number passed to
 * execute picks which festival data set a freshly built model fetches for the given page:
 * taxonomy, styles, beers, stands, events or food. Each model reports back through the LoadingView
 * listener. Before starting, the task updates the activity's title and progress widgets. If an
 * update check is requested with no network connection, it instead shows a retry button and
 * cancels itself.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.repository.rest.model.FestivalBeerModel;
import net.welravia.android.gabs2016.repository.rest.model.FestivalEventModel;
import net.welravia.android.gabs2016.repository.rest.model.FestivalFoodModel;
import net.welravia.android.gabs2016.repository.rest.model.FestivalStandModel;
import net.welravia.android.gabs2016.repository.rest.model.FestivalStyleModel;
import net.welravia.android.gabs2016.repository.rest.model.FestivalTaxonomyModel;

class SplashLoadTask extends AsyncTask<Integer, Void, Void> {

	final SplashActivity activity;
	LoadingView listener;
	boolean checkUpdates;
	/**
	 * Page index passed to every model call and used to choose the per-page last-modified
	 * preference key.
	 */
	int page;
	int requestCode;

	public SplashLoadTask(SplashActivity activity, LoadingView listener, int requestCode, boolean checkUpdates, int page) {
		this.activity = activity;
		this.listener = listener;
		this.requestCode = requestCode;
		this.checkUpdates = checkUpdates;
		this.page = page;
	}

	/**
	 * At least one parameter is required; params[0] is the step, and values outside 0 to 5 load
	 * nothing and return null.
	 */
	protected Void loadInBackground(Integer... params) {

		//  Only steps 0 to 5 load data
		if (!isCancelled() && (params[0] <= 5)) {
			switch (params[0]) {

				case 0:
					//  Initialise the data model to load the taxonomy
					new FestivalTaxonomyModel(activity.getApplicationContext(), listener).getTaxonomyList(page);
					break;
				case 1:
					//  Then get the Styles vocab
					new FestivalStyleModel(activity.getApplicationContext(), listener).getStyleList(page);
					break;
				case 2:
					//  And then the list of beers
					new FestivalBeerModel(activity.getApplicationContext(), listener, checkUpdates, activity.preferences.getStringValue(activity.preferences.getBeerLastModifiedKey(page), "")).getFestivalBeerList(page);
					break;
				case 3:
					//  Then the list of stands
					new FestivalStandModel(activity.getApplicationContext(), listener, checkUpdates, activity.preferences.getStringValue(activity.preferences.getStandLastModifiedKey(page), "")).getFestivalStandList(page);
					break;
				case 4:
					//  Then the list of events
					new FestivalEventModel(activity.getApplicationContext(), listener, checkUpdates, activity.preferences.getStringValue(activity.preferences.getEventLastModifiedKey(page), "")).getFestivalEventList(page);
					break;
				case 5:
					//  And then the list of food matches
					new FestivalFoodModel(activity.getApplicationContext(), listener, checkUpdates, activity.preferences.getStringValue(activity.preferences.getFoodLastModifiedKey(page), "")).getFestivalFoodList(page);
					break;
			}
		}

		return null;
	}

	/**
	 * Passes the result on to AsyncTask's own onPostExecute, since the override below routes
	 * through here.
	 */
	protected void finishLoad(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoad(result);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onPreExecute() {

		if (checkUpdates && !HttpDateFormatter.isNetworkAvailable(activity.getApplicationContext())) {
			//  We don't have a connection
			activity.progressTitle.setText(activity.getResources().getString(R.string.requires_network));
			activity.retryButton.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			// Cancelling here means no model call is made, and AsyncTask reports through
			// onCancelled rather than onPostExecute.
			cancel(true);
		} else {
			//  Update the title
			if (checkUpdates) {
				activity.progressTitle.setText(activity.getResources().getString(R.string.checking_for_updates));
			} else {
				// The title names the activity's currentStep, not the step passed to execute, so
				// the two should match when the task starts.
				activity.progressTitle.setText(activity.getResources().getString(R.string.splash_initialising_title) + " " + SplashActivity.getStepName(activity.currentStep));
			}
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.setProgressBarIndeterminateVisibility(true);
		}

		super.onPreExecute();
	}

}
