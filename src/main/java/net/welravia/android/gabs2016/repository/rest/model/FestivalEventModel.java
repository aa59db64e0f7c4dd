/*
 * Fetches one location's festival event list over REST and stores it locally, either as a full
 * first load or as an update limited by If-Modified-Since. getFestivalEventList starts
 * FetchFestivalEventsAsyncTask, whose onPreExecute builds the Retrofit client; the HTTP result
 * goes through an AsyncListenerEventList to SaveEventsAsyncTask or UpdateEventsAsyncTask, and each
 * reports to the LoadingView. The mIsUpdate flag, fixed at construction, picks the path on every
 * callback, and an empty or failed result ends loading without a database task.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.mapper.FestivalEventMapper;
import net.welravia.android.gabs2016.repository.mapper.EventLookupStore;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.EventEntity;
import net.welravia.android.gabs2016.repository.entity.SessionEntity;
import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FestivalEventModel {
	static final String TAG = FestivalEventModel.class.getSimpleName();

	private Context mContext;
	LoadingView mCallback;
	private boolean mIsUpdate;
	private String mLastModified;

	/**
	 * In update mode the fetch task calls only updateEventList, with a null list on any failure;
	 * in full-load mode it calls saveEventList or failure.
	 */
	interface AsyncListenerEventList {
		public void saveEventList(List<FestivalEvent> events);

		public void updateEventList(List<FestivalEvent> events, String lastModified);

		public void failure();
	}

// ==============================
// 	Constructors
// ------------------------------

	public FestivalEventModel(Context context, LoadingView callback, boolean isUpdate, String lastModified) {
		mCallback = callback;
		mContext = context;
		mIsUpdate = isUpdate;
		mLastModified = lastModified;
	}

// ==============================
//	Private/Protected Methods
// ------------------------------

	final void saveEvents(List<FestivalEvent> events, int location) {
		new SaveEventsAsyncTask(mContext, mCallback, location).execute(events);
	}

	final void updateEvents(List<FestivalEvent> events, String lastModified, int location) {
		new UpdateEventsAsyncTask(mContext, mCallback, lastModified, location).execute(events);
	}

// ==============================
//	Public Methods
// ------------------------------

	public void getFestivalEventList(final int location) {
		new FetchFestivalEventsAsyncTask(
				new AsyncListenerEventList() {
					@Override
					public void saveEventList(List<FestivalEvent> events) {
						// A null or empty list ends loading with false and starts no save task.
						if ((events == null) || (events.size() == 0)) {
							mCallback.setLoading(false);
						} else {
							saveEvents(events, location);
						}
					}

					@Override
					public void updateEventList(List<FestivalEvent> events, String lastModified) {
						// In update mode a failed fetch also arrives here as null, so it still
						// reports status true with a null timestamp instead of a failure.
						if ((events == null) || (events.size() == 0)) {
							mCallback.setLoadingStatus(true, null);
						} else {
							updateEvents(events, lastModified, location);
						}
					}

					@Override
					public void failure() {
						// Reached only in full-load mode, since update-mode failures go to
						// updateEventList.
						mCallback.setLoading(false);
					}
				}, mIsUpdate, mLastModified, location).execute();
	}

// ==============================
//	Inner Classes
// ------------------------------


	class FetchFestivalEventsAsyncTask extends AsyncTask<Void, String, String> {
		/**
		 * restAdapter and api are built in onPreExecute on the calling thread, so they exist
		 * before doInBackground uses api.
		 */
		Retrofit restAdapter;
		BeerHubAPI api;
		AsyncListenerEventList mCallback;
		String mLocationEndpoint;
		boolean mIsUpdate;
		String mLastModified;
		int mCurrentLocation;

		public FetchFestivalEventsAsyncTask(AsyncListenerEventList callback,
		                                    boolean isUpdate, String lastModified, int currentLocation) {
			mCallback = callback;
			mIsUpdate = isUpdate;
			mLastModified = lastModified;
			mCurrentLocation = currentLocation;

			// Location 0 gives "MELB2016/", 1 "SYD2016/", 2 "AUK2016/"; any other value leaves the
			// endpoint null.
			switch (mCurrentLocation) {
				case 0:
					this.mLocationEndpoint = "MELB2016/";
					break;
				case 1:
					this.mLocationEndpoint = "SYD2016/";
					break;
				case 2:
					this.mLocationEndpoint = "AUK2016/";
					break;
				default:
					break;
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			// enqueue returns at once, so doInBackground finishes before the response; the
			// listener is called later from Retrofit's callback, on Android the main thread, and
			// the returned empty string carries nothing.
			api.getEvents().enqueue(new Callback<List<FestivalEvent>>() {
				@Override
				public void onResponse(Call<List<FestivalEvent>> call, Response<List<FestivalEvent>> response) {
					if (response.isSuccessful()) {
						if (mIsUpdate) {
							// The header can be absent, giving null; the value is handed on to
							// UpdateEventsAsyncTask and on to the LoadingView.
							String lm = response.headers().get("Last-Modified");
							mCallback.updateEventList(response.body(), lm);
						} else {
							mCallback.saveEventList(response.body());
						}
					} else {
						// Any non-2xx status lands here, including 304 Not Modified when nothing
						// changed since If-Modified-Since, so an unchanged update takes the
						// null-list path.
						if (mIsUpdate) {
							mCallback.updateEventList(null, "");
						} else {
							mCallback.failure();
						}
					}
				}

				@Override
				public void onFailure(Call<List<FestivalEvent>> call, Throwable t) {
					if (mIsUpdate) {
						mCallback.updateEventList(null, "");
					} else {
						mCallback.failure();
					}
				}
			});
			return "";
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// In update mode mLastModified must not be null, or length() throws; an empty string
			// is replaced by the current time from HttpDateFormatter.
			if (mIsUpdate) {
				// Is an UPDATE
				if (mLastModified.length() == 0) {
					// No timestamp was passed
					mLastModified = HttpDateFormatter.formatNow();
					Log.i(TAG, "Sending last modified since " + mLastModified);
				}

				// Setup connection for UPDATE request
				OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
				// The client built here is not kept; the timeouts stay on the builder and take
				// effect in the later build().
				httpClientBuilder
						.connectTimeout(60L, TimeUnit.SECONDS)
						.readTimeout(60L, TimeUnit.SECONDS)
						.writeTimeout(60L, TimeUnit.SECONDS)
						.build();

				// Sets If-Modified-Since on each request from this client, replacing any existing
				// value, and reads mLastModified only when the request runs, after the fallback
				// above.
				httpClientBuilder.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
						Request request = chain.request();
						Request authRequest = request.newBuilder()
								.header("If-Modified-Since", mLastModified) // Only when updating
								.method(request.method(), request.body()).build();
						return chain.proceed(authRequest);
					}
				});

				OkHttpClient httpClient = httpClientBuilder.build();

				// Both branches use the same base URL, from BASE_URL plus the location's city
				// code, and Gson converter; they differ only in the interceptor.
				restAdapter = new Retrofit.Builder()
						.baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation))
						.addConverterFactory(GsonConverterFactory.create())
						.client(httpClient).build();
			} else {
				// Not an update so run without worrying about If-Modified-Since
				OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
				httpClientBuilder
						.connectTimeout(60L, TimeUnit.SECONDS)
						.readTimeout(60L, TimeUnit.SECONDS)
						.writeTimeout(60L, TimeUnit.SECONDS)
						.build();

				restAdapter = new Retrofit.Builder()
						.addConverterFactory(GsonConverterFactory.create())
						.client(httpClientBuilder.build())
						.baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation))
						.build();
			}

			api = restAdapter.create(BeerHubAPI.class);
		}
	}

	/**
	 * Inserts each fetched event and writes a lookup row linking it to the festival location.
	 */
	class SaveEventsAsyncTask extends AsyncTask<List<FestivalEvent>, Void, Boolean> {
		Context mContext;
		LoadingView mCallback;
		GabsDatabaseHelper mDBHelper;
		int mLocation;

		public SaveEventsAsyncTask(Context context, LoadingView loadingActivity, int location) {
			mContext = context;
			mCallback = loadingActivity;
			mLocation = location;
		}

		@Override
		protected Boolean doInBackground(List<FestivalEvent>... events) {
			FestivalEventMapper mapper = new FestivalEventMapper(mContext);

			boolean success = true;

			// Only the first list passed to execute is read.
			for (FestivalEvent fEvent : events[0]) {
				// Entries whose id is the string "false" are skipped before mapping.
				if (fEvent.getId().equals("false")) {
					continue;
				}

				SessionEntity event = mapper.toEntity(fEvent);

				// A -1 from save marks the run as failed, yet the loop continues and the lookup
				// row is still written; one failed insert makes the result false.
				long id = mapper.save(event);
				if (id == -1) {
					Log.e(TAG, "Failed to insert Event ID " + event.getSessionId());
					success = false;
				}

				EventEntity eventEntity = new EventEntity();
				eventEntity.setFestivalId(mLocation);
				eventEntity.setEventId(event.getSessionId());
				eventEntity.setStartDateTime(event.getTimestamp());
				eventEntity.setSessionNum(event.getSessionNum());
				eventEntity.setStandId(event.getTrackId());

				EventLookupStore store = new EventLookupStore(mContext);
				store.save(eventEntity);
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			// Loading is reported true only if every insert returned an id other than -1.
			mCallback.setLoading(success);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The helper is taken on the calling thread; doInBackground writes through the mapper
			// and store instead.
			mDBHelper = GabsDatabaseHelper.getInstance(mContext);
		}
	}

	/**
	 * Applies an update list: each event is updated in place, or inserted and linked to the
	 * location when no stored row matched.
	 */
	class UpdateEventsAsyncTask extends AsyncTask<List<FestivalEvent>, Void, Boolean> {
		GabsDatabaseHelper mDBHelper;
		Context mContext;
		LoadingView mCallback;
		String mLastModified;

		private int mLocation;

		public UpdateEventsAsyncTask(Context context, LoadingView loadingActivity,
		                             String lastModified, int location) {
			mContext = context;
			mCallback = loadingActivity;
			mLastModified = lastModified;
			mLocation = location;
		}

		@Override
		protected Boolean doInBackground(List<FestivalEvent>... events) {
			FestivalEventMapper mapper = new FestivalEventMapper(mContext);

			// Unlike the save task, no "false" id entries are filtered out here.
			for (FestivalEvent fEvent : events[0]) {
				SessionEntity event = mapper.toEntity(fEvent);

				// update rewrites the stored event. Only when no row was updated is it saved and
				// linked to this location.
				if (!mapper.update(event)) {
					// Do save if update fails
					mapper.save(event);

					// Lookup rows are made only for newly inserted events; updated events keep
					// their existing link.
					EventEntity eventEntity = new EventEntity();
					eventEntity.setFestivalId(mLocation);
					eventEntity.setEventId(event.getSessionId());
					eventEntity.setStartDateTime(event.getTimestamp());
					eventEntity.setSessionNum(event.getSessionNum());
					eventEntity.setStandId(event.getTrackId());


					EventLookupStore store = new EventLookupStore(mContext);
					store.save(eventEntity);

					// Logged for each event that had to be inserted instead of updated.
					Log.w(TAG, "Failed to update Event ID " + event.getSessionId());
				}
			}
			// The result is always true, even when an insert fails.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			// Passes the response's Last-Modified value, possibly null, so the next update can
			// send it as If-Modified-Since.
			mCallback.setLoadingStatus(true, mLastModified);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDBHelper = GabsDatabaseHelper.getInstance(mContext);
		}
	}
}
