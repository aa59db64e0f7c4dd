/*
 * Downloads the festival style list for one location and passes it to an AsyncListenerStyleList.
 * onPreExecute builds a Retrofit client whose base URL is the API root plus the location's city
 * code. doInBackground only queues getStyles, so the listener is called from the Retrofit callback
 * after the task has returned. A non-successful response or a network error becomes failure.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import okhttp3.OkHttpClient;

import android.os.AsyncTask;

import java.util.List;

import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;
import net.welravia.android.gabs2016.util.VenueHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *	Fetch Festival Style data from Remote location
 */
class FetchStyleAsyncTask extends AsyncTask<Void, String, String> {

    final FestivalStyleModel model;
    BeerHubAPI              api;
    Retrofit                restAdapter;
    AsyncListenerStyleList mCallback;
	private int mLocation;

    public FetchStyleAsyncTask(FestivalStyleModel model, AsyncListenerStyleList callback, int location) {
        this.model = model;
        this.mCallback = callback;
		this.mLocation = location;
    }

    @Override
    protected String doInBackground(Void... params) {

        // Successful means an HTTP 2xx code; the body is then passed on without checks.
        api.getStyles().enqueue(new Callback<List<Style>>() {
            @Override
            public void onFailure(Call<List<Style>> call, Throwable t) {
				mCallback.failure();
			}

            @Override
            public void onResponse(Call<List<Style>> call, Response<List<Style>> response) {
                if (response.isSuccessful()) {
					mCallback.saveStyleList(response.body());
                } else {
					mCallback.failure();
                }
            }
        });
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

		// This client keeps OkHttp's default timeouts, unlike the stand fetch, which sets 60
		// seconds.
		OkHttpClient.Builder clientFactory = new OkHttpClient.Builder();
		OkHttpClient client = clientFactory.build();
		// Set up the RESTful retrofit.
		restAdapter = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
				.client(client)
				.baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mLocation)).build(); //Setting the Root URL

		api = restAdapter.create(BeerHubAPI.class); //Creating object for our interface
    }
}
