package net.welravia.android.gabs2016.repository.rest.model;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client is built in onPreExecute, so api is set before doInBackground uses it.
 */
class FetchFestivalBeersAsyncTask extends AsyncTask<Void, String, String> {

    BeerHubAPI api;
    AsyncListenerBeerList mCallback;
    Retrofit restAdapter;
    int mCurrentLocation;
    boolean mIsUpdate;
    String mLastModified;
    final FestivalBeerModel model;

    public FetchFestivalBeersAsyncTask(FestivalBeerModel festivalBeerModel,AsyncListenerBeerList callback,boolean isUpdate,String lastModified,int currentLocation){
        super();

        model=festivalBeerModel;

        mCallback = callback;
        mIsUpdate=isUpdate;
        mLastModified=lastModified;
        mCurrentLocation=currentLocation;
    }


    @Override
    protected String doInBackground(Void[] params)
    {
        // enqueue returns at once and the listener is called later from Retrofit's callback. The
        // string returned below carries nothing, and onPostExecute may run before any response
        // arrives.
        api.getBeers().enqueue(new Callback<List<FestivalBeer>>() {
            @Override
            public void onResponse(Call<List<FestivalBeer>> call, Response<List<FestivalBeer>> response) {
                if(response.isSuccessful())
                {
                    // A successful update passes the body with a timestamp from the response
                    // headers. A null or empty body is treated by the listener as no change.
                    if (mIsUpdate) {
                        String modifiedSince = response.headers().get("Last-Modified");
                        mCallback.updateBeerList(response.body(), modifiedSince);
                    } else {
                        mCallback.saveBeerList(response.body());
                    }
                } else {
                    // Non-2xx responses in update mode are reported as an empty update, not as a
                    // failure, so the update path still completes.
                    if (mIsUpdate) {
                        mCallback.updateBeerList(null, "");
                    } else {
                        Log.e(FestivalBeerModel.TAG,"Failed to get beers at " + BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation)+". Response code: "+response.code());
                        mCallback.failure();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<FestivalBeer>> call, Throwable t) {
                if (mIsUpdate) {
                    mCallback.updateBeerList(null, "");
                } else {
                    mCallback.failure();
                }

            }
        });

        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (mIsUpdate) {
            // An empty stored timestamp is replaced by the current time before it is sent as
            // If-Modified-Since.
            if (mLastModified.length() == 0) {
                mLastModified = HttpDateFormatter.formatNow();
                Log.i(FestivalBeerModel.TAG, "Sending last modified since "+mLastModified);
            }
            OkHttpClient.Builder httpClientFacory = new OkHttpClient.Builder();
            httpClientFacory.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            // adds the If-Modified-Since header to every request
            httpClientFacory.addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                            Request original = chain.request();

                            // mLastModified is read when each request is made, not when this hook
                            // is created.
                            Request request = original.newBuilder()
                                    .header("If-Modified-Since",
                                            mLastModified)
                                    .method(original.method(), original.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    }
            );
            OkHttpClient httpClient = httpClientFacory.build();

            // The base URL ends in the city code for this location, so each task targets a single
            // location.
            this.restAdapter = new Retrofit.Builder().baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        } else {
            // Same builder settings as the update branch, minus the header hook.
            OkHttpClient.Builder httpClientFacory = new OkHttpClient.Builder();
            httpClientFacory.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

            this.restAdapter = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClientFacory.build())
                    .baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation)).build();
        }
        api = restAdapter.create(BeerHubAPI.class);
    }

}
