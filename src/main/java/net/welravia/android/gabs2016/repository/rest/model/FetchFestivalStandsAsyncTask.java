/*
 * Downloads the festival stand list for one location with Retrofit and reports it through
 * AsyncListenerStandList. onPreExecute builds the Retrofit client on the UI thread and adds an
 * If-Modified-Since header when doing an update. doInBackground then only queues the request, so
 * the listener is called later from Retrofit's callback. In update mode every outcome goes through
 * updateStands: on success it carries the response's Last-Modified header, otherwise a null list
 * with an empty date. In full mode a success goes to saveStandList and anything else goes to
 * failure.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;
import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *	Fetch Festival Stand data from Remote location
 */
class FetchFestivalStandsAsyncTask extends AsyncTask<Void, String, String> {

    final FestivalStandModel model;
    BeerHubAPI              api;
    Retrofit                restAdapter;
    AsyncListenerStandList  mCallback;
	// Flag for fetching Festival Stands.
	// True if doing an update
	boolean mIsUpdate;
	// Date of last update
	String mLastModified;
	int mLocation;

    public FetchFestivalStandsAsyncTask(FestivalStandModel model, AsyncListenerStandList callback, boolean isUpdate, String lastModified, int location) {
        this.model = model;
        this.mCallback = callback;
		this.mIsUpdate = isUpdate;
		this.mLastModified = lastModified;
		this.mLocation = location;
    }

    @Override
    protected String doInBackground(Void... params) {

        // enqueue returns at once, so the task finishes before the response arrives, and the
        // callback below does the real work.
        api.getStands().enqueue(new Callback<List<FestivalStand>>() {
            @Override
            public void onFailure(Call<List<FestivalStand>> call, Throwable t) {

				// In update mode a network error is reported as an empty update rather than a
				// failure, so the model treats it as nothing new.
				if (mIsUpdate) {
					mCallback.updateStands(null, "");
				} else {
					mCallback.failure();
				}
			}

            @Override
            public void onResponse(Call<List<FestivalStand>> call, Response<List<FestivalStand>> response) {
                if (response.isSuccessful()) {
					String lastModified = null;

					if (mIsUpdate) {
						// If the header is absent, get returns null and that null is passed on as
						// the date.
						lastModified = response.headers().get("Last-Modified");
						mCallback.updateStands(response.body(), lastModified);
					} else {
						mCallback.saveStandList(response.body());
					}


                } else {
					if (mIsUpdate) {
						mCallback.updateStands(null, "");
					} else {
						Log.e(FestivalStandModel.TAG, "Failed to get stands at " + BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mLocation) + ". Response code: " + response.code());
						mCallback.failure();
					}
                }
            }
        });
        // The return value carries nothing; onPostExecute does no more than call super.
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

		if (mIsUpdate) {

			// An empty stored date is replaced by the current time, so a first update asks only
			// for changes made since now.
			if (mLastModified.length() == 0) {
				mLastModified = HttpDateFormatter.formatNow();
			}

			// Add the If-Modified-Since header to every request
			Interceptor interceptor = new Interceptor() {
				@Override
				public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
					Request original = chain.request();

					// header replaces any existing If-Modified-Since value. Method and body are
					// copied, so the request is otherwise unchanged. mLastModified is read when
					// each request is sent.
					Request request = original.newBuilder()
							.header("If-Modified-Since", mLastModified)
							.method(original.method(), original.body())
							.build();

					return chain.proceed(request);
				}
			};

			OkHttpClient.Builder clientFactory = new OkHttpClient.Builder();
			// Both branches use 60-second connect, read and write timeouts; only the update client
			// carries the interceptor.
			clientFactory.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS);
			clientFactory.addInterceptor(interceptor);
			OkHttpClient httpClient = clientFactory.build();
			// The base URL is the API root plus the location's city code, the same value the error
			// log prints.
			restAdapter = new Retrofit.Builder()
					.baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mLocation))
					.addConverterFactory(GsonConverterFactory.create())
					.client(httpClient)
					.build();

		} else {

			OkHttpClient.Builder clientFactory = new OkHttpClient.Builder();
			clientFactory.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS);
			OkHttpClient client = clientFactory.build();
			// Set up the RESTful retrofit.
			restAdapter = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
					.client(client)
					.baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mLocation)).build(); //Setting the Root URL
		}

		// api must be created here, before doInBackground uses it.
		api = restAdapter.create(BeerHubAPI.class); //Creating object for our interface
    }
}
